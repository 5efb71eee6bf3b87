/*
 * Drives two reward bubbles on a fragment: a flash view that opens a virtual game dialog, and a
 * fly view that opens a dialog through MibeRixMgr. bindViews must run first, because every later
 * call reaches the views through nullable fields that stay null until then. A main-thread Handler
 * carries two delayed messages: one re-polls the flash view each second, and the other ends the
 * fly view countdown after SMALL_BALL_DELAY_MS. Outcomes reach the optional StateListener as true
 * for a game grant and false for a cash or fly reward. destroy releases the views, clears all
 * pending messages and cancels the coroutine scope.
 */
package app.reward.minigame

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.fragment.app.Fragment
import analytics.EventTracker
import app.cashout.adapter.AmountFormatter
import app.cashout.adapter.WithdrawHelper
import app.cashout.netconfig.CashOutManager
import app.reward.cashout.api.callback.CalRewardsListener
import app.reward.dialog.GameDialogListener
import app.reward.dialog.GameDialogUtil
import app.reward.stats.TaskEvent
import app.miberix.MibeRixMgr
import app.util.AppPrefs
import app.util.RewardPrefs
import audio.bgm.AppBgmHelper
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawRewardDTO
import com.garlania.money.reward.free.base.module.miberix.MibeRixDialog
import com.garlania.money.reward.free.base.step.dialog.RewardDialog
import com.garlania.money.reward.free.base.step.dialog.RewardVirtualGameDialog
import com.garlania.money.reward.free.base.widget.MoneyFlashView
import com.garlania.money.reward.free.base.widget.MoneyFlyView
import com.ss.baselib.base.stat.util.DialogUtil
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.widget.dialog.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Implements View.OnClickListener, so one instance serves both bubble views, and onClick tells
 * them apart by view id.
 */
class MiniGameHelper(activity: Activity?) : View.OnClickListener {
    var listener: StateListener? = null
    var activity: Activity? = null
    private var flashView: MoneyFlashView? = null
    private var flyView: MoneyFlyView? = null
    private var rewarding = false
    /**
     * Holds the last value passed to onVisible, so the fly view can be restarted with it after its
     * dialog finishes.
     */
    private var bonus = 0
    /**
     * MainScope uses the main dispatcher, so UI work launched from network callbacks runs on the
     * UI thread; destroy cancels it.
     */
    private val scope: CoroutineScope = MainScope()

    val delayMsgWhat = 1076
    /**
     * Created lazily on first use, and the no-argument Handler constructor binds to the calling
     * thread's Looper, so the first call that touches it should come from the main thread.
     */
    private val handler: Handler by lazy {
        object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // Polls the flash bubble once a second for as long as it reports true
                    1075 -> {
                        val flashView = flashView
                        // When isFlashing() turns false the message is simply not re-posted, which stops
                        // the one-second poll.
                        if (flashView != null && flashView.isFlashing()) {
                            scheduleFlashMessage()
                            return
                        }
                    }

                    // Bubble availability is checked again at delivery, so a countdown posted
                    // while bubbles were enabled does nothing if they have since been disabled.
                    delayMsgWhat -> {
                        if (MiniGameStatus.isBubbleEnabled()) {
                            LogUtil.i(TAG, "addDelaySmallBallMsg: ------------ 飞行气泡倒计时结束 ---")
                            flyView?.onCountdownEnd()
                        }
                        return
                    }
                }
            }
        }
    }

    init {
        LogUtil.i(TAG, ": -------- activity is null = ${activity == null}")
        this.activity = activity
    }

    private fun scheduleFlashMessage() {
        handler.sendEmptyMessageDelayed(1075, 1000L)
    }

    /**
     * Removing any pending countdown first means repeated calls restart the 15000 ms timer instead
     * of queuing several end events.
     */
    private fun scheduleSmallBallMessage() {
        LogUtil.i(TAG, "addDelaySmallBallMsg: ------------ 飞行气泡倒计时 ---")
        handler.removeMessages(delayMsgWhat)
        handler.sendEmptyMessageDelayed(delayMsgWhat, SMALL_BALL_DELAY_MS)
    }

    /**
     * When flash is true, the flash view is shown and its one-second poll starts; otherwise the
     * fly view is shown and its countdown restarts.
     */
    private fun showBubble(flash: Boolean) {
        if (flash) {
            flashView?.show()
            scheduleFlashMessage()
        } else {
            flyView?.show()
            scheduleSmallBallMessage()
        }
    }

    /**
     * On a grant, both bubbles are shown again and their timers restart; on dismiss, both are
     * hidden and the listener unregisters itself from GameDialogUtil. The grant's index and reward
     * values are not used here.
     */
    private fun showRewardGame() {
        val rewardGameDialog = RewardVirtualGameDialog(activity, object : GameDialogListener {
            override fun onRewardGranted(index: Int, reward: Int) {
                listener?.onStateChanged(true)
                WithdrawHelper.getInstance().advanceGreenCollectCounts()
                showBubble(true)
                showBubble(false)
            }

            override fun onDismissed() {
                GameDialogUtil.unregister(this)
                flashView?.visibility = View.GONE
                flashView?.hide()
                flyView?.visibility = View.GONE
                flyView?.hide()
            }

            override fun onSkipped() {}
        })
        rewardGameDialog.show()
    }

    /**
     * Hides and stops the fly view behind a loading dialog, then asks CashOutManager for a reward
     * and either shows a RewardDialog or makes the fly view visible again. The activity is checked
     * before the request and again in the callback, since it may be gone when the result arrives.
     */
    private fun tryReward(activity: Activity) {
        if (!DialogUtil.isShouldShow(activity)) {
            rewarding = false
            return
        }
        flyView?.visibility = View.GONE
        val loadingDialog = LoadingDialog(activity, null)
        loadingDialog.show()
        flyView?.stop()
        CashOutManager.getInstance().calRewards(object : CalRewardsListener {
            override fun onResult(success: Boolean, data: WithdrawRewardDTO?) {
                if (!DialogUtil.isShouldShow(activity)) {
                    rewarding = false
                    return
                }
                val rewards = data?.rewards
                scope.launch {
                    if (success && rewards != null) {
                        val formatted = AmountFormatter.formatAmount(rewards)
                        val instance2 = WithdrawHelper.getInstance()
                        // The bonus is credited before the dialog appears; the dialog's own
                        // callback only reports false to the listener.
                        instance2.addBonus(rewards)
                        val rewardDialog = RewardDialog(activity, formatted) {
                            listener?.onStateChanged(false)
                        }
                        // Dismissing the reward dialog shows the fly bubble again and restarts its
                        // countdown.
                        rewardDialog.setOnDismissListener { showBubble(false) }
                        rewardDialog.show()
                        instance2.advanceGearCollectCounts()
                    } else {
                        // On failure or missing rewards the fly view becomes visible again but is
                        // not restarted, since it was stopped before the request.
                        flyView?.visibility = View.VISIBLE
                    }
                    loadingDialog.dismiss()
                }
            }
        })
    }

    override fun onClick(v: View?) {
        // Rapid repeat taps are dropped before the click sound or any dialog.
        if (MoneyManager.isRapidClick()) {
            return
        }
        AppBgmHelper.instance.playClickBgm()
        if (v != null && v.id == R.id.money_flash) {
            // A tap on the flash bubble does nothing unless isClickEnabled() reports true.
            if (flashView?.isClickEnabled() == true) {
                flashView?.onStop()
                EventTracker.trackEvent("click_minigame_bubble")
                showRewardGame()
                AppPrefs.isMiniGameRedDot = false
                // TaskEvent(9) is posted on EventBus only after a tap that actually opened the
                // game.
                EventBus.getDefault().post(TaskEvent(9))
            }
        } else if (v != null && v.id == R.id.money_fly) {
            EventTracker.trackEvent("click_minigame_flybubble")
            // When the dialog finishes, the fly view always restarts with the bonus saved by
            // onVisible. A payout also reports false, increments the coin-bubble count and
            // advances the gear collect count.
            MibeRixMgr.showDialog(activity, 1, object : MibeRixDialog.FinishListener {
                override fun onFinish(hadReward: Boolean) {
                    if (hadReward) {
                        listener?.onStateChanged(false)
                        RewardPrefs.incrementCoinBubble()
                        WithdrawHelper.getInstance().advanceGearCollectCounts()
                    }
                    rewarding = false
                    flyView?.start(bonus)
                }
            })
        }
    }

    /**
     * If bubbles are disabled, both views are hidden and never stored, so later calls on them do
     * nothing. Otherwise both views follow the fragment lifecycle and send their taps to this
     * helper.
     */
    fun bindViews(fragment: Fragment, smallView: MoneyFlyView, bigView: MoneyFlashView) {
        if (!MiniGameStatus.isBubbleEnabled()) {
            LogUtil.i(TAG, "initView: ----------------")
            smallView.visibility = View.GONE
            bigView.visibility = View.GONE
            return
        }

        smallView.visibility = View.VISIBLE
        bigView.visibility = View.VISIBLE
        fragment.lifecycle.addObserver(smallView)
        fragment.lifecycle.addObserver(bigView)
        smallView.setOnClickListener(this)
        bigView.setOnClickListener(this)
        flashView = bigView
        flyView = smallView
        LogUtil.i(TAG, "init ---: -------")
    }

    fun destroy() {
        flyView?.release()
        flashView?.onDestroy()
        // A null token removes every message, both the flash poll and the fly countdown.
        handler.removeCallbacksAndMessages(null)
        scope.cancel()
    }

    fun startSmallBall() {
        flyView?.stop()
    }

    /**
     * Stores bonus for later restarts. The fly view runs only while UnityBaseTool.isBonusShow() is
     * true, but the flash view is refreshed in both cases.
     */
    fun onVisible(bonus: Int) {
        this.bonus = bonus
        if (UnityBaseTool.isBonusShow()) {
            flyView?.visibility = View.VISIBLE
            flyView?.start(bonus)
        } else {
            flyView?.stop()
            flyView?.visibility = View.GONE
            LogUtil.e(TAG, "金币开关关闭，不展示飞行宝箱")
        }
        flashView?.refresh()
        LogUtil.i(TAG, "onVisible: -------")
    }

    /**
     * Receives true after a virtual game grant and false after a cash or fly reward.
     */
    interface StateListener {
        fun onStateChanged(state: Boolean)
    }

    companion object {
        private const val TAG = "MiniGameHelper"
        const val SMALL_BALL_DELAY_MS = 15000L
        const val MAX_BUBBLES = 10
    }
}
