/*
 * Runs two floating reward bubbles on a shorts page, a fixed bubble with a countdown and a flying
 * bubble, plus a watch-video task icon and a guide finger. init stores the views and routes their
 * taps into onClick, which picks the fixed-bubble reward dialog, the flying-bubble dialog from
 * MibeRixMgr, or the task sheet by view id. Both bubbles are shown only while
 * UnityBaseTool.isBonusShow() is true. The flying bubble stays locked until the first fixed-bubble
 * reward, and that flag is kept in CacheStore. The host calls init first, then onVisible and
 * onInvisible as the page shows and hides, and onDestroy last, after which coroutines launched on
 * scope no longer run.
 */
package app.shorts

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import app.cashout.adapter.AmountFormatter
import app.cashout.adapter.WithdrawHelper
import app.cashout.netconfig.CashOutManager
import app.reward.cashout.api.callback.CalRewardsListener
import app.reward.minigame.MoneyManager
import app.miberix.MibeRixMgr
import com.garlania.money.reward.free.base.module.miberix.MibeRixDialog
import analytics.EventTracker
import app.util.AppPrefs
import app.util.CacheStore
import app.util.RewardPrefs
import audio.bgm.AppBgmHelper
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.cashout.netconfig.bean.RewardDetailDTO
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawRewardDTO
import com.garlania.money.reward.free.base.fragment.TaskBottomSheetFragment
import com.garlania.money.reward.free.base.step.dialog.CommonRewardDialog
import com.garlania.money.reward.free.base.step.dialog.RewardDialog
import com.garlania.money.reward.free.base.widget.ShortsFixedView
import com.garlania.money.reward.free.base.widget.ShortsFlyView
import com.garlania.money.reward.free.base.widget.view.FingerView
import com.garlania.money.reward.free.base.widget.view.WatchVideoTaskView
import com.ss.baselib.base.stat.util.DialogUtil
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.getContextFragmentManager
import com.ss.baselib.base.util.safeCall
import com.ss.baselib.base.widget.dialog.LoadingDialog
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShortsFloatHelper : View.OnClickListener {
    /**
     * Main-thread coroutine scope for reward requests and dialogs; onDestroy cancels it.
     */
    private val scope = MainScope()

    companion object {
        const val TAG = "ShortsFloatHelper"
        // While false, every guarded log call below is skipped.
        private const val DEBUG = false
        fun isDebug() = DEBUG

        // Cooldown before the flying bubble is shown again: 5000 ms, logged as 5000 / 1000 = 5 s.
        const val CD_DELAY_MS = 5000L

        const val MAX_RETRY_COUNT = 5

        //是否领取过固定气泡的首次奖励
        private const val HAD_CLAIM_FIXED_BALL_FIRST_REWARD_KEY =
            "key_bool_had_claim_fixed_ball_first_reward"

        // Persisted across launches; updateFlyBall(false) sets it the first time a fixed-bubble
        // reward succeeds.
        fun hadClaimFixedBallFirstReward(): Boolean {
            return CacheStore.getInstance()
                .getBoolean(HAD_CLAIM_FIXED_BALL_FIRST_REWARD_KEY, false)
        }

        fun setHadClaimFixedBallFirstReward(had: Boolean) {
            CacheStore.getInstance().putBoolean(HAD_CLAIM_FIXED_BALL_FIRST_REWARD_KEY, had)
        }
    }

    interface FloatBallListener {
        fun onViewClicked(v: View)
        fun onStateChanged(show: Boolean)
        fun onRewardStateChanged(show: Boolean, nextTime: Int)
    }

    /**
     * One sheet instance is created on first use and reused for every later showTaskSheet call.
     */
    private val taskSheetLazy = lazy { TaskBottomSheetFragment() }
    private val taskSheet get() = taskSheetLazy.value

    private val hadClickFixedBallKey = "key_bool_had_click_fixed_ball"
    private val unlockFlyCoinBubbleKey = "key_bool_unlock_fly_coin_bubble"
    /**
     * The getter ignores the backing field and reads CacheStore each time, so the unlock survives
     * restarts; the setter writes the value through to CacheStore.
     */
    private var isFlyCoinBubbleUnlocked = false
        get() {
            return CacheStore.getInstance()
                .getBoolean(unlockFlyCoinBubbleKey, false)
        }
        set(value) {
            field = value
            CacheStore.getInstance().putBoolean(unlockFlyCoinBubbleKey, field)
        }


    /**
     * Records that the user has tapped the fixed bubble; this stops the guide finger from being
     * shown again after later countdowns.
     */
    private fun setHadClickFixedBall(had: Boolean) {
        CacheStore.getInstance().putBoolean(hadClickFixedBallKey, had)
    }

    private fun hadClickFixedBall(): Boolean {
        return CacheStore.getInstance().getBoolean(hadClickFixedBallKey, false)
    }


    //是否领取过固定气泡的气泡插屏展示
    private val rotateCoinShowFullVideoAdKey = "key_bool_rotate_coin_show_full_video_ad"

    /**
     * Second-stage flag for the fixed-bubble interstitial; see hasInterstitial for how it and
     * hadClickFixedBall combine.
     */
    private fun setShowFullVideoAdForHadClickFixedBall(had: Boolean) {
        CacheStore.getInstance().putBoolean(rotateCoinShowFullVideoAdKey, had)
    }

    private fun isShowFullVideoAdForHadClickFixedBall(): Boolean {
        return CacheStore.getInstance().getBoolean(rotateCoinShowFullVideoAdKey, false)
    }


    //==============================起飞气泡=======================================================================
    private val FLY_BALL_CD_MSG = 101
    /**
     * Lazy, so the Handler is created on first use; it is bound to the main looper, so its
     * messages run on the UI thread.
     */
    private val handlerLazy = lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // Fires CD_DELAY_MS after updateFlyBall(true); the bonus switch is checked
                    // again here because it may have changed during the cooldown.
                    FLY_BALL_CD_MSG -> {
                        if (isDebug()) {
                            LogUtil.d(TAG, "飞行金币气泡CD时间到")
                        }
                        //绘制飞行气泡
                        if (isFlyBonusShown()) {
                            if (isDebug()) {
                                LogUtil.d(TAG, "展示飞行金币宝箱")
                            }
                            // The bubble is drawn only while the page is visible; if the cooldown
                            // ends in the background, onVisible's startFlyBall brings it back
                            // instead.
                            if (visible) {
                                flyBall?.show(activity)
                            }
                        } else {
                            if (isDebug()) {
                                LogUtil.e(TAG, "金币开关为关，隐藏飞行金币宝箱")
                            }
                            flyBall?.visibility = View.GONE
                        }
                    }
                }
            }

        }
    }
    private val handler: Handler get() = handlerLazy.value


    private var activity: Activity? = null
    private var context: Context? = null
    private var fixedBall: ShortsFixedView? = null//绿钞
    private var flyBall: ShortsFlyView? = null//金币

    private var listener: FloatBallListener? = null

    private var flyBallType = 0

    private var visible = false

    private var watchVideoTaskView: WatchVideoTaskView? = null

    private var fingerView: FingerView? = null

    /**
     * 固定绿钞气泡
     */
    private fun refreshFixedBallState(isFirst: Boolean = false) {
        refreshFixedBallVisibility()
        val fixedBall = this.fixedBall
        if (fixedBall?.visibility == View.VISIBLE) {
            fixedBall.updateCountDown(isFirst)
        }
    }

    /**************************************************************************************
     *****************************************飞行气泡***********************************************
     */


    private fun updateFlyBall(isFlyBall: Boolean) {
        // true hides the flying bubble and starts its cooldown; false follows a fixed-bubble
        // reward, restarting the countdown with isFirst and unlocking the flying bubble once.
        if (isFlyBall) {
            //启动CD
            flyBall?.hide()
            if (isDebug()) {
                LogUtil.d(TAG, "飞行金币气泡进行CD时间：${CD_DELAY_MS / 1000}s")
            }
            // Dropping any pending message first means repeated calls restart the 5 s cooldown
            // instead of queueing several redraws.
            handler.removeMessages(FLY_BALL_CD_MSG)
            handler.sendEmptyMessageDelayed(FLY_BALL_CD_MSG, CD_DELAY_MS)
        } else {

            refreshFixedBallState(true)

            if (!hadClaimFixedBallFirstReward()) {
                setHadClaimFixedBallFirstReward(true)
            }

            if (!isFlyCoinBubbleUnlocked) {
                if (isDebug()) {
                    LogUtil.d(TAG, "解锁飞行气泡")
                }
                //解锁飞行气泡
                isFlyCoinBubbleUnlocked = true
                startFlyBall()
            }
        }
    }

    /**
     * The fixed and flying checks read the same UnityBaseTool flag, so both bubbles are switched
     * on and off together.
     */
    private fun isFixedBonusShown(): Boolean {
        return UnityBaseTool.isBonusShow()
    }

    private fun isFlyBonusShown(): Boolean {
        return UnityBaseTool.isBonusShow()
    }

    /**
     * When the switch is off the bubble is GONE and its countdown is stopped, so no time runs down
     * while it is hidden.
     */
    private fun refreshFixedBallVisibility() {
        val isOpen = isFixedBonusShown()
        if (isOpen) {
            fixedBall?.visibility = View.VISIBLE
        } else {
            if (DEBUG) {
                LogUtil.e(TAG, "init 绿钞开关关闭")
            }
            fixedBall?.visibility = View.GONE
            stopFixedBallCountdown()
        }
    }

    /**
     * The flying bubble becomes INVISIBLE rather than GONE, so it keeps its layout space, and its
     * animation is stopped through onHostStop.
     */
    private fun refreshFlyBallVisibility() {
        val isOpen = isFlyBonusShown()
        if (isOpen) {
            flyBall?.visibility = View.VISIBLE
        } else {
            if (DEBUG) {
                LogUtil.e(TAG, "init 金币开关关闭")
            }
            flyBall?.visibility = View.INVISIBLE
            stopFlyBall()
        }
    }

    private fun stopFixedBallCountdown() {
        // `!= true` also returns when fixedBall is null, because the safe call then gives null.
        if (fixedBall?.countingDown != true) {
            return
        }
        if (DEBUG) {
            LogUtil.i(TAG, "固定绿钞气泡停止倒计时，剩余时间：" + fixedBall?.curRemainingTime + " s")
        }
        fixedBall?.onStop()
    }

    private fun stopFlyBall() {
        if (DEBUG) {
            LogUtil.i(TAG, "停止飞行气泡")
        }
        flyBall?.onHostStop()
    }

    //==============================金币气泡===================================================================
    /**
     * 请求金币奖励并弹出奖励弹窗
     */
    private fun tryToGetRewardCoin(activity: Activity, isFlyBall: Boolean) {
        if (!DialogUtil.isShouldShow(activity)) {
            return
        }
        if (isFlyBall) {
            flyBall?.visibility = View.GONE
        }
        val loadingDialog = LoadingDialog(activity, null)
        loadingDialog.show()
        CashOutManager.getInstance().calRewards(object : CalRewardsListener {
            override fun onResult(isSuccess: Boolean, data: WithdrawRewardDTO?) {
                if (!DialogUtil.isShouldShow(activity)) {
                    return
                }
                val rewards = data?.rewards
                scope.launch {
                    if (isSuccess && rewards != null) {
                        val val_str = AmountFormatter.formatAmount(rewards)
                        WithdrawHelper.getInstance().addBonus(rewards)
                        LogUtil.d(TAG, "金币获取:$val_str")
                        val dialog: RewardDialog = RewardDialog(activity, val_str) {
                            listener?.onStateChanged(false)
                        }
                        dialog.setOnDismissListener {
                            updateFlyBall(isFlyBall)
                        }
                        dialog.show()
                        WithdrawHelper.getInstance().advanceGearCollectCounts()
                    } else {
                        if (isFlyBall) {
                            flyBall?.visibility = View.VISIBLE
                            startFlyBall()
                        }
                    }
                    loadingDialog.dismiss()
                }
            }
        })
    }

    /**
     * 绿钞气泡点击
     */
    private fun claimRotateCoinReward() {
        // 之前是否点击过固定气泡
        val hadAd = hadClickFixedBall()
        setHadClickFixedBall(true)
        fingerView?.setVisibility(View.GONE)
        scope.launch {
            // Leaves without a dialog when the activity can't show one or no reward detail could
            // be fetched.
            val rewardDetail: RewardDetailDTO = getRewardDetail(activity, false) ?: return@launch
            val curActivity = activity ?: return@launch
            CommonRewardDialog.create(curActivity, false, rewardDetail.rewards,
                rewardDetail.multiple, hadAd, "shorts_rotate_coin_reward",
                "shorts_rotate_coin_inter", "", object : CommonRewardDialog.RewardListener {
                    override fun onRewarded(multiple: Int, reward: BigDecimal) {
                        scope.launch {
                            // Claims the reward at the multiple the dialog reports; a null result
                            // means the claim failed.
                            val result = CashOutManager.getInstance().obtainReward(1, multiple)
                            if (result == null) {
                                // On failure only the countdown is restarted; no bonus is added
                                // and the flying bubble isn't unlocked.
                                refreshFixedBallState()
                            } else {
                                WithdrawHelper.getInstance().addBonus(result.rewards)
                                // Success restarts the fixed countdown with isFirst, sets the
                                // first-reward flag and unlocks the flying bubble on the first
                                // claim.
                                updateFlyBall(false)
                                if (listener != null) {
                                    listener!!.onStateChanged(false)
                                }
                                RewardPrefs.incrementCoinBubble()
                                WithdrawHelper.getInstance().advanceGearCollectCounts()
                            }
                        }
                    }

                    // First tap ever gives false. On the second tap the flag is still false, so it
                    // is set and false is returned. From the third tap on it returns true, so the
                    // interstitial starts on the third fixed-bubble dialog.
                    override fun hasInterstitial(): Boolean {
                        if (!hadAd) {
                            return false
                        }
                        val isShow = isShowFullVideoAdForHadClickFixedBall()
                        if (!isShow) {
                            setShowFullVideoAdForHadClickFixedBall(true)
                        }
                        return isShow
                    }

                    override fun onClaimClick() {
                        EventTracker.track("click_coins_claim_video")
                    }

                    override fun onMultiClaimClick() {
                        EventTracker.track("click_coins_manyclaim_video")
                    }

                }
            ).show()
            EventTracker.track("show_coins_pop_video")
        }
    }

    /**
     * 任务弹窗
     */
    private fun showTaskSheet(activity: Activity) {
        EventTracker.track("click_progressball")
        val supportFragmentManager = activity.getContextFragmentManager()
        if (supportFragmentManager != null) {
            taskSheet.apply {
                // The guide is shown while the watch-video guide step is below 2; for example step
                // 0 or 1 gives true and step 2 gives false.
                isGuideShown = AppPrefs.watchVideoGuideStep < 2
                watchVideoTaskView = this@ShortsFloatHelper.watchVideoTaskView
            }
            // The sheet's settings above are applied even when it is already on screen, but it
            // isn't shown twice; an added sheet or any fragment with this tag ends the call.
            if (taskSheet.isAdded || supportFragmentManager.findFragmentByTag("TaskBottomSheetFragment") != null) return
            EventTracker.track("show_hometask")
            // Removing first clears any earlier transaction that still holds the reused sheet;
            // safeCall keeps an exception here from stopping the show below.
            safeCall {
                supportFragmentManager.beginTransaction()
                    .remove(taskSheet)
                    .commit()
            }
            taskSheet.show(supportFragmentManager, "TaskBottomSheetFragment")
        }
    }

    /**
     * 获取奖励金额
     */
    private suspend fun getRewardDetail(activity: Activity?, isFlyBall: Boolean): RewardDetailDTO? {
        if (!DialogUtil.isShouldShow(activity)) {
            return null
        }
        if (isFlyBall) {
            flyBall?.visibility = View.GONE
        }

        val localDetail = CashOutManager.getInstance().getCachedRewardDetail()
        if (localDetail != null) {
            return localDetail
        }

        val loadingDialog = LoadingDialog(activity, null)
        // Showing and dismissing the loading dialog must happen on the main thread, so the fetch
        // runs inside a Main context.
        return withContext(Dispatchers.Main) {
            loadingDialog.show()
            val reward: RewardDetailDTO? = CashOutManager.getInstance().getRewardDetail()
            loadingDialog.dismiss()
            return@withContext reward
        }
    }


    /**
     * Must run before the other public methods: until it does, the views are null and the
     * null-safe calls elsewhere do nothing.
     */
    fun init(
        fragment: Fragment, flyMoneyBall: ShortsFlyView, fixedMoneyBall: ShortsFixedView,
        watchVideoTask: WatchVideoTaskView,
        fingerView: FingerView,
        ball_type: Int,
        listener: FloatBallListener?
    ) {
        this.context = fragment.context
        this.activity = fragment.activity
        this.listener = listener
        this.flyBallType = ball_type
        this.watchVideoTaskView = watchVideoTask
        this.fingerView = fingerView
        refreshWatchVideoIcon()
        // The two bubble views follow the fragment's lifecycle directly, besides the start and
        // stop calls this helper makes.
        fragment.lifecycle.addObserver(flyMoneyBall)
        fragment.lifecycle.addObserver(fixedMoneyBall)


        // The flying view reports taps through both clickCallback and the regular click listener,
        // and both end in the same onClick path.
        flyMoneyBall.clickCallback = {
            onClick(flyMoneyBall)
        }

        flyMoneyBall.setOnClickListener(this)
        fixedMoneyBall.listener = object : ShortsFixedView.Listener {
            override fun onCountDownClicked() {
                onClick(fixedMoneyBall)
            }

            // The guide finger appears after a countdown only until the user has tapped the fixed
            // bubble once.
            override fun onCountDownFinished() {
                if (!hadClickFixedBall()) {
                    fingerView.visibility = View.VISIBLE
                }
            }
        }

        watchVideoTask.setOnClickListener(this)
        fingerView.setOnClickListener(this)

        // The bubble fields are assigned last, so refreshWatchVideoIcon above runs while they may
        // still be null, and that refresh only touches the task icon.
        fixedBall = fixedMoneyBall
        flyBall = flyMoneyBall
        if (DEBUG) {
            LogUtil.i(TAG, "init success")
        }
    }

    /**
     * 处理飞行气泡区域的全局触摸
     */
    fun onFlyBallTouch(event: MotionEvent): Boolean {
        if (!isFlyBonusShown()) {
            return false
        }
        val fly_ball = flyBall ?: return false
        // particle.size() is used as both width and height, so the hit area is a square at the
        // view's top-left corner on screen.
        val ballSize = fly_ball.particle.size()
        val fixedSize = ballSize
        val touchX = event.rawX.toInt()
        val touchY = event.rawY.toInt()

        // 获取view在屏幕中bigBallX,bigBallY的坐标
        val location = IntArray(2)
        fly_ball.getLocationOnScreen(location)
        val point = Point(location[0], location[1])
        val bigBallX = point.x
        val bigBallY = point.y

        // 识别全局触摸，获取bigBall所在的rect
        val rect = Rect(bigBallX, bigBallY, bigBallX + ballSize, bigBallY + fixedSize)
        // 判断当前触摸点的坐标是否落在bigBall的区域中
        val contains = rect.contains(touchX, touchY)
        if (contains) {
            // 如果在bigBall区域中，则触发bigBall点击
            onClick(fly_ball)
        }
        // 如果触摸点坐标在bigBall区域中，则将手指触摸事件进行消费
        return contains
    }

    /**
     * Drops the activity and listener, stops the flying bubble's work, and removes every pending
     * handler message, including a queued cooldown redraw.
     */
    fun onDestroy() {
        activity = null
        listener = null
        flyBall?.cancelAll()
        handler.removeCallbacksAndMessages(null)
        if (DEBUG) {
            LogUtil.i(TAG, "onDestroy")
        }
        scope.cancel()
    }

    /**
     * Cleared before stopping, so a cooldown message arriving while hidden doesn't show the flying
     * bubble.
     */
    fun onInvisible() {
        visible = false
        stopFlyBall()
        stopFixedBallCountdown()
    }

    fun onVisible() {
        visible = true
        // A delayed guide step runs after a post on the fixed bubble, so it fires once the current
        // UI work is done and visible is already true.
        if (AppPrefs.isGuideStepDelayed) {
            fixedBall?.post {
                triggerWatchVideoStep()
            }
        }
        if (DEBUG) {
            LogUtil.i(TAG, "onVisible")
        }
        refreshWatchVideoIcon()
        startFlyBall()
        refreshFixedBallState()
    }

    /**
     * The task icon is shown when the first-slide guide check passes, money is enabled, the widget
     * isn't hidden by the user, and no watch-video reward is eligible; in any other case it is
     * hidden.
     */
    fun refreshWatchVideoIcon() {
        val appPrefs = AppPrefs
        val b =
            appPrefs.startGuideIfFirstSlide() && MoneyManager.isMoneyEnabled() && !appPrefs.isWatchVideoWidgetHidden

        val iconProvider = WithdrawHelper.getInstance()
        if (b && !iconProvider.isWatchVideoRewardEligible()) {
            val visibility = watchVideoTaskView?.visibility
            if (visibility != View.VISIBLE) {
                EventTracker.track("show_icon_watchvideo")
                watchVideoTaskView?.setVisibility(View.VISIBLE)
            }
        } else {
            val visibility = watchVideoTaskView?.visibility ?: 0
            // The close event is tracked only if the icon isn't already INVISIBLE; the actual hide
            // happens 1000 ms later.
            if (visibility != View.INVISIBLE) {
                EventTracker.track("close_icon_watchvideo")
                watchVideoTaskView?.postDelayed({ watchVideoTaskView?.visibility = View.INVISIBLE }, 1000L)
            }
        }
        watchVideoTaskView?.refreshView()
    }

    /**
     * Does nothing until the first fixed-bubble reward unlocks it. After that the bonus switch
     * decides visibility, and the animation starts only when both the bubble and the activity are
     * present.
     */
    fun startFlyBall() {
        if (!isFlyCoinBubbleUnlocked) {
            if (DEBUG) {
                LogUtil.e(TAG, "飞行气泡未解锁")
            }
            return
        }
        refreshFlyBallVisibility()
        // refreshFlyBallVisibility makes the bubble INVISIBLE when the switch is off, so this
        // check also covers a closed switch.
        if (flyBall?.visibility != View.VISIBLE) {
            return
        }
        if (DEBUG) {
            LogUtil.i(TAG, "开始飞行气泡")
        }
        flyBall?.let {
            activity?.apply {
                it.onHostStart(this, flyBallType)
            }
        }

    }

    /**
     * Advances the watch-video guide to step 1 only while the page is visible, and only when the
     * bonus is off or the guide hasn't started; it also clears the delayed flag that onVisible
     * checks.
     */
    fun triggerWatchVideoStep() {
        if (!isFixedBonusShown() || !AppPrefs.isWatchVideoGuideStarted) {
            if (!visible) return
            EventTracker.track("watchvideo_step1")
            AppPrefs.watchVideoGuideStep = 1
            AppPrefs.isGuideStepDelayed = false
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // Rapid repeat taps are dropped before anything else happens, so background music and the
        // listener are untouched too.
        if (MoneyManager.isRapidClick()) return
        AppBgmHelper.instance.stop()
        // The listener hears every accepted tap before the per-view handling runs.
        listener?.onViewClicked(v)
        when (v.id) {
            // The guide finger claims the same reward as tapping the fixed bubble.
            R.id.fixed_money_view, R.id.iv_guide_finger -> {
                EventTracker.track("click_spincoin")
                claimRotateCoinReward()
            }

            R.id.fly_money_view -> {
                if (!isFlyBonusShown()) {
                    if (isDebug()) {
                        LogUtil.e(TAG, "金币开关为关，不响应点击事件")
                    }
                } else {
                    EventTracker.track("click_coinball")
                    activity?.run {
                        // Whatever the dialog result, the flying bubble is restarted; counts and
                        // the state callback are updated only when the dialog reports true.
                        MibeRixMgr.showDialog(this, 0, object : MibeRixDialog.FinishListener { override fun onFinish(it: Boolean) {
                            if (it) {
                                listener?.onStateChanged(false)
                                RewardPrefs.incrementCoinBubble()
                                WithdrawHelper.getInstance().advanceGearCollectCounts()
                            }
                            startFlyBall()
                        } })
                    }
                }
            }

            R.id.v_watch_video_task -> {
                // The tap opens the task sheet: with its guide before step 2 of the watch-video
                // guide, plain after it; the sheet's watch-video row brings the tip.
                activity?.run { showTaskSheet(this) }
            }
        }
    }


}
