/*
 * Builds the two fixed task lists, reads each task's live progress and keeps per-task completion
 * flags in CacheStore. Progress comes from a different source for each tag, and the watch-video
 * task carries its own progress inside the bean. TaskAdapter and countCompletedTasks derive status
 * the same way: a stored done flag gives 2, progress at or above the total gives 1, and anything
 * else gives 0. The reset methods clear the daily flags and counters.
 */
package app.task

import app.cashout.adapter.WithdrawHelper
import baselib.util.storage.DeviceIdentity
import app.reward.cards.ScratchCardManager
import app.reward.minigame.MoneyManager
import app.util.AppPrefs
import app.util.CacheStore
import app.util.RewardPrefs
import app.video.reward.RewardInfoProvider
import com.garlania.money.reward.free.R

/**
 * Calculates daily/simple task lists plus completion state from CacheStore and
 * external reward providers.
 */
object TaskManager2 {
    const val TAG_SIGN = "sign"
    const val TAG_MONEY_BUBBLE = "money_bubble"
    const val TAG_COIN_BUBBLE = "coin_bubble"
    const val TAG_DAY_SIGN = "day_sign"
    const val TAG_DAY_SCRATCH = "day_scratch"
    const val TAG_DAY_LOTTERY = "day_lottery"
    const val TAG_DAY_KNIFE = "day_knife"
    const val TAG_WATCH_VIDEO_TASK = "watch_video_task"


    /**
     * Passed as the seventh TaskBean argument for the sign, scratch, lottery and knife tasks in
     * both lists.
     */
    private const val SIGN_LIMIT = 20000
    private const val SCRATCH_LIMIT = 10000
    private const val LOTTERY_LIMIT = 10000
    private const val KNIFE_LIMIT = 10000

    fun buildDailyTasks(): List<TaskBean> {
        val list = arrayListOf<TaskBean>()
        // Only the first task depends on live reward info. The other four match buildSimpleTasks.
        val info = RewardInfoProvider.getRewardInfo()
        // The fourth argument is floored at zero. Needing 10 with 4 left over and 2 slided gives
        // 8, while 15 left over gives -3, stored as 0. Before the reward is got, the fifth
        // argument is 10 + 2 = 12; afterwards it is just the 2.
        list.add(
            TaskBean(
                TAG_WATCH_VIDEO_TASK,
                R.drawable.ic_task_ad,
                R.string.daily_watch_video_dialog_title,
                (info.totalNeedSlideCount - info.leftOverCount + info.slidedVideo).coerceAtLeast(0),
                (if (!AppPrefs.isRewardGot) info.totalNeedSlideCount + info.slidedVideo else info.slidedVideo),
                -1,
                if (!AppPrefs.isRewardGot) info.reward else info.nextCanGotReward,
                0,
            )
        )
        list.add(
            TaskBean(
                TAG_DAY_SIGN,
                R.drawable.ic_task_08,
                R.string.daily_check_in,
                0,
                1,
                -1,
                SIGN_LIMIT,
                0,
            )
        )
        list.add(
            TaskBean(
                TAG_DAY_SCRATCH,
                R.drawable.ic_task_09_1,
                R.string.scratch_card,
                0,
                8,
                -1,
                SCRATCH_LIMIT,
                0,
            )
        )
        list.add(
            TaskBean(
                TAG_DAY_LOTTERY,
                R.drawable.ic_task_09_2,
                R.string.lucky_wheel,
                0,
                8,
                -1,
                LOTTERY_LIMIT,
                0,
            )
        )
        list.add(
            TaskBean(
                TAG_DAY_KNIFE,
                R.drawable.ic_task_09_3,
                R.string.bubble_fruit,
                0,
                1,
                -1,
                KNIFE_LIMIT,
                0,
            )
        )
        return list
    }

    fun buildSimpleTasks(): List<TaskBean> {
        val list = arrayListOf<TaskBean>()
        // Unlike buildDailyTasks, the video task here uses fixed fifth and seventh arguments of 20
        // and 2000 instead of reward info.
        list.add(
            TaskBean(
                TAG_WATCH_VIDEO_TASK,
                R.drawable.ic_task_ad,
                R.string.daily_watch_video_dialog_title,
                0,
                20,
                -1,
                2000,
                0,
            )
        )
        list.add(
            TaskBean(
                TAG_DAY_SIGN,
                R.drawable.ic_task_08,
                R.string.daily_check_in,
                0,
                1,
                -1,
                SIGN_LIMIT,
                0,
            )
        )
        list.add(
            TaskBean(
                TAG_DAY_SCRATCH,
                R.drawable.ic_task_09_1,
                R.string.scratch_card,
                0,
                8,
                -1,
                SCRATCH_LIMIT,
                0,
            )
        )
        list.add(
            TaskBean(
                TAG_DAY_LOTTERY,
                R.drawable.ic_task_09_2,
                R.string.lucky_wheel,
                0,
                8,
                -1,
                LOTTERY_LIMIT,
                0,
            )
        )
        list.add(
            TaskBean(
                TAG_DAY_KNIFE,
                R.drawable.ic_task_09_3,
                R.string.bubble_fruit,
                0,
                1,
                -1,
                KNIFE_LIMIT,
                0,
            )
        )
        return list
    }

    /**
     * Unknown tags yield 0, so such a task stays at status 0 until it is marked done.
     */
    fun getTaskProgress(tag: String, bean: TaskBean): Int {
        return when (tag) {
            TAG_SIGN -> WithdrawHelper.getInstance().getSignNum()
            TAG_MONEY_BUBBLE -> MoneyManager.getMoneyBubbleClickCount()
            TAG_COIN_BUBBLE -> RewardPrefs.getCoinBubbleNum()
            TAG_DAY_SIGN -> {
                if (WithdrawHelper.getInstance().isSignSuccess()) 1 else 0
            }
            TAG_DAY_SCRATCH -> ScratchCardManager.getInstance().getTodayScratchCount()
            // This tag reads the bean's own progress, so it reflects whatever value the list was
            // built with.
            TAG_WATCH_VIDEO_TASK -> bean.progress
            TAG_DAY_LOTTERY -> DeviceIdentity.getLotteryProgress()
            TAG_DAY_KNIFE -> getKnifeNum()
            else -> 0
        }
    }

    /**
     * Tags starting with day_ share one flag whatever the id, so day_scratch is stored under
     * day_scratch. Other tags get the id appended, so watch_video_task with 5 becomes
     * watch_video_task_5.
     */
    fun markTaskDone(tag: String, id: Int) {
        val key = if (tag.startsWith("day_")) tag else "${tag}_${id}"
        CacheStore.getInstance().putBoolean(key, true)
    }

    /**
     * Must build the key exactly as markTaskDone does. TaskAdapter passes the task total as the
     * id, so a watch_video_task with total 20 checks watch_video_task_20.
     */
    fun isTaskDone(tag: String, id: Int): Boolean {
        val key =
            if (tag.startsWith("day_")) tag else "$tag" + "_$id"
        return CacheStore.getInstance().getBoolean(key, false)
    }

    /**
     * Leaves the day_sign flag alone. Only resetSign clears it.
     */
    fun resetDaily() {
        CacheStore.getInstance().putBoolean(TAG_DAY_SCRATCH, false)
        CacheStore.getInstance().putBoolean(TAG_DAY_LOTTERY, false)
        CacheStore.getInstance().putBoolean(TAG_DAY_KNIFE, false)
        resetWatchVideoTasks()
        resetKnifeNum()
        resetBubbleState()
    }

    fun resetSign() {
        CacheStore.getInstance().putBoolean(TAG_DAY_SIGN, false)
    }

    /**
     * Starts from 0 when the key is absent, so the first call stores 1.
     */
    fun increaseKnifeNum() {
        val currentNum = getKnifeNum()
        CacheStore.getInstance().putInt(KNIFE_NUM_KEY, currentNum + 1)


    }

    fun getKnifeNum(): Int {
        return CacheStore.getInstance().getInt(KNIFE_NUM_KEY, 0)
    }

    fun resetKnifeNum() {
        CacheStore.getInstance().putInt(KNIFE_NUM_KEY, 0)

    }

    /**
     * Clears only the flags for ids 0, 5, 15, 30 and 50, matching the keys markTaskDone builds for
     * those ids.
     */
    fun resetWatchVideoTasks() {
        listOf(0, 5, 15, 30, 50).forEach {
            CacheStore.getInstance().putBoolean("watch_video_task_$it", false)
        }
    }

    /**
     * Counts tasks at status 1, meaning progress is reached but the task is not yet marked done,
     * using the same rule as TaskAdapter. It returns 0 when money is disabled, the case the
     * adapter shows as status 3.
     */
    fun countCompletedTasks(): Int {
        if (!MoneyManager.isMoneyEnabled()) {
            return 0
        }
        return buildDailyTasks().count {
            val progress = getTaskProgress(it.tag, it)
            val status = if (isTaskDone(it.tag, it.total)) 2 else if (progress >= it.total) 1 else 0
            status == 1
        }
    }


    /**
     * Chances go to 5 and progress to 0 when there is neither progress nor tickets, or when
     * scratch is disabled. For example, progress 3 with scratch enabled is kept.
     */
    fun resetBubbleIfNeeded() {
        val hasProgress = DeviceIdentity.getLotteryProgress() != 0 || DeviceIdentity.getLotteryTickets() != 0
        if (!hasProgress || !ScratchCardManager.isScratchEnabled()) {
            DeviceIdentity.setLotteryChances(5)
            DeviceIdentity.setLotteryProgress(0)
        }
    }

    /**
     * Unlike resetBubbleIfNeeded, this sets tickets, not chances, to 5.
     */
    private fun resetBubbleState() {
        DeviceIdentity.setLotteryTickets(5)
        DeviceIdentity.setLotteryProgress(0)
    }

    /**
     * Holds an Int counter, separate from the Boolean flag stored under day_knife.
     */
    const val KNIFE_NUM_KEY ="day_knife_num"
}
