/*
 * Shows a daily task list with coin and cash balances and game tiles, and routes taps to the
 * cash-out screen, the scratch and wheel games or an in-app web game. Each time the page becomes
 * visible it refreshes the balances and the task list, then asks the view model for server time.
 * The reply starts a one-second Timer that counts down `countdownSeconds` to the daily reset.
 * `countdownSeconds` is shared between the Timer thread and the main thread under a lock on the
 * fragment. Task taps go through `onTaskUpdated`, and a claimed reward is credited only when its
 * dialog is dismissed. EventBus registration in `initView` is paired with unregistration in
 * `onDestroyView`.
 */
package app.lottery.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.cashout.adapter.AmountFormatter
import app.cashout.adapter.WithdrawHelper
import app.reward.cards.ScratchCardManager
import app.reward.minigame.MoneyManager
import app.reward.stats.TaskEvent
import app.task.TaskBean
import app.task.TaskCallback
import app.task.TaskManager2
import app.task.TaskViewModel
import app.util.AppPrefs
import app.util.ClickUtil
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.activity.LotteryActivity
import com.garlania.money.reward.free.base.cashout.CashOutNewActivity
import com.garlania.money.reward.free.base.scratchCard.ScratchActivity
import com.garlania.money.reward.free.base.step.dialog.RewardMoneyDialog
import com.garlania.money.reward.free.base.web.WebActivity
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.event.MoneySwitchEvent
import analytics.EventTracker
import com.gyf.immersionbar.ImmersionBar
import app.databinding.FragTaskBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask

/**
 * Implements `TaskCallback` so that task rows can report taps through `onTaskUpdated`, and
 * `View.OnClickListener` for the balance panels and game tiles.
 */
class TaskFragment : BaseBindingFragment<FragTaskBinding>(), View.OnClickListener,
    TaskCallback {

    /**
     * Scoped to this fragment and created on first access, so every method here shares one view
     * model instance.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(
            TaskViewModel::class.java
        )
    }

    /** 服务器时间 */
    private var nextResetTime: Long = 0

    /** 是否可见 */
    private var resumed = false

    /** 多少秒后更新任务状态列表  */
    @Volatile
    private var countdownSeconds: Long = 0

    /** 奖励多少  */
    var rewardAmount = 0

    /** 更新计时器  */
    private var countdownTimer: Timer? = null

    /** 更新计时器  */
    private var countdownTask: TimerTask? = null

    /**
     * Runs only the one-second `scheduleProgressRefresh` loop, and `onInvisible` clears everything
     * posted to it.
     */
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    override fun refreshViews() {
        if (!MoneyManager.isMoneyEnabled()) {
            binding?.lyMoney?.visibility = View.GONE
            binding?.tvCashoutCoin?.visibility = View.GONE
            binding?.tvCoinExchange?.visibility = View.GONE
            binding?.gameScratch?.setMoneyVisible(false)
            binding?.gameWheel?.setMoneyVisible(false)
        } else {
            binding?.gameScratch?.setMoneyVisible(true)
            binding?.gameWheel?.setMoneyVisible(true)
        }
        // Forwards every row tap to `onTaskUpdated` with the row's refresh flag, position and
        // bean.
        binding?.taskViewToday?.setTaskListener({ needRefresh, index, item ->
            onTaskUpdated(
                needRefresh,
                index,
                item
            )
        })
        updateRewardCounter()
        updateBalanceText()

        //刷新日程表
        requestCountdown()
    }

    /**
     * `binding!!` assumes the binding exists once `initView` runs, and the EventBus registration
     * made here must be undone in `onDestroyView`.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding!!.taskViewToday.setTaskMode(true)
        binding!!.lyCoin.setOnClickListener(this)
        binding!!.lyMoney.setOnClickListener(this)
        binding!!.gameScratch.setOnClickListener(this)
        binding!!.gameWheel.setOnClickListener(this)
        binding!!.gameKnife.setOnClickListener(this)
        EventBus.getDefault().register(this)
    }

    override fun onInvisible() {
        super.onInvisible()
        // Removing all callbacks stops the progress loop, while clearing `resumed` stops the Timer
        // from posting time text; the Timer itself keeps counting.
        handler.removeCallbacksAndMessages(null)
        resumed = false
    }

    override fun onVisible() {
        super.onVisible()

        //状态栏适配
        binding?.llLayout?.let {
            ImmersionBar.with(this).titleBarMarginTop(it).statusBarDarkFont(false).init()
        }
        updateRewardCounter()
        updateBalanceText()

        //填充并刷新任务列表
        binding?.taskViewToday?.setTaskList(viewModel.getTasks())
        // Starts the per-second text loop only while no countdown is running, that is while
        // `countdownSeconds` is zero.
        scheduleProgressRefresh()
        resumed = true

        //刷新日程表
        requestCountdown()
    }

    /**
     * A null view is ignored, and a click rejected by either click gate ends here before any
     * tracking or navigation.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            // The game tiles share a 1000 ms click gate keyed "TaskFragment". All other views use
            // MoneyManager.isRapidClick().
            R.id.game_wheel, R.id.game_scratch, R.id.game_knife -> if (ClickUtil.isClickTooFast(
                    "TaskFragment",
                    1000
                )
            ) {
                return
            }
            else -> if (MoneyManager.isRapidClick()) {
                return
            }
        }
        // Runs only after the click has passed its gate.
        onUserInteraction()
        when (v.id) {
            // Both balance panels open the same cash-out screen, each behind its own switch: money
            // enabled for this panel and bonus shown for the coin panel.
            R.id.ly_money -> if (MoneyManager.isMoneyEnabled()) {
                EventTracker.trackEvent("click_earnpage_greenback")
                startActivity(
                    Intent(
                        hostActivity,
                        CashOutNewActivity::class.java
                    )
                )
            }

            R.id.ly_coin -> if (UnityBaseTool.isBonusShow()) {
                EventTracker.trackEvent("click_earnpage_coin")
                startActivity(
                    Intent(
                        hostActivity,
                        CashOutNewActivity::class.java
                    )
                )
            }
            R.id.game_scratch -> {
                if (MoneyManager.isMoneyEnabled()) {
                    EventTracker.trackEventWithParam("goto_scratch_game", "earning")
                    startActivity(
                        Intent(
                            hostActivity,
                            ScratchActivity::class.java
                        )
                    )
                }
            }
            R.id.game_wheel -> {
                if (MoneyManager.isMoneyEnabled()) {
                    EventTracker.trackEventWithParam("goto_wheel_game", "earning")
                    startActivity(
                        Intent(
                            hostActivity,
                            LotteryActivity::class.java
                        )
                    )
                }
            }
            // Unlike the scratch and wheel tiles, this tile is not gated on the money switch, and
            // it counts a play as soon as the page is opened.
            R.id.game_knife -> {
                EventTracker.trackEventWithParam("goto_knife_game", "earning")
                WebActivity.start(
                    hostActivity,
                    "https://games.example/reward/game/bubble-fruit/play?from=box_list",
                    getString(R.string.bubble_fruit)
                )
                TaskManager2.increaseKnifeNum()
            }
            else -> {
            }
        }
    }

    /**
     * 任务点击回调
     * @param needRefresh
     * @param index
     * @param item
     */
    override fun onTaskUpdated(needRefresh: Boolean, index: Int, item: TaskBean) {
        // 状态 3：已完成
        if (MoneyManager.isRapidClick() || item.status == 3) {
            // Status 3 rows and rapid taps are dropped, so completed tasks stay inert.
            return
        }

        onUserInteraction()
        // 状态 0：未完成，跳转去做任务
        if (item.status == 0) {
            // Each tag opens its own screen; an unrecognised tag opens nothing but is still
            // tracked below.
            if (item.tag == "day_sign") {
                showSignInRewardAd(index)
            } else if (item.tag == "day_knife") {
                //刀切任务跳转刀切游戏
                WebActivity.start(
                    hostActivity,
                    "https://games.example/reward/game/bubble-fruit/play?from=box_list",
                    getString(R.string.bubble_fruit)
                )
                TaskManager2.increaseKnifeNum()
            } else if (item.tag == "day_lottery") {
                val intent = Intent(
                    hostActivity,
                    LotteryActivity::class.java
                )
                startActivity(intent)
            } else if (item.tag == "day_scratch") {
                val intent = Intent(
                    hostActivity,
                    ScratchActivity::class.java
                )
                startActivity(intent)
            } else if (item.tag == "money_bubble"
                || item.tag == "coin_bubble"
                || item.tag == "watch_video_task"
            ) {
                // Bubble and video tasks are not handled here; code 7 is posted for a subscriber
                // elsewhere.
                EventBus.getDefault().post(TaskEvent(7))
            }
            // The event name joins the tag and the total: tag `day_knife` with total 3 gives
            // `click_day_knife3_go`.
            EventTracker.track("click_" + item.tag + item.total + "_go")
        } else if (item.status == 1) {
            // 状态 1：可领取
            rewardAmount = item.reward
            // `showRewardDialog` and `onTaskRewardClaimed` read the `rewardAmount` field set
            // above, so it must be assigned before the dialog opens.
            showRewardDialog(needRefresh, index, item)
            EventTracker.track("click_" + item.tag + item.total + "_claim")
        } else if (item.status == 2) {
            // 状态 2：明天再来
            ToastUtils.showBottomShortToast(R.string.watch_video_task_tomorrow_tip)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_task
    }

    /**
     * The Timer is cancelled here because its thread would otherwise outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        //取消任务
        cancelCountdown()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 金额显示开关变化
     * @param event
     */
    @Subscribe
    fun onMoneySwitch(event: MoneySwitchEvent?) {
        // Unlike `refreshViews`, this handler also makes the money views visible again when the
        // switch turns on.
        if (!MoneyManager.isMoneyEnabled()) {
            binding?.lyMoney?.visibility = View.GONE
            binding?.tvCashoutCoin?.visibility = View.GONE
            binding?.tvCoinExchange?.visibility = View.GONE
            binding?.gameScratch?.setMoneyVisible(false)
            binding?.gameWheel?.setMoneyVisible(false)
        } else {
            binding?.lyMoney?.visibility = View.VISIBLE
            binding?.tvCashoutCoin?.visibility = View.VISIBLE
            binding?.tvCoinExchange?.visibility = View.VISIBLE
            binding?.gameScratch?.setMoneyVisible(true)
            binding?.gameWheel?.setMoneyVisible(true)
        }
        updateRewardCounter()
        updateBalanceText()
    }

    override fun getPageType(): Int {
        return TASK_TYPE
    }

    /**
     * 处理刷新
     */
    private fun refreshAfterReset() {
        //更新任务列表
        binding?.taskViewToday?.setTaskList(viewModel.getTasks())

        //通知刷新数量
        EventBus.getDefault().post(TaskEvent(9))
    }

    /**
     * 取消倒计时
     */
    private fun cancelCountdown() {
        // Cancels both the Timer and its task and nulls them, so calling this twice, or with
        // nothing scheduled, does nothing.
        countdownTimer?.cancel()
        countdownTimer = null
        countdownTask?.cancel()
        countdownTask = null
    }

    /**
     * 领取奖励后的处理
     * @param item
     */
    private fun onTaskRewardClaimed(item: TaskBean) {
        //刷新硬币
        if (item.tag == "watch_video_task") {
            // A video task's reward is not added to the money count; instead claim info is reset
            // and the list is reloaded. Every other task adds `rewardAmount`.
            WithdrawHelper.getInstance().resetClaimInfo()

            //刷新数据
            binding?.taskViewToday?.setTaskList(viewModel.getTasks())
        } else {
            MoneyManager.addTotalMoneyCount(rewardAmount)
        }

        //刷新显示
        updateRewardCounter()

        //通知刷新数量
        EventBus.getDefault().post(TaskEvent(4))
    }

    /**
     * 请求倒计时
     */
    private fun requestCountdown() {
        // The flag is true only when no countdown has been set yet. Each reply restarts the Timer
        // from the returned server time.
        viewModel.requestServerTime(countdownSeconds == 0L) { timeSeconds ->
            nextResetTime = timeSeconds
            WithdrawHelper.getInstance().checkSignedToday(timeSeconds)
            startCountdown(timeSeconds)
        }
    }

    /**
     * 更新硬币显示
     */
    private fun updateBalanceText() {
        // The coin balance is shown compactly, and its currency value is shown beside it.
        val balanceAmount = WithdrawHelper.getInstance().getBonus()
        binding?.tvCoinNum?.text = AmountFormatter.formatCompactNumber(balanceAmount)

        //获取余额对应钞票余额
        binding?.tvCoinExchange?.let {
            val currency = WithdrawHelper.getInstance().getCurrencySymbol()
            // The coin balance is divided by `getHundred()`, kept to 5 decimals and rounded down;
            // for example, 1234 coins with a divisor of 100 gives 12.34000.
            val balanceInCurrency = balanceAmount.divide(
                WithdrawHelper.getInstance().getHundred(), 5, BigDecimal.ROUND_FLOOR
            )
            val balanceText = AmountFormatter.formatSmallAmount(balanceInCurrency)
            it.text = String.format("≈ %s%s", currency, balanceText)
        }
    }

    /**
     * 更新奖励显示
     */
    private fun updateRewardCounter() {
        //刷新显示
        val rewardAmount = MoneyManager.getTotalMoneyCount()
        // The raw count is shown first, so it stays visible even if the exchange line below fails.
        binding?.tvMoneyNum?.text = Integer.toString(rewardAmount)
        try {
            binding?.tvMoneyExchange?.let {
                val currency = WithdrawHelper.getInstance().getCurrencySymbol()
                // Count × exchange factor, for example 50 × 0.02 = 1.00. Any exception from the
                // conversion or formatting is caught, and the exchange text is cleared.
                val moneyFactor = BigDecimal(rewardAmount)
                val moneyExchange = BigDecimal(WithdrawHelper.getInstance().getMoneyExchange())
                val exchangeAmount = moneyFactor.multiply(moneyExchange)
                val rewardExchangeText = AmountFormatter.formatWholeMillions(exchangeAmount)
                it.text =
                    String.format("≈ %s%s", currency, rewardExchangeText)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            binding?.tvMoneyExchange?.text = ""
        }
    }

    /**
     * 计划进度刷新
     */
    private fun scheduleProgressRefresh() {
        // The loop ends itself once the Timer has set a positive countdown, which then drives the
        // time text.
        if (countdownSeconds > 0) {
            return
        }

        //刷新显示
        binding?.taskViewToday?.setTimeText(viewModel.getTodayRemainingText())

        // 每1秒更新一次
        handler.postDelayed({ this@TaskFragment.scheduleProgressRefresh() }, 1000)
    }

    /**
     * 显示领取奖励弹窗
     * @param needRefresh
     * @param index
     * @param item
     */
    private fun showRewardDialog(needRefresh: Boolean, index: Int, item: TaskBean) {
        // The reward is credited only in the dismiss listener, so backing out of the dialog still
        // counts as claiming.
        val rewardMoneyDialog = RewardMoneyDialog(
            hostActivity, BigDecimal.valueOf(
                (rewardAmount).toLong()
            )
        ).withDismissListener {
            // Both branches credit the reward and mark the task done; only `needRefresh` redraws
            // the tapped row.
            if (needRefresh) {
                onTaskRewardClaimed(item)
                TaskManager2.markTaskDone(item.tag, item.total)

                //更新任务显示
                binding?.taskViewToday?.refreshItem(index)
            } else {
                onTaskRewardClaimed(item)
                TaskManager2.markTaskDone(item.tag, item.total)
            }
            // Code 9 is posted after every claim, as after a daily reset, so other components can
            // recount.
            EventBus.getDefault().post(TaskEvent(9))
        }
        rewardMoneyDialog.show()
    }

    /**
     * 显示签到广告奖励
     * @param index
     */
    private fun showSignInRewardAd(index: Int) {
        // A positive `count` means the ad granted its reward. The sign count is then incremented
        // and stamped with the server-derived time from `getCurTime`.
        UnityTool.showRewardAD(false, "SignIn_task") { skiped, count ->
            if (count > 0) {
                WithdrawHelper.getInstance().setSignNum(
                    WithdrawHelper.getInstance().getSignNum() + 1
                )
                WithdrawHelper.getInstance().setSignSuccess(true)
                WithdrawHelper.getInstance().setSignTime(getCurTime())
                binding?.taskViewToday?.refreshItem(index)
            }
        }
        // Runs right after the ad is requested, without waiting for its result.
        requestCountdown()
    }

    /**
     * 指定时间开始启动计时器
     * @param timeSeconds
     */
    private fun startCountdown(timeSeconds: Long) {
        // Locked so that the Timer thread never reads a half-updated value during a restart.
        synchronized(this) { countdownSeconds = viewModel.getSecondsUntilMidnight(timeSeconds) }

        //取消旧计时器
        cancelCountdown()

        //启动计时器
        countdownTimer = Timer().apply {
            val timerTask = object : TimerTask() {
                override fun run() {
                    // The decrement happens under the lock, and the result is kept in a local
                    // variable. The posted UI lambda then shows this tick's value even if another
                    // tick has run since.
                    val remaining = synchronized(this@TaskFragment) { --countdownSeconds }

                    //刷新显示
                    if (resumed) {
                        // `TimerTask` runs on the Timer's own thread, so view updates must be
                        // posted to the UI thread.
                        TaskManager.execTaskOnUIThread {
                            binding?.taskViewToday?.setTimeText(
                                viewModel.formatDuration(
                                    remaining
                                )
                            )
                        }
                    }
                    // At zero the reset is posted to the UI thread, and the countdown is
                    // recomputed with an argument of 0 instead of a server time.
                    if (remaining <= 0) {
                        TaskManager.execTaskOnUIThread { resetDailyTasks() }

                        //重新设置倒计时
                        synchronized(this@TaskFragment) { countdownSeconds = viewModel.getSecondsUntilMidnight(0) }
                    }
                }
            }
            countdownTask = timerTask
            // The first tick comes after 1 s, then one every 1 s.
            schedule(timerTask, 1000, 1000)
        }
    }

    /**
     * 重置日常任务
     */
    private fun resetDailyTasks() {
        //时间倒数完毕,重新进行一次倒数
        AppPrefs.isWatchVideoWidgetHidden = false
        // Clears the per-day counters and flags for video, sign-in and scratch cards, then lets
        // `TaskManager2` reset its own daily state.
        WithdrawHelper.getInstance().setWatchVideoNum(0)
        WithdrawHelper.getInstance().setWatchVideoRewardCount(0)
        AppPrefs.isRewardGot = false
        WithdrawHelper.getInstance().setSignSuccess(false)
        TaskManager2.resetSign()
        ScratchCardManager.resetDaily()
        // After these resets, `nextResetTime` moves to the next day boundary and the list is
        // reloaded one second later.
        TaskManager2.resetDaily()

        //刷新显示下一天重置时间
        nextResetTime =
            (nextResetTime - nextResetTime % MINI_SECONDS_ONE_DAY) + MINI_SECONDS_ONE_DAY

        //刷新显示
        TaskManager.execTaskOnUIThreadDelay({ refreshAfterReset() }, 1000)
    }

    fun getCurTime(): Long {
        // Falls back to the view model's server time until a server time has been stored.
        if (nextResetTime <= 0) {
            return viewModel.getServerTime()
        }
        // Rounds `nextResetTime` down to a whole day in milliseconds, adds a day, and subtracts
        // the remaining countdown. For example, 90,000,000 becomes 86,400,000, then 172,800,000,
        // and with 3600 s left the result is 169,200,000.
        val time =
            nextResetTime - nextResetTime % MINI_SECONDS_ONE_DAY + MINI_SECONDS_ONE_DAY - countdownSeconds * 1000
        LogUtil.i(logTag, "getCurTime: ------------------- time = $time")
        return time
    }

    companion object {
        /**
         * Returned by `getPageType` to identify this page.
         */
        const val TASK_TYPE = 3

        /**
         * One day in milliseconds, 24 × 60 × 60 × 1000.
         */
        private const val MINI_SECONDS_ONE_DAY = 86400000L
    }
}
