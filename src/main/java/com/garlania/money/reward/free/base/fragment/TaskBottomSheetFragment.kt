/*
 * Shows a bottom sheet that lists daily tasks with coin and money balances, and sends each task
 * tap to a reward dialog, a game screen or a sign-in reward ad. initView binds the layout and
 * attaches a list that does not scroll; initData then loads the tasks, wires the click listeners
 * and fills in the balance text. rewardAmount is set when a claimable task is tapped and read
 * again when its dialog closes. isGuideShown, read when the sheet appears, decides whether input
 * is blocked and the watch-video guide runs.
 */
package com.garlania.money.reward.free.base.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.cashout.adapter.AmountFormatter
import app.cashout.adapter.WithdrawHelper
import app.databinding.DialogTaskListBinding
import app.reward.minigame.MoneyManager
import app.reward.stats.TaskEvent
import app.task.TaskAdapter
import app.task.TaskBean
import app.task.TaskCallback
import app.task.TaskManager2
import app.ui.bottomsheet.BaseBottomSheetDialogFragment
import app.util.ScreenUtil
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.activity.LotteryActivity
import com.garlania.money.reward.free.base.cashout.CashOutActivity
import com.garlania.money.reward.free.base.cashout.CashOutMoneyActivity
import com.garlania.money.reward.free.base.cashout.dialog.WatchVideoTipDialog
import com.garlania.money.reward.free.base.scratchCard.ScratchActivity
import com.garlania.money.reward.free.base.step.dialog.RewardMoneyDialog
import com.garlania.money.reward.free.base.step.dialog.WatchGuideDialog
import com.garlania.money.reward.free.base.web.WebActivity
import com.garlania.money.reward.free.base.widget.view.WatchVideoTaskView
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.TaskManager
import analytics.EventTracker
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal

class TaskBottomSheetFragment : BaseBottomSheetDialogFragment(), TaskCallback, View.OnClickListener {

    companion object {
        const val TAG = "TaskBottomSheetFragment"
    }

    private lateinit var binding: DialogTaskListBinding
    /**
     * Reward of the last tapped claimable task. The reward dialog and refreshAfterReward both read
     * it, so it must be set before the dialog is shown.
     */
    private var rewardAmount = 0
    /**
     * Passed to WatchVideoTipDialog as is and may be null.
     */
    var watchVideoTaskView: WatchVideoTaskView? = null
    /**
     * Read in onBottomSheetShown to pick guide mode, and set back to false once the guide step is
     * confirmed.
     */
    var isGuideShown: Boolean = false

    init {
        usePeekHeight = true
    }

    /**
     * Lazy, so requireContext() runs only on first use; initView touches it after the fragment is
     * attached.
     */
    private val adapter by lazy {
        TaskAdapter(requireContext(), R.layout.item_step_task2).apply {
            interactive = true
            redDotVisible = false
        }
    }

    private fun currentNetTime(): Long = UnityTool.getNetTimeStamp()

    /**
     * Skips positions past the end of the list, so position 5 in a 3-item list does nothing.
     */
    private fun notifyItemSafely(position: Int) {
        if (adapter.itemCount > position) {
            adapter.notifyItemChanged(position)
        }
    }

    private fun updateBalanceText() {
        val withdraw = WithdrawHelper.getInstance()
        val bonus: BigDecimal = withdraw.getBonus()
        binding.tvCoinNum.text = AmountFormatter.formatCompactNumber(bonus)
        // Floors to 5 decimal places. If getHundred returned 100, a bonus of 1234 would give
        // 12.34000 before formatting.
        val sub: BigDecimal = bonus.divide(withdraw.getHundred(), 5, BigDecimal.ROUND_FLOOR)
        val format = String.format(
            "≈ %s%s",
            withdraw.getCurrencySymbol(),
            AmountFormatter.formatSmallAmount(sub)
        )
        binding.tvCoinExchange.text = format
    }

    private fun refreshItemsByKey(key: String) {
        // Redraws every row whose tag matches key; if no row matches, nothing changes.
        for (i in 0 until adapter.tasks.size) {
            if (adapter.tasks[i].tag == key) {
                adapter.notifyItemChanged(i)
            }
        }
    }

    private fun refreshAfterReward() {
        // The stored total is credited first, so updateCoinText shows the new amount.
        MoneyManager.addTotalMoneyCount(rewardAmount)
        updateCoinText()
        EventBus.getDefault().post(TaskEvent(4))
    }

    private fun showRewardMoneyDialog(isValid: Boolean, position: Int, taskBean: TaskBean) {
        RewardMoneyDialog(
            requireActivity(),
            BigDecimal.valueOf(rewardAmount.toLong())
        ).withDismissListener {
            // Runs only when the dialog closes: money is credited, the task is marked done, and
            // then its row is redrawn so it shows the finished state.
            refreshAfterReward()
            TaskManager2.markTaskDone(taskBean.tag, taskBean.total)
            notifyItemSafely(position)
            EventBus.getDefault().post(TaskEvent(9))
        }.show()
    }

    private fun updateCoinText() {
        val money = MoneyManager.getTotalMoneyCount()
        binding.tvMoneyNum.text = "" + money
        try {
            val withdraw = WithdrawHelper.getInstance()
            // Money count times the exchange rate, formatted. Any exception while computing or
            // formatting clears the text instead of failing.
            val text = BigDecimal(money).multiply(BigDecimal(withdraw.getMoneyExchange()))
                .let { AmountFormatter.formatWholeMillions(it) }
            val format = String.format("≈ %s%s", withdraw.getCurrencySymbol(), text)
            binding.tvMoneyExchange.text = format
        } catch (e: Exception) {
            e.printStackTrace()
            binding.tvMoneyExchange.text = ""
        }
    }

    private fun showGuideDelayed() {
        // Nothing is scheduled when there is no host activity.
        val activity = hostActivity ?: return
        // The 500 ms delay lets the list lay out; the first row is looked up only when the
        // runnable runs and may still be null.
        TaskManager.execTaskOnUIThreadDelay({
            EventTracker.trackEvent("watchvideo_step2")
            val dialog = WatchGuideDialog(activity, 2, getFirstItemView())
            dialog.setListener(object : WatchGuideDialog.WatchGuideListener {
                override fun onStepConfirmed(step: Int) {
                    // Cleared before dismissing so a later show does not enter guide mode again.
                    isGuideShown = false
                    dismissWithDelayedTip()
                    EventTracker.trackEvent("watchvideo_step3")
                }
            })
            dialog.show()
        }, 500)
    }

    /**
     * First attached child of the list, or null when no row is laid out.
     */
    fun getFirstItemView(): View? {
        return binding.rcTask.getChildAt(0)
    }

    override fun onTaskUpdated(isValid: Boolean, position: Int, taskBean: TaskBean) {
        // Rapid repeat taps are dropped before any state changes.
        if (MoneyManager.isRapidClick()) return

        // Status 3 is ignored, status 1 claims the reward and status 0 starts the task by tag.
        // Other statuses and unknown tags only call trackView.
        if (taskBean.status == 3) return
        trackView()
        if (taskBean.status == 1) {
            // Set before the dialog so its dismiss listener credits this task's reward.
            rewardAmount = taskBean.reward
            showRewardMoneyDialog(isValid, position, taskBean)
        } else if (taskBean.status == 0) {
            when (taskBean.tag) {
                "day_scratch" -> {
                    EventTracker.trackEvent("click_hometask_scratch_go")
                    startActivity(Intent(hostActivity, ScratchActivity::class.java))
                }

                "day_knife" -> {
                    EventTracker.trackEvent("click_hometask_luckyknife_go")
                    hostActivity?.let {
                        WebActivity.start(
                            it,
                            "https://games.example/reward/game/bubble-fruit/play?from=box_list"
                        )
                    }
                }

                "day_lottery" -> {
                    EventTracker.trackEvent("click_hometask_wheel_go")
                    startActivity(Intent(hostActivity, LotteryActivity::class.java))
                }

                "day_sign" -> {
                    EventTracker.trackEvent("click_hometask_dailycheck_go")
                    showSignInRewardAd(position)
                }

                "watch_video_task" -> {
                    EventTracker.trackEvent("click_hometask_watchvideo_go")
                    dismissWithDelayedTip()
                }
            }
        }
    }

    /**
     * The sign count and sign state change only when the ad reports num > 0. Then the tapped row
     * and all rows tagged "sign" are redrawn.
     */
    private fun showSignInRewardAd(position: Int) {
        UnityTool.showRewardAD(false, "SignIn_task", object : RewardAdCloseListener {
            override fun adClose(type: Boolean, num: Int) {
                if (num > 0) {
                    val withdraw = WithdrawHelper.getInstance()
                    withdraw.setSignNum(withdraw.getSignNum() + 1)
                    WithdrawHelper.getInstance().setSignSuccess(true)
                    // Stamped with the network time from UnityTool, not the device clock.
                    WithdrawHelper.getInstance().setSignTime(currentNetTime())
                    notifyItemSafely(position)
                    refreshItemsByKey("sign")
                }
            }
        })
    }

    /**
     * The tip is posted on the fragment's view before dismiss, so it appears about 500 ms after
     * the sheet starts closing. If the view is null, no tip is shown but the sheet still closes,
     * and the host activity is checked only when the tip runs.
     */
    fun dismissWithDelayedTip() {
        view?.postDelayed({
            hostActivity?.let {
                WatchVideoTipDialog(it, watchVideoTaskView).show()
            }
        }, 500)
        dismiss()
    }

    override fun getPeekHeight(): Int {
        // Peek height is a fixed fraction of the screen height, truncated; a 2000 px screen gives
        // 1310 px.
        return (ScreenUtil.getScreenHeight(context) * 0.6551282051282051).toInt()
    }

    override fun initData() {
        // Uses binding, so initView must already have run.
        adapter.tasks = TaskManager2.buildSimpleTasks()
        adapter.setTaskCallback(this)
        binding.lyCoin.setOnClickListener(this)
        binding.lyMoney.setOnClickListener(this)
        binding.ivCancel.setOnClickListener(this)
        // With money disabled, the cash block, spacer, money entry and coin exchange text are
        // hidden, but the balances are still computed below.
        if (!MoneyManager.isMoneyEnabled()) {
            binding.layoutCash.visibility = View.GONE
            binding.spaceTop.visibility = View.GONE
            binding.lyMoney.visibility = View.GONE
            binding.tvCoinExchange.visibility = View.GONE
        }
        updateCoinText()
        updateBalanceText()
    }

    override fun getLayoutId(): Int = R.layout.dialog_task_list

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding = DialogTaskListBinding.bind(view)
        // Vertical scrolling is disabled and nested scrolling is turned off, so the list never
        // scrolls on its own.
        binding.rcTask.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }
        binding.rcTask.adapter = adapter
        binding.rcTask.isNestedScrollingEnabled = false
    }

    override fun onClick(v: View?) {
        if (v == null) return
        if (MoneyManager.isRapidClick()) return
        trackView()
        when (v.id) {
            R.id.ly_coin -> {
                EventTracker.trackEvent("click_hometask_coin")
                // The cash-out screen opens only when the bonus is shown; otherwise only the tap
                // is tracked.
                if (UnityBaseTool.isBonusShow()) {
                    EventTracker.trackEvent("click_earnpage_coin")
                    startActivity(Intent(hostActivity, CashOutActivity::class.java))
                }
            }

            R.id.ly_money -> {
                EventTracker.trackEvent("click_hometask_cash")
                // Same guard as initData, so the money entry does nothing while money is disabled.
                if (MoneyManager.isMoneyEnabled()) {
                    EventTracker.trackEvent("click_earnpage_greenback")
                    startActivity(Intent(hostActivity, CashOutMoneyActivity::class.java))
                }
            }

            R.id.iv_cancel -> dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventTracker.trackEvent("close_hometask")
    }

    override fun onBottomSheetShown() {
        super.onBottomSheetShown()
        // Rebinds every row each time the sheet appears, so task states changed elsewhere show up.
        adapter.notifyDataSetChanged()
        if (isGuideShown) {
            // In guide mode the sheet can't be cancelled, and the overlay takes all touches until
            // the guide step is confirmed.
            isCancelable = false
            binding.guideOverlay.visibility = View.VISIBLE
            binding.guideOverlay.isClickable = true
            binding.guideOverlay.isFocusable = true
            binding.guideOverlay.setOnTouchListener(NoTouchListener())
            showGuideDelayed()
        } else {
            // Without the guide, cancel is allowed again and the overlay is hidden, undoing an
            // earlier guide-mode showing.
            isCancelable = true
            binding.guideOverlay.visibility = View.GONE
        }
    }

    // Consumes every touch so the overlay blocks the list while the guide runs.
    private class NoTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
    }
}
