/*
 * Backs the task screen with server-time helpers and task lists. The current time comes from
 * UnityTool's network timestamp. requestServerTime fetches a timestamp through CashOutManager, at
 * most once unless forced. getTasks takes its task definitions from TaskManager2.buildDailyTasks,
 * and countReadyTasks combines them with TaskManager2's progress and done state to count claimable
 * tasks. buildTasks separately returns a fixed list.
 */
package app.task

import androidx.lifecycle.ViewModel
import app.cashout.netconfig.CashOutManager
import app.reward.minigame.MoneyManager
import com.garlania.money.reward.free.R
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TimeUtils

class TaskViewModel : ViewModel(){

    /** 是否已成功获取，防止重复请求 */
    private var hasLoaded = false

    /**
     * 获取服务器时间
     */
    fun getServerTime(): Long {
        return UnityTool.getNetTimeStamp()
    }

    /**
     * 计算当前时间距离本地时间0点的毫秒数
     */
    fun getTodayRemainingText(): String {
        val currentTime = getServerTime()
        // Adds one day to the day start that TimeUtils gives for currentTime. For example, a time
        // 10 hours after that start leaves 14 hours, which is 50,400,000 ms.
        val millSeconds = TimeUtils.getTodayBeginTime(currentTime) + 24 * 60 * 60 * 1000 - currentTime

        return TimeUtils.formatTimeDuration(millSeconds)
    }


    fun buildTasks(): List<TaskBean> {

        // Builds ten new beans on each call, grouped by tag with totals rising within each group.
        // Each one starts with progress 0, status 0 and moneyRes -1.
        val tasks = ArrayList<TaskBean>()

        //金币气泡
        tasks.add(
            TaskBean(
                "coin_bubble",
                R.drawable.ic_task_09_5,
                R.string.collect_gold_coin_5,
                0,
                5,
                -1,
                20000,
                0
            )
        )
        tasks.add(
            TaskBean(
                "coin_bubble",
                R.drawable.ic_task_09_5,
                R.string.collect_gold_coin_10,
                0,
                10,
                -1,
                30000,
                0
            )
        )
        tasks.add(
            TaskBean(
                "coin_bubble",
                R.drawable.ic_task_09_5,
                R.string.collect_gold_coin_15,
                0,
                15,
                -1,
                50000,
                0
            )
        )


        //纸币气泡
        tasks.add(
            TaskBean(
                "money_bubble",
                R.drawable.ic_task_09_4,
                R.string.collect_banknote_balls_10,
                0,
                10,
                -1,
                20000,
                0
            )
        )
        tasks.add(
            TaskBean(
                "money_bubble",
                R.drawable.ic_task_09_4,
                R.string.collect_banknote_balls_15,
                0,
                15,
                -1,
                30000,
                0
            )
        )
        tasks.add(
            TaskBean(
                "money_bubble",
                R.drawable.ic_task_09_4,
                R.string.collect_banknote_balls_20,
                0,
                20,
                -1,
                50000,
                0
            )
        )


        //签到任务
        tasks.add(
            TaskBean(
                "sign",
                R.drawable.ic_task_08_2,
                R.string.check_in_2_day,
                0,
                2,
                -1,
                30000,
                0
            )
        )
        tasks.add(
            TaskBean(
                "sign",
                R.drawable.ic_task_08_3,
                R.string.check_in_3_day,
                0,
                3,
                -1,
                50000,
                0
            )
        )
        tasks.add(
            TaskBean(
                "sign",
                R.drawable.ic_task_08_5,
                R.string.check_in_5_day,
                0,
                5,
                -1,
                70000,
                0
            )
        )
        tasks.add(
            TaskBean(
                "sign",
                R.drawable.ic_task_08_7,
                R.string.check_in_7_day,
                0,
                7,
                -1,
                100000,
                0
            )
        )

        return tasks
    }



    /**
     * 远程拉取配置
     */
    fun requestServerTime(force: Boolean = false, callback: ((serverTime: Long) -> Unit)?) {

        // With no network the method returns without invoking the callback, so callers cannot rely
        // on it firing.
        if (!AppUtils.isNetworkAvailable()) {
            LogUtil.e("TaskViewModel", "getServerTime: -----  Network is not Available ")
            return
        }

        // Skips the request once data has loaded unless force is set, and in that case the
        // callback never fires.
        if (force || !hasLoaded) {
            CashOutManager.getInstance().getCashOutMoneyConfig { isSuccess, cashOutMoneyDto ->
                if (isSuccess) {
                    if (cashOutMoneyDto != null) {
                        hasLoaded = true

                        if (callback != null) {
                            callback(cashOutMoneyDto.timeStamp)
                        }
                    }
                }
            }
        }
    }



    /**
     * 获取可领取任务的数量
     */
    fun countReadyTasks(): Int {

        // Returns 0 without reading any task while money features are off.
        if (!MoneyManager.isMoneyEnabled()) return 0

        val tasks = getTasks()
        var readyCount = 0
        for (task in tasks) {
            val progress = TaskManager2.getTaskProgress(task.tag, task)
            // 2：已完成，1：可领取，0：进行中
            val status = if (TaskManager2.isTaskDone(task.tag, task.total)) 2 else if (progress >= task.total) 1 else 0
            if (status == 1) {
                readyCount++
            }
        }

        return readyCount
    }

    /**
     * 获取所有任务
     */
    fun getTasks():List<TaskBean>{
       // Delegates to TaskManager2, so countReadyTasks counts over the same list the manager
       // builds.
       return TaskManager2.buildDailyTasks()
    }





    /**
     * 将秒数格式化为时长文本
     */
    fun formatDuration(timeSecond: Long): String {
        // Converts seconds to milliseconds for TimeUtils, so 90 becomes 90000.
        return TimeUtils.formatTimeDuration(timeSecond * 1000)
    }


    /**
     * 距离现在0点时间戳
     */
    fun getSecondsUntilMidnight(timeStamp:Long): Long {
        val waitMillSeconds = 24 * 60 * 60 * 1000
        // Takes the remainder of the timestamp modulo one day. For example, a timestamp 3,600,000
        // ms past a day boundary gives (86,400,000 − 3,600,000) / 1000 = 82,800 s. A timestamp
        // exactly on a boundary gives 86,400, not 0.
        return ((waitMillSeconds - (timeStamp % waitMillSeconds)) / 1000)
    }

}
