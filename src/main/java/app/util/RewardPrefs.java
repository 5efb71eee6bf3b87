/*
 * Holds key names for values stored through DeviceIdentity, several of which StepManager reads and
 * writes. It also has small accessors for the coin-bubble counter, the new-user reward and the
 * minimum balance. Changing a key string makes values saved under the old string unreachable.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import baselib.util.storage.DeviceIdentity;

/**
 * 本地存储 Key
 */
public class RewardPrefs {
    public static boolean isRewardEnabled() {
        // Reward features are reported as enabled unconditionally.
        return true;
    }

    /*** 最近一次记录任务数据的日期 */
    public static final String KEY_TASK_NEWEST_DATE = "key_task_newest_date";

    /*** 步数任务 可获得步数数量 */
    public static final String KEY_TODAY_STEP_REWARD_MAX_COUNT = "key_today_step_reward_max_count";

    /** step步数 */
    public static final String KEY_STEP_COUNT = "key_step_count";

    /*** 下一个目标步数*/
    public static final String KEY_NEXT_STEP_COUNT = "key_next_step_count";

    /*** 当前已领取奖励的步数 */
    public static final String KEY_CURR_GET_REWARD_STEP_COUNT = "key_curr_get_reward_step_count";

    /*** 步数兑换金币－－－已经兑换过的步数 */
    public static final String KEY_CURR_REDEEMED_REWARD_STEP_COUNT = "key_curr_redeemed_reward_step_count";

    /*** 每日步数目标 */
    public static final String KEY_STEP_GOAL_DAILY = "key_step_gaol_daily";

    /*** 刚进入app时的的步数 (用来计算退出应用或者重启后的步数差值) */
    public static final String KEY_STEP_START_TODAY = "key_step_start_today";

    /*** 退出时候的步数 (用来计算退出应用或者重启后的步数的差值) */
    public static final String KEY_STEP_BEFORE_RESTART = "key_step_before_restart";

    /*** 上一次记录的步数 */
    public static final String KEY_PRE_STEP_NUM = "pre_step_num";

    /*** 靠重力感应加的步数 */
    public static final String KEY_STEP_COUNT_ADD_FOR_ACCELEROMETER = "step_count_add_for_accelerometer";


    /*** 金币泡泡计数 */
    public static final String KEY_COIN_BUBBLE_NUM = "coin_bubble_num";

    /*** 引导步数 */
    public static final String KEY_GUIDE_STEP_COUNT = "key_guide_step_count";

    /*** 新用户开户奖励的金币  */
    public static final String KEY_NEW_USER_REWARD_COIN = "key_new_user_reward_coin";

    /*** 新用户开户奖励的金币  */
    public static final String KEY_NEW_USER_REWARD_COIN_LONG = "key_new_user_reward_coin_long";

    /*** 最低提现额度 */
    public static final String KEY_SMALLEST_BALANCE = "key_smallest_balance";


    /*** 提现成功次数 */
    public static final String KEY_CASH_OUT_SUCC_TIMES = "key_cash_out_succ_times";

    /*** 上次自动弹出评价的提现次数 */
    public static final String KEY_CASH_OUT_SUCC_TIMES_TRY_SHOW_RATE = "key_cash_out_succ_times_try_show_rate";


    public static int incrementCoinBubble() {
        // Read and write are separate store calls; the new value is returned so callers need not
        // read it again, for example a stored 4 becomes 5.
        int value = getCoinBubbleNum() + 1;
        DeviceIdentity.getInstance().putInt(KEY_COIN_BUBBLE_NUM, value);
        return value;
    }

    public static int getCoinBubbleNum() {
        // Defaults to 0 when nothing has been stored.
        int coinBubbleNum = DeviceIdentity.getInstance().getInt(KEY_COIN_BUBBLE_NUM, 0);
        return coinBubbleNum;
    }

    public static String getNewUserRewardCoin() {
        String num = DeviceIdentity.getInstance().getString(KEY_NEW_USER_REWARD_COIN, null);
        // A null or empty stored string becomes "0.00", so callers always get a displayable
        // amount.
        if (TextUtils.isEmpty(num)) {
            num = "0.00";
        }
        return num;
    }

    public static long getNewUserRewardLong() {
        long num = DeviceIdentity.getInstance().getLong(KEY_NEW_USER_REWARD_COIN_LONG, 0);
        // The value is logged on every read; with nothing stored it is 0.
        Log.w("TAG", "getNewUserRewardLong: -------------------- userReward = " + num);
        return num;
    }

    public static long getSmallestBalance() {
        // Returns 0 when no minimum has been stored.
        return DeviceIdentity.getInstance().getLong(KEY_SMALLEST_BALANCE, 0);
    }
}
