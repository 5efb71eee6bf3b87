/*
 * Tracks coin rewards in CacheStore: a running coin total plus separate counters for step,
 * ordinary bubble and shorts bubble rewards. Each counter has a lifetime cap, and the two bubble
 * kinds also have a daily cap. saveRewardCount is the main write path: it routes a reward to its
 * category counter and then adds it to the overall total. The remaining-amount getters subtract
 * stored counters from these caps and take the smaller of the daily and lifetime remainders, which
 * canShowMoneyBubble and getMoneyShowState turn into display decisions. Daily counters only count
 * while isDailyCounterActive reports the stored day as current; otherwise they read as zero or are
 * overwritten on the next add.
 */
package app.reward.minigame;

import com.ss.baselib.base.unity.UnityBaseTool;
import com.ss.baselib.base.util.LogUtil;

import app.reward.cards.ScratchCardManager;
import app.util.CacheStore;

public class MoneyManager {
    // =================================== ★★★ 数据 start ★★★ =================================== //

    /*** 总金币数 */
    private static final String KEY_MONEY_TOTAL_COUNT = "key_money_total_count";

    /** 泡泡最大金额 */
    public static int MAX_MONEY_COUNT = 300*1000;

    /** 每日步数兑换上限 */
    public static int DAILY_EXCHANGE_STEP_LIMIT = 20*1000;

    /*** 普通泡泡 */
    public static final String KEY_MONEY_TOTAL_STEP_COUNT = "key_money_total_step_count"; // 获得普通泡泡的总量 步数泡泡
    public static final String KEY_MONEY_TOTAL_BUBBLE_COUNT = "key_money_total_bubble_count";    // 获得普通泡泡的总量 非步数泡泡
    public static final String KEY_MONEY_BUBBLE_TODAY = "key_money_bubble_today"; // 今天已经获得过的普通泡泡数量
    /**
     * 80,000 per day against a lifetime cap of 1,120,000 means the lifetime cap is reached after
     * 14 full days at the daily cap.
     */
    private static int MONEY_BUBBLE_DAILY_LIMIT = 80 * 1000;  // 每日总量
    private static int MONEY_BUBBLE_TOTAL_LIMIT = 1120 * 1000;// 累计总量


    /*** 当日已兑换的步数 */
    public static final String KEY_STEP_HAS_EXCHANGED_TODAY = "key_step_has_exchanged_today";

    /*** 普通金币点击次数 */
    public static final String KEY_MONEY_BUBBLE_CLICK_COUNT = "key_money_bubble_click_count";

    /*** 是否第一次兑换步数 */
    public static final String KEY_FIRST_CLICK_STEP = "key_first_click_step";

    /*** 是否第一次点击小金币 */
    public static final String KEY_FIRST_CLICK_SMALL_BUBBLE = "key_first_click_small_bubble";

    /*** 是否第一次点击大金币 */
    public static final String KEY_FIRST_CLICK_BIG_BUBBLE = "key_first_click_big_bubble";

    /*** 上次展示的广告是不是大泡泡 */
    public static final String KEY_LAST_SHOW_AD_STEP = "last_show_ad_step";
    public static final String KEY_LAST_SHOW_AD_BUBBLE = "last_show_ad_bubble";
    // =================================== 数据end ★★★ =================================== //


    // ---------------------------------- ★★★ 兑换步数start ★★★ ----------------------------------//
    public static boolean tryMarkOnce(String key) {
        // A key reads 0 until marked, so only the first call per key returns true; later calls see
        // 1 and return false without writing.
        if (CacheStore.getInstance().getInt(key, 0) == 0) {
            CacheStore.getInstance().putInt(key, 1);
            return true;
        }
        return false;
    }
    // ---------------------------------- 兑换步数end ★★★ ----------------------------------//

    // ---------------------------------- ★★★ 点击普通泡泡start ★★★ ----------------------------------//

    /** 上次点击时间 */
    private static long lastClickTime = 0;

    /** 记录上次是不是点击的大泡泡，用来大小泡泡交替计算 */
    public static boolean toggleLastShowAd(boolean isBubble) {
        // Step and bubble ads keep separate flags, so alternating one kind does not disturb the
        // other.
        String key = isBubble ? KEY_LAST_SHOW_AD_BUBBLE : KEY_LAST_SHOW_AD_STEP;
        // Returns the value before flipping: the first call sees the default false and stores
        // true, the next returns true and stores false, and so on.
        boolean result = CacheStore.getInstance().getBoolean(key, false);
        CacheStore.getInstance().putBoolean(key, !result);
        return result;
    }

    /**
     * Zeroes the three daily counters (exchanged steps, ordinary bubbles, shorts bubbles);
     * lifetime totals and the coin total are left as they are.
     */
    public static void resetDailyMoneyData() {
        CacheStore.getInstance().putInt(KEY_STEP_HAS_EXCHANGED_TODAY, 0);//每日已兑换步数
        CacheStore.getInstance().putInt(KEY_MONEY_BUBBLE_TODAY, 0);//每日普通泡泡数量
        CacheStore.getInstance().putInt(KEY_SHORTS_MONEY_BUBBLE_TODAY, 0);
    }

    /*** 获取当前普通金币泡泡点击累计点击次数 */
    public static int getMoneyBubbleClickCount() {
        return CacheStore.getInstance().getInt(KEY_MONEY_BUBBLE_CLICK_COUNT, 0);
    }

    /*** 普通金币泡泡 还有多少个 */
    public static int getRemainingMoneyBubbles() {
        // 每日上限 - 已生成个数
        int dailyRemaining = MONEY_BUBBLE_DAILY_LIMIT;
        // When the day is not current, today's stored count belongs to an earlier day and is
        // ignored, so the full daily cap counts as remaining.
        if (isDailyCounterActive()) {
            // Example: 70,000 earned today and 1,100,000 in total leave 10,000 daily and 20,000
            // lifetime, so the method returns 10,000.
            dailyRemaining -= CacheStore.getInstance().getInt(KEY_MONEY_BUBBLE_TODAY, 0);
        }
        // 总量上限 - 已生成总量
        int totalRemaining = MONEY_BUBBLE_TOTAL_LIMIT - CacheStore.getInstance().getInt(KEY_MONEY_TOTAL_BUBBLE_COUNT, 0);

        // 取剩余最小的泡泡数量
        return dailyRemaining >= totalRemaining ? totalRemaining : dailyRemaining;
    }

    /*** 步数泡泡 还可以生成多少步数 */
    public static int getRemainingMoneyStep() {
        // 总量上限 - 已兑换步数
        int totalCount = CacheStore.getInstance().getInt(KEY_MONEY_TOTAL_STEP_COUNT, 0);
        // There is no floor at zero: a stored total above the 3,000,000 cap yields a negative
        // remainder, which getMoneyShowState still treats as full.
        return MONEY_STEP_TOTAL_LIMIT - totalCount;
    }

    /*** 视频泡泡 还有多少个 */
    public static int getRemainingShortsBubbles() {
        // 每日上限 - 已生成个数
        int dailyRemaining = SHORTS_BUBBLE_DAILY_LIMIT;
        if (isDailyCounterActive()) {
            // Shorts bubbles use the same smaller-of-two scheme with a 56,000 daily cap and a
            // 1,568,000 lifetime cap, which is 28 full days.
            dailyRemaining -= CacheStore.getInstance().getInt(KEY_SHORTS_MONEY_BUBBLE_TODAY, 0);
        }
        // 总量上限 - 已生成总量
        int totalRemaining = SHORTS_BUBBLE_TOTAL_LIMIT - CacheStore.getInstance().getInt(KEY_SHORTS_MONEY_TOTAL_BUBBLE_COUNT, 0);

        // 取剩余最小的泡泡数量
        return dailyRemaining >= totalRemaining ? totalRemaining : dailyRemaining;
    }

    /** 普通金币泡泡 是否可以做动画展示 */
    public static boolean canShowMoneyBubble() {
        if (!isMoneyEnabled()) {
            return false;
        }
        // Strictly more than 100 must remain; at exactly 100 the bubble is hidden.
        return getRemainingMoneyBubbles() > 100;
    }

    public static boolean isMoneyEnabled() {
        // When UnityBaseTool.isMoneyShow returns false, canShowMoneyBubble returns false and
        // getMoneyShowState reports the disabled state.
        return UnityBaseTool.isMoneyShow();
    }


    /** 获取金币状态 */
    public static int getMoneyShowState() {
        if (!isMoneyEnabled()) {
            return MONEY_STATE_UN_ENABLED;
        }

        // The lifetime step allowance is checked first, so a full lifetime cap takes precedence
        // over the daily one.
        int remainCanExchangeMoneyStep = getRemainingMoneyStep();
        if (remainCanExchangeMoneyStep <= 250) {
            return MONEY_STATE_IS_FULL;
        }
        // Despite its name, stepHasExchanged holds what remains of today's allowance. Example:
        // with 19,960 steps exchanged today it is 40, below 50, so the state is CAN_NOT_EXCHANGE;
        // with 19,900 exchanged it is 100 and the state is VALID.
        int stepHasExchanged = DAILY_EXCHANGE_STEP_LIMIT - getStepExchangedToday();
        return stepHasExchanged < 50 ? MONEY_STATE_CAN_NOT_EXCHANGE : MONEY_STATE_VALID;

    }

    /**
     * State codes returned by getMoneyShowState: 1 disabled, 2 valid, 3 daily exchange exhausted,
     * 4 lifetime step cap reached.
     */
    private static final int MONEY_STATE_UN_ENABLED = 1;
    private static final int MONEY_STATE_CAN_NOT_EXCHANGE = 3;
    private static final int MONEY_STATE_IS_FULL = 4;
    private static final int MONEY_STATE_VALID = 2;


    /*** 当日已步数兑换多少步数 */
    public static int getStepExchangedToday() {
        // A stale day reports zero exchanged steps even though the stored value is not reset here.
        if (!isDailyCounterActive()) {
            return 0;
        }
        return CacheStore.getInstance().getInt(KEY_STEP_HAS_EXCHANGED_TODAY, 0);
    }

// =================================== ★★★ 点击普通金币 Utils Start ★★★ =================================== //

    /** 获取总的累计金币数 */
    public static int getTotalMoneyCount() {
        // Reads the overall coin total that saveRewardCount and addTotalMoneyCount raise and
        // subtractTotalMoneyCount lowers; 0 when never written.
        return CacheStore.getInstance().getInt(KEY_MONEY_TOTAL_COUNT, 0);
    }

    /*** 是否过快点击 */
    public static boolean isRapidClick() {
        // Rapid means under 500 ms since the last accepted click; an accepted click also moves the
        // shared timestamp forward.
        return isWithinClickInterval(500);
    }

    /*** 点击是否小于间隔 */
    public static boolean isWithinClickInterval(int clickInterval) {
        long now = System.currentTimeMillis();
        // lastClickTime is one static value shared by every caller, whatever interval each passes.
        long oneS = now - lastClickTime;
        // A zero or negative gap (same millisecond, or clock set back) is not counted as rapid.
        // Only accepted clicks move the timestamp, so the gap is measured from the last accepted
        // click: with 500, clicks at 0, 300 and 600 ms give accepted, rejected, accepted.
        if (0 < oneS && oneS < clickInterval) {
            // 点击时间间隔短
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /*** 每日步数、普通金币、视频金币 是否有效  */
    public static boolean isDailyCounterActive() {
        // Daily validity comes from ScratchCardManager.isTodayDataValid, so the step, bubble and
        // shorts daily counters all follow its notion of the current day.
        return ScratchCardManager.isTodayDataValid();
    }

    // -------------------------------------- 新值增加 ------------------------------- //

    /** 添加每日、总量 普通金币泡泡数量 */
    public static void addMoneyBubbleCount(int addCount) {
        addToCounters(addCount, KEY_MONEY_TOTAL_BUBBLE_COUNT, KEY_MONEY_BUBBLE_TODAY);
    }

    /**
     * The lifetime total always accumulates. When the day is no longer current, the daily counter
     * is overwritten with the increment instead of added to, which starts the new day's count. For
     * example, adding 200 to a stale daily 500 gives 200, and to a current one gives 700.
     */
    public static void addToCounters(int increment, String totalKey, String todayKey) {
        int total = CacheStore.getInstance().getInt(totalKey, 0);
        CacheStore.getInstance().putInt(totalKey, total + increment);
        if (!isDailyCounterActive()) {
            CacheStore.getInstance().putInt(todayKey, increment);
        } else {
            int today = CacheStore.getInstance().getInt(todayKey, 0) + increment;
            CacheStore.getInstance().putInt(todayKey, today);
        }
    }

    /** 普通泡泡点击次数加一 */
    public static boolean recordBubbleClick() {
        // Returns the store's write result, not the new count.
        return CacheStore.getInstance().putInt(KEY_MONEY_BUBBLE_CLICK_COUNT, getMoneyBubbleClickCount() + 1);
    }


    /*** 保存奖励数量 */
    public static int saveRewardCount(int count, boolean isStep, boolean isShorts) {

        if (isStep){
            // Step rewards only raise the lifetime step total; the daily exchanged-steps counter
            // is not touched here.
            int totalStepCount = CacheStore.getInstance().getInt(KEY_MONEY_TOTAL_STEP_COUNT, 0);
            CacheStore.getInstance().putInt(KEY_MONEY_TOTAL_STEP_COUNT, totalStepCount + count);
        }else {
            // Shorts rewards raise today's shorts counter and the shorts total here.
            if (isShorts) {
                addToCounters(count, KEY_SHORTS_MONEY_TOTAL_BUBBLE_COUNT, KEY_SHORTS_MONEY_BUBBLE_TODAY);
            }else{
                addMoneyBubbleCount(count);
            }
        }

        // Every category also feeds the overall coin total; the returned value is read back from
        // the store after the write, while isSaved is only logged.
        boolean isSaved = addTotalMoneyCount(count);
        int totalMoneyCount = getTotalMoneyCount();
        LogUtil.d("-------------saveRewordCount: -----all = " + totalMoneyCount + "--saveResult = " + isSaved);
        return totalMoneyCount;
    }

/** 向总的累加金币数增加 */
    public static boolean addTotalMoneyCount(int addCount) {
        int totalCount = getTotalMoneyCount() + addCount;
        return CacheStore.getInstance().putInt(KEY_MONEY_TOTAL_COUNT, totalCount);
    }

/** 从总的累加金币数扣除 */
    public static boolean subtractTotalMoneyCount(int count) {
        int totalCount = getTotalMoneyCount();
        // There is no lower bound, so subtracting more than the stored total stores a negative
        // value.
        return CacheStore.getInstance().putInt(KEY_MONEY_TOTAL_COUNT, totalCount - count);
    }

    /**
     * 步数兑换 金币最多可兑换总量
     **/
    private static int MONEY_STEP_TOTAL_LIMIT = 3000000;

    /**
     * 视频泡泡最多可兑换总量
     **/
    private static int SHORTS_BUBBLE_TOTAL_LIMIT = 1568000;

    /**
     * 视频泡泡每日可展示总量
     **/
    private static int SHORTS_BUBBLE_DAILY_LIMIT = 56000;

    /**
     * 今天已经获得过的视频泡泡数量
     **/
    public static final String KEY_SHORTS_MONEY_BUBBLE_TODAY = "key_shorts_money_bubble_today";
    /**
     * Lifetime key paired with KEY_SHORTS_MONEY_BUBBLE_TODAY in addToCounters and
     * getRemainingShortsBubbles.
     */
    public static final String KEY_SHORTS_MONEY_TOTAL_BUBBLE_COUNT = "key_shorts_money_total_bubble_count";
}
