/*
 * Keeps per-day step data in DeviceIdentity under RewardPrefs keys and derives fitness figures
 * from a step count. Nearly every getter first calls isTodayDataValid. On first use, or when the
 * stored date is not today, it wipes the day's step data via clearData and records the current
 * time. On the day change it also returns false, so the getter returns its fallback instead of the
 * stored value. Reward targets climb through advanceRewardStep, whose increments grow from 10 to a
 * fixed 120.
 */
package app.reward.minigame;

import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TimeUtils;

import app.util.RewardPrefs;
import baselib.util.storage.DeviceIdentity;

import java.util.Date;

public class StepManager {

    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;

    public static final int DEFAULT_NEXT_STEP_COUNT = 10;


    public static double calculateCalories(int steps) {
        if (!isTodayDataValid()) {
            return 0;
        }
        // 438 calories per 10,000 steps; for example, 5,000 steps give 219.0.
        return steps * 438 / 10000.0;
    }

    public static double calculateDistance(int steps) {
        if (!isTodayDataValid()) {
            return 0;
        }
        // 7 units per 10,000 steps; for example, 10,000 steps give 7.0.
        return steps * 7 / 10000.0;
    }

    /*** 获取锻炼小时数 */
    public static int getExerciseHours(int steps) {
        if (!isTodayDataValid()) {
            return 0;
        }
        // Every 600 steps count as 7 minutes, with integer division throughout: 12,000 steps give
        // 84,000 / 600 = 140 minutes, so 2 hours.
        return Math.round(steps * 7 / 600 / 60);
    }

    /*** 获取锻炼分钟数 */
    public static int getExerciseMinutes(int steps) {
        if (!isTodayDataValid()) {
            return 0;
        }
        // Same minute count as getExerciseHours, taken modulo 60: 140 minutes leave 20.
        return Math.round(steps * 7 / 600 % 60);
    }

    private static int getEmptyStepCount() {
        return 0;
    }

    public static int compareStepCount(int currCount, int nextCount) {
        // Returns LEVEL_ONE below the target and LEVEL_TWO at or above it.
        if (currCount < nextCount) {
            return LEVEL_ONE;
        } else {
            return LEVEL_TWO;
        }
    }

    /*** 清除步数相关数据 */
    private static void clearData() {
        LogUtil.e("StepModule", "clearData");
        DeviceIdentity.getInstance().putInt(RewardPrefs.KEY_STEP_COUNT, 0);
        DeviceIdentity.getInstance().putInt(RewardPrefs.KEY_TODAY_STEP_REWARD_MAX_COUNT, 0);
        // The next target restarts at 10, the first stage of getNextStepIncrement.
        DeviceIdentity.getInstance().putInt(RewardPrefs.KEY_NEXT_STEP_COUNT, DEFAULT_NEXT_STEP_COUNT);
        DeviceIdentity.getInstance().putInt(RewardPrefs.KEY_PRE_STEP_NUM, 0);
        DeviceIdentity.getInstance().putInt(RewardPrefs.KEY_CURR_GET_REWARD_STEP_COUNT, 0);
        // -1 marks today's start step as not yet recorded, matching the fallback of
        // getStepStartToday.
        DeviceIdentity.getInstance().putInt(RewardPrefs.KEY_STEP_START_TODAY, -1);
        DeviceIdentity.getInstance().putInt(RewardPrefs.KEY_STEP_BEFORE_RESTART, 0);
        DeviceIdentity.getInstance().putInt("Key_admob_open_ad_show_times", 0); // 新的一天还可以继续播放广告
    }

    public static int getStepBeforeRestart() {
        if (!isTodayDataValid()) {
            return 0;
        }
        return DeviceIdentity.getInstance().getInt(RewardPrefs.KEY_STEP_BEFORE_RESTART, 0);
    }

    public static int getStepStartToday() {
        if (!isTodayDataValid()) {
            return -1;
        }
        return DeviceIdentity.getInstance().getInt(RewardPrefs.KEY_STEP_START_TODAY, -1);
    }

    public static int getStepCount() {
        if (!isTodayDataValid()) {
            return 0;
        }
        return DeviceIdentity.getInstance().getInt(RewardPrefs.KEY_STEP_COUNT, 0);
    }

    public static int getStepGoalDaily() {
        return DeviceIdentity.getInstance().getInt(RewardPrefs.KEY_STEP_GOAL_DAILY, 20000);
    }

    public static int getNextStepCount() {
        if (!isTodayDataValid()) {
            // Same value as DEFAULT_NEXT_STEP_COUNT, which clearData has just stored on a day
            // change.
            return 10;
        }
        return DeviceIdentity.getInstance().getInt(RewardPrefs.KEY_NEXT_STEP_COUNT, DEFAULT_NEXT_STEP_COUNT);
    }

    public static int getNextStepTarget() {
        return getNextStepCount();
    }

    public static int getCurrGetRewardStepCount() {
        // Not gated by the day check and defaults to 10 when absent; clearData sets it to 0 on a
        // new day.
        return DeviceIdentity.getInstance().getInt(RewardPrefs.KEY_CURR_GET_REWARD_STEP_COUNT, DEFAULT_NEXT_STEP_COUNT);
    }

    public static int getTodayStepRewardMaxCount() {
        if (!isTodayDataValid()) {
            return 0;
        }
        return DeviceIdentity.getInstance().getInt(RewardPrefs.KEY_TODAY_STEP_REWARD_MAX_COUNT, 0);
    }

    public static boolean isStepGoalReached() {
        // Compares the last rewarded step target with the daily goal, which defaults to 20,000
        // when never set.
        return getCurrGetRewardStepCount() >= getStepGoalDaily();
    }


    public static boolean isTodayDataValid() {
        long currentTimeMillis = System.currentTimeMillis();
        long newestTaskDate = DeviceIdentity.getInstance().getLong(RewardPrefs.KEY_TASK_NEWEST_DATE, 0L);// 获取最近记录的日期

        // First use ever: the current time is stored as the task date and the data cleared, so the
        // comparison below sees the same day and returns true.
        if (newestTaskDate == 0) {
            DeviceIdentity.getInstance().putLong(RewardPrefs.KEY_TASK_NEWEST_DATE, currentTimeMillis);
            clearData();
            newestTaskDate = currentTimeMillis;
        }
        boolean isSameDay = TimeUtils.isSameDay(new Date(currentTimeMillis), new Date(newestTaskDate));
        // On a new day the data is cleared and the date moved to now, but false is still returned
        // for this call; the next call on the same day returns true.
        if (!isSameDay) {
            clearData();
            // 保存最新的日期
            DeviceIdentity.getInstance().putLong(RewardPrefs.KEY_TASK_NEWEST_DATE, currentTimeMillis);
        }
        return isSameDay;
    }

    public static void resetNextStepCount() {
        // Jumps the next target straight to 120, the point where getNextStepIncrement settles on
        // its fixed +120 step.
        DeviceIdentity.getInstance().putInt(RewardPrefs.KEY_NEXT_STEP_COUNT, 120);
    }

    /**
     * The reached target becomes the rewarded count and a new target is set, giving the sequence
     * 10, 20, 30, 60, 120, 240, 360 and so on.
     */
    public static void advanceRewardStep() {
        // 更新当前已获取奖励的步数
        int currentStep = DeviceIdentity.getInstance().getInt(RewardPrefs.KEY_NEXT_STEP_COUNT, 0);//目标步数变实际步数
        // When the target key is absent this reads 0, so the rewarded count becomes 0 and the next
        // target 10.
        DeviceIdentity.getInstance().putInt(RewardPrefs.KEY_CURR_GET_REWARD_STEP_COUNT, currentStep);//记录

        // 更新下一个奖励步数目标
        int increment = getNextStepIncrement(currentStep);//计算下个阶段目标步数
        int nextStepCount = currentStep + increment;
        DeviceIdentity.getInstance().putInt(RewardPrefs.KEY_NEXT_STEP_COUNT, nextStepCount);//记录
    }


    /*** 设置每日步数目标 */
    public static void setStepGoalDaily(int count) {
        // Zero or negative goals are ignored, keeping the previous goal.
        if (count <= 0) {
            return;
        }
        DeviceIdentity.getInstance().putInt(RewardPrefs.KEY_STEP_GOAL_DAILY, count);
    }

    /**
     * 计算下一步的增量
     */
    private static int getNextStepIncrement(int currentSteps) {
        // Thresholds are tested against the current target, so each boundary is hit exactly: at 30
        // the step becomes +30, at 60 it becomes +60, and from 120 it is +120.
        if (currentSteps < 30) {
            return 10; // 第一阶段
        } else if (currentSteps < 60) {
            return 30; // 第二阶段
        } else if (currentSteps < 120) {
            return 60; // 第三阶段
        } else {
            return 120; // 后续固定增量
        }
    }

}
