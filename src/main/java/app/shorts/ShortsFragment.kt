/*
 * Runs a short-video page that plays a configured video plan, shows money and coin balance views,
 * and steps a new user through guide dialogs that end in a cash-out screen or a reward animation.
 * Playback waits on two readiness flags, one set by the video's first play state and one by the
 * shot config state. tryShowVideo checks both, then sets the view model's hidden LiveData, and
 * onCanPlayChanged starts the video and the guide. A failure on either side shows a retry panel.
 * onVisible and onInvisible pause and resume the video, animations and money manager, and replay
 * errors or guide steps that were deferred while the page was hidden. EventBus events, LiveData
 * observers and guide callbacks all end in refreshMoneyProgress, refreshCoinProgress or the fly
 * animations.
 */
package app.shorts

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import baselib.util.storage.DeviceIdentity
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.activity.HomeActivity
import com.garlania.money.reward.free.base.cashout.CashOutNewActivity
import com.garlania.money.reward.free.base.module.tube.ShortsVideoMoneyMgr
import app.reward.stats.TaskEvent
import guide.NewUserGuideMgr
import app.lottery.ui.BaseBindingFragment
import viewmodel.SwitchViewModel
import app.reward.minigame.MoneyManager
import com.garlania.money.reward.free.base.step.dialog.TubeGuideDialog
import app.util.ClickUtil
import app.util.RewardPrefs
import app.util.ScreenUtil
import app.cashout.adapter.WithdrawHelper
import app.cashout.netconfig.CashOutManager
import app.databinding.FragmentShortsBinding
import com.mai.spine.ext.SpineAnimUtil
import com.safedk.android.utils.Logger
import com.ss.baselib.base.ad.openad.OpenAdManager
import app.ads.mediation.format.TraceUtil
import com.ss.baselib.base.event.MoneySwitchEvent
import com.ss.baselib.base.event.NetNormalEvent
import com.ss.baselib.base.limit.frequency.core.FrequencyManager
import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.stat.util.DialogUtil
import analytics.EventTracker
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.util.LogUtil
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShortsFragment : BaseBindingFragment<FragmentShortsBinding>(), View.OnClickListener, View.OnTouchListener {

    /**
     * Assigned in initViewModel. Any earlier access throws, and observeLiveData already relies on
     * it being set.
     */
    private lateinit var viewModel: ShortsViewModel
    /**
     * Scoped to the host activity, so other screens of that activity see the same instance. Its
     * flag is set true only when a guide step actually proceeds in showGuideDialog, and every
     * other guide or cash-out exit sets it back to false.
     */
    private val sharedViewModel by lazy { ViewModelProviders.of(requireActivity()).get(SwitchViewModel::class.java) }

    private var rewardAnim: ShortsFloatHelper? = null

    /**
     * Updated only by onVisible and onInvisible. It gates playback, animation resumes, and whether
     * network errors and guide steps are shown now or deferred.
     */
    private var isVisibleToUser: Boolean = false
    /**
     * Holds the plan last passed to attachVideo. refreshPlanIfChanged compares the freshly loaded
     * config against this value and videoUrl to decide whether to re-attach.
     */
    private var playPlan = "none"
    private var videoUrl = "about:blank"

    private var guideDialog: TubeGuideDialog? = null
    /**
     * Set when the delayed guide coroutine finds the page hidden. onVisible consumes it and
     * reopens the guide without the 500 ms delay.
     */
    private var pendingGuideRefresh: Boolean = false

    /**
     * Bound to the main looper so guide callbacks touch views on the UI thread. onDestroyView
     * drops every pending message.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int = R.layout.fragment_shorts

    override fun getPageType(): Int = 0

    /**
     * The view model is scoped to this fragment. The page starts in guide mode unless the stored
     * guide step equals 1000, and while in guide mode onClick ignores all balance and title-bar
     * clicks.
     */
    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(ShortsViewModel::class.java)
        viewModel.refreshVideoConfig()
        viewModel.getVisibleLiveData().observe(viewLifecycleOwner) { isShow ->
            onBalanceVisibilityChanged(isShow)
        }
        // Paired with the unregister in onDestroyView. Registering twice without it would throw in
        // EventBus.
        EventBus.getDefault().register(this)
        val guideStep = NewUserGuideMgr.getGuideStep()
        viewModel.setShortsActive(guideStep != 1000)
        observeLiveData()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setupViews()
        initMoneyListeners()
    }

    /**
     * Pauses the video, the reward animation and the money manager together so none of them keeps
     * running while hidden.
     */
    override fun onInvisible() {
        super.onInvisible()
        isVisibleToUser = false
        mBinding?.videoContainer?.pauseVideo()
        rewardAnim?.onInvisible()
        moneyMgr.onVisibilityChanged(false)
    }

    override fun onVisible() {
        super.onVisible()
        isVisibleToUser = true
        when {
            // Only the first pending item is handled per call. If both are pending, the network
            // error shows now and the guide dialog waits until the next onVisible.
            pendingNetworkError -> { pendingNetworkError = false; showNetworkError() }
            pendingGuideRefresh -> { pendingGuideRefresh = false; showGuideDialog(false) }
        }
        // No animation here, because these refreshes only resync the balances after coming back.
        refreshMoneyProgress(false)
        refreshCoinProgress(false)
        mBinding?.let { b ->
            if (activity is HomeActivity) (activity as HomeActivity).setTopLayoutPadding(null, false)
            // When the server config changed, refreshPlanIfChanged has already re-attached.
            // Otherwise the same plan resumes, or the config is re-applied when the view model's
            // current plan no longer matches the one attached.
            if (!refreshPlanIfChanged()) {
                if (viewModel.getVideoPlan2() == playPlan) {
                    b.videoContainer.playVideo(viewModel.getVideoPlan2())
                } else {
                    applyVideoConfig()
                }
            }
        }
        // Set by openCashOut just before it launches the cash-out screen. Coming back from there
        // creates the reward animation instead of only resuming it.
        if (pendingCashOutReturn) {
            pendingCashOutReturn = false
            showRewardAnim()
        } else rewardAnim?.onVisible()
        moneyMgr.onVisibilityChanged(true)
    }

    /**
     * Only the money balance click uses this request code, so only that return triggers a money
     * refresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == cashOutRequestCode) refreshMoneyProgress()
    }

    override fun onClick(v: View?) {
        // Clicks faster than 500 ms are dropped using a shared key. While guide mode is active,
        // every click is swallowed before onUserInteraction runs.
        if (v == null || ClickUtil.isClickTooFast("ShortsFragment", 500)) return
        if (viewModel.isShortsActive()) return
        onUserInteraction()
        when (v.id) {
            R.id.balance_view_money -> {
                EventTracker.track("click_cashout_icon2")
                safedkStartActivityForResult(this, Intent(v.context, CashOutNewActivity::class.java), cashOutRequestCode)
            }
            R.id.balance_view_coin -> {
                // The pre-event is always logged with the bonus flag. The cash-out screen opens
                // only when the bonus is showing.
                EventTracker.track("click_cash_icon_pre", UnityBaseTool.isBonusShow().toString())
                if (UnityBaseTool.isBonusShow()) {
                    EventTracker.track("click_cash_icon")
                    safedkStartActivity(this, Intent(v.context, CashOutNewActivity::class.java))
                }
            }
            R.id.csl_title_bar -> safedkStartActivity(this, Intent(v.context, CashOutNewActivity::class.java))
        }
    }

    /**
     * Removing handler callbacks first stops delayed guide steps from touching a destroyed
     * binding. Fly-animation callbacks are posted on their layouts, not on this handler, so they
     * are not removed here.
     */
    override fun onDestroyView() {
        rewardAnim?.onDestroy()
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Mirrors the visibility setup in setupViews. The money view, title and subtitle are shown or
     * hidden as a group, and money progress refreshes only when money is enabled.
     */
    @Subscribe
    fun onMoneySwitch(payment: MoneySwitchEvent?) {
        if (ShortsConfig.isDebug()) LogUtil.d(TAG, "onMoneySwitch isVisibleToUser = $isVisibleToUser")
        if (MoneyManager.isMoneyEnabled()) {
            mBinding?.balanceViewMoney?.visibility = View.VISIBLE
            mBinding?.subtitleText?.visibility = View.VISIBLE
            mBinding?.titleText?.visibility = View.VISIBLE
            refreshMoneyProgress()
        } else {
            mBinding?.balanceViewMoney?.visibility = View.GONE
            mBinding?.subtitleText?.visibility = View.GONE
            mBinding?.titleText?.visibility = View.GONE
        }
        // A money switch can come with a new server plan, so the config is rechecked and
        // re-attached if it differs.
        refreshPlanIfChanged()
        if (isVisibleToUser) rewardAnim?.onVisible()
    }

    @Subscribe
    fun onNetNormalEvent(event: NetNormalEvent?) {
        if (ShortsConfig.isDebug()) LogUtil.d(TAG, "onNetNormalEvent isVisibleToUser = $isVisibleToUser, plan = ${viewModel.getVideoPlan2()}")
        if (!isVisibleToUser) return
        mBinding?.videoContainer?.playVideo(viewModel.getVideoPlan2())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        v ?: return false
        event ?: return false
        when (v.id) {
            R.id.balance_view_money, R.id.iv_setting, R.id.balance_view_coin -> if (event.action == MotionEvent.ACTION_UP) {
                return forwardTouch(event)
            }
        }
        return false
    }

    companion object {
        const val ZERO = 0
        private const val TAG = "ShortsModel"

        // Logs the call before starting the activity for a result.
        @JvmStatic
        fun safedkStartActivityForResult(fragment: Fragment, intent: Intent?, requestCode: Int) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) return
            fragment.startActivityForResult(intent, requestCode)
        }

        // Logs the call before starting the activity.
        @JvmStatic
        fun safedkStartActivity(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            fragment.startActivity(intent)
        }
    }

    // ── Video management ──────────────────────────────────────────────────────

    private fun applyVideoConfig() {
        val config = viewModel.getVideoConfigOrDefault()
        if (ShortsConfig.isDebug()) LogUtil.d(TAG, "changePage plan = ${config.videoPlan}")
        mBinding?.videoContainer?.attachVideo(this, config)
        playPlan = config.videoPlan
        videoUrl = config.videoUrl
    }

    // ── Video / config readiness state machine ────────────────────────────────

    private var videoReady = false
    private var videoError = false
    private var shotConfigReady = false
    private var shotConfigError = false

    /**
     * Runs only while the visible LiveData is true, which is the loading state that shows the
     * overlay. For example, if the config succeeds first it waits here, and the first non-error
     * play state later calls back in and gets past both checks.
     */
    private fun tryShowVideo() {
        if (viewModel.getVisibleLiveData().value != true) return
        if (!shotConfigReady) {
            LogUtil.e(TAG, "[shot配置]未准备好，等待......")
            return
        }
        LogUtil.i(TAG, "[shot配置]已准备就绪~")
        if (!videoReady) {
            LogUtil.e(TAG, "[视频]未准备好，等待......")
            return
        }
        LogUtil.i(TAG, "[视频]已准备就绪~ videoError = $videoError, shotConfigError = $shotConfigError")
        // Hides the overlay even when one side failed, since the error panel has already taken its
        // place.
        viewModel.getVisibleLiveData().value = false
        if (!videoError && !shotConfigError) {
            // The hidden LiveData is set true only once, and that starts playback through
            // onCanPlayChanged. Later successful passes just resume the reward animation when the
            // page is visible.
            if (viewModel.getHiddenLiveData().value != true) {
                viewModel.getHiddenLiveData().value = true
            } else if (isVisibleToUser) {
                rewardAnim?.onVisible()
            }
        }
    }

    // ── Coordinate helper ─────────────────────────────────────────────────────

    private fun getScreenLocation(view: View): PointF {
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        return PointF(loc[0].toFloat(), loc[1].toFloat())
    }

    // ── CashOut ───────────────────────────────────────────────────────────────

    private var pendingCashOutReturn = false

    /**
     * Leaves guide mode and posts TaskEvent(9). It launches cash-out only when the bonus is
     * showing and rewards are enabled, and flags the return for onVisible. Otherwise it shows the
     * reward animation right away.
     */
    private fun openCashOut() {
        viewModel.setShortsActive(false)
        sharedViewModel.flag = false
        EventBus.getDefault().post(TaskEvent(9))
        refreshCoinProgress()
        if (UnityBaseTool.isBonusShow() && RewardPrefs.isRewardEnabled()) {
            pendingCashOutReturn = true
            EventTracker.track("click_cash_icon")
            safedkStartActivity(this, Intent(hostActivity, CashOutNewActivity::class.java))
        } else showRewardAnim()
    }

    // ── LiveData observers ────────────────────────────────────────────────────

    private fun observeLiveData() {
        // Needs the binding to exist already. It throws if initViewModel runs before the view is
        // inflated.
        val b = mBinding!!

        b.videoContainer.playState.observe(viewLifecycleOwner) { status -> onPlayStateChanged(status) }
        b.videoContainer.videoChanged.observe(viewLifecycleOwner) { filePath -> onVideoChanged(filePath) }
        viewModel.getHiddenLiveData().observe(viewLifecycleOwner) { canPlay -> onCanPlayChanged(canPlay) }
        sharedViewModel.stateLiveData.observe(viewLifecycleOwner) { occur -> onRewardReady(occur) }

        // When DeviceIdentity is ready, the shot config counts as successful without observing
        // ShotConfigManager at all.
        if (DeviceIdentity.isReady()) {
            shotConfigReady = true
            shotConfigError = false
            tryShowVideo()
        } else {
            ShotConfigManager.getInstance().stateLD.observe(viewLifecycleOwner) { config ->
                onShotConfigState(config)
            }
        }

        CashOutManager.getInstance().getLoadingState().observe(viewLifecycleOwner) { refreshRequest ->
            onMoneyTaskRefresh(refreshRequest)
        }
        CashOutManager.getInstance().getStateLiveData().observe(viewLifecycleOwner) { event ->
            onMoneyRefreshEvent(event)
        }
    }

    /**
     * An error marks the video as ready but failed, so tryShowVideo can still hide the overlay and
     * onRetryClick knows to restart the video.
     */
    private fun onPlayStateChanged(status: String?) {
        if (status == "error") {
            videoReady = true
            videoError = true
            showNetworkError()
        } else {
            // Any other state means the video has loaded.
            if (!videoReady) { videoReady = true; videoError = false; tryShowVideo() }
            when (status) {
                "play" -> {}
                "ended" -> {}
                "pause" -> {}
            }
        }
    }

    private fun onVideoChanged(filePath: String?) {
        // activity may be null here if the fragment is detached, and it is passed through as is.
        moneyMgr.onVideoChanged(activity, filePath)
    }

    /**
     * Ignores false and null. It enables playback, stays in guide mode until the guide is
     * finished, and shows the open ad only once guide mode is off.
     */
    private fun onCanPlayChanged(canPlay2PreLander: Boolean?) {
        if (canPlay2PreLander != true) return
        mBinding?.videoContainer?.canPlayVideo = true
        if (isVisibleToUser) mBinding?.videoContainer?.playVideo(viewModel.getVideoPlan2())
        viewModel.setShortsActive(!NewUserGuideMgr.isGuideFinished())
        showGuideDialog()
        if (!viewModel.isShortsActive()) {
            TraceUtil.log(" Step check and show openAd again")
            OpenAdManager.getInstance().show()
        }
    }

    private fun onRewardReady(occur: Boolean?) {
        // Advances the guide only for a true reward-ready signal while the guide is at step 1.
        if (occur == true && NewUserGuideMgr.getGuideStep() == 1) reportVideoClick()
    }

    /**
     * A failure still marks the config as ready, with the error flag set, so the retry path can
     * tell which side to re-request. The start state is ignored.
     */
    private fun onShotConfigState(config: String?) {
        when (config) {
            "state_start_request" -> {}
            "state_success" -> {
                LogUtil.i(TAG, "shot配置请求成功")
                shotConfigReady = true
                shotConfigError = false
                tryShowVideo()
            }
            "state_failed" -> {
                LogUtil.i(TAG, "shot配置请求失败")
                shotConfigReady = true
                shotConfigError = true
                showNetworkError()
            }
        }
    }

    /**
     * The loading-state and refresh-event observers both lead to a coin refresh, and only on true.
     */
    private fun onMoneyTaskRefresh(request: Boolean?) {
        if (request == true) {
            refreshCoinProgress()
        }
    }

    private fun onMoneyRefreshEvent(event: Boolean) {
        if (event) refreshCoinProgress()
    }

    // ── Report click ──────────────────────────────────────────────────────────

    private fun reportVideoClick() {
        // The label is "scroll_" or "click_" followed by the configured URL, depending on whether
        // the user scrolled manually. For example, "click_" plus the URL is reported for guide
        // step 1.
        val clickStr = if (mBinding?.videoContainer?.manualScrollVideo == true) "scroll_${viewModel.getVideoConfigOrDefault().videoUrl}" else "click_${viewModel.getVideoConfigOrDefault().videoUrl}"
        NewUserGuideMgr.onGuideStep(1, clickStr)
        (activity as? HomeActivity)?.showScrollGuide(false)
        showGuideDialog()
    }

    /** Returns true if the server pushed a new plan (triggers re-attach). */
    private fun refreshPlanIfChanged(): Boolean {
        viewModel.refreshVideoConfig()
        val config = viewModel.getVideoConfigOrDefault()
        if (config.videoPlan == playPlan && config.videoUrl == videoUrl) return false
        if (ShortsConfig.isDebug()) LogUtil.d(TAG, "服务器下发新的展示方案，开始刷新")
        applyVideoConfig()
        return true
    }

    /**
     * Driven by the visible LiveData, so setting that value to true or false is what shows or
     * hides the loading overlay.
     */
    private fun onBalanceVisibilityChanged(show: Boolean) {
        mBinding?.frameOverlay?.visibility = if (show) View.VISIBLE else View.GONE
    }

    // ── Reward animation ──────────────────────────────────────────────────────

    private fun showRewardAnim() {
        // Posted to the main layout's queue because its height is passed to the helper's init.
        mBinding?.mainLayout?.post { initRewardAnim() }
    }

    private fun initRewardAnim() {
        val b = mBinding ?: return
        // The helper is created once per view. Later calls only resume it when the page is
        // visible.
        if (rewardAnim == null) {
            rewardAnim = ShortsFloatHelper()
            rewardAnim!!.init(this, b.flyMoneyView, b.fixedMoneyView, b.vWatchVideoTask, b.ivGuideFinger, b.mainLayout.height, object : ShortsFloatHelper.FloatBallListener {
                override fun onViewClicked(v: View) {}
                override fun onRewardStateChanged(isReward: Boolean, index: Int) {
                    mBinding?.toastView?.showToast(isReward, index)
                }
                override fun onStateChanged(isMoney: Boolean) {
                    if (ShortsConfig.isDebug()) LogUtil.i(TAG, "showRewardAnim isMoney= $isMoney")
                    showMoneyAnim(isMoney)
                }
            })
        }
        if (isVisibleToUser) rewardAnim?.onVisible()
    }

    // ── Guide dialog ──────────────────────────────────────────────────────────

    private fun showGuideDialog(withDelay: Boolean = true) {
        if (!viewModel.isShortsActive()) {
            sharedViewModel.flag = false
            showRewardAnim()
            return
        }
        if (!DialogUtil.isShouldShow(hostActivity)) {
            sharedViewModel.flag = false
            return
        }
        lifecycleScope.launch {
            // The wait runs on the default dispatcher, then the coroutine returns to the lifecycle
            // scope's main dispatcher before touching views.
            if (withDelay) withContext(Dispatchers.Default) { delay(500) }
            // If the page went hidden during the wait, the step is deferred to onVisible instead
            // of being dropped.
            if (!isVisibleToUser) {
                pendingGuideRefresh = true
                return@launch
            }
            sharedViewModel.flag = true
            val currentStep = NewUserGuideMgr.getGuideStep()
            NewUserGuideMgr.onGuideStepChanged(currentStep)
            // Step 1 shows the activity's scroll guide rather than a dialog. reportVideoClick
            // later advances past it.
            if (currentStep == 1) {
                (activity as? HomeActivity)?.showScrollGuide(true)
                return@launch
            }
            // Stops a second dialog from stacking while one is still open.
            if (guideDialog?.isShowing == true) {
                return@launch
            }
            // Step 2 uses BaseDialog and every other step uses GuideDialog.
            val gid = when (currentStep) {
                2 -> R.style.BaseDialog
                else -> R.style.GuideDialog
            }
            guideDialog = TubeGuideDialog(hostActivity, gid, currentStep, object : TubeGuideDialog.TubeGuideListener {
                // Gives the distance from the status bar to the video container. For example, a
                // container at y=180 with a 60 px status bar returns 120. It returns ZERO once the
                // binding is gone.
                override fun getTitleBarHeight(): Int {
                    val view = mBinding?.videoContainer ?: return ZERO
                    val y = getScreenLocation(view).y.toInt()
                    return y - ImmersionBar.getStatusBarHeight(hostActivity)
                }

                // Action 2 flies money and coin from the dialog's icon positions. It waits 1330
                // ms, matching the fly animation, before the next step. Every other action goes on
                // with no delay.
                override fun onGuideFinished(dialog: TubeGuideDialog, actionId: Int) {
                    var delayReason = 0L
                    if (actionId == 2) {
                        if (activity is HomeActivity) {
                            delayReason = 1330
                            val view = mBinding?.balanceViewMoney
                            if (view?.visibility == View.VISIBLE) {
                                playFlyAnim(true, dialog.getMoneyIconX(), dialog.getMoneyIconY())
                                playFlyAnim(false, dialog.getCoinIconX(), dialog.getCoinIconY())
                            } else {
                                showMoneyAnim(false)
                            }
                        }
                        val view = mBinding?.balanceViewMoney
                        if (view?.visibility == View.VISIBLE) {
                            // Credits the maximum money count only while the money view is
                            // visible, then animates the money bar.
                            MoneyManager.addTotalMoneyCount(MoneyManager.MAX_MONEY_COUNT)
                            refreshMoneyProgress()
                        }
                        // With rewards disabled the guide is finished here, so the next step goes
                        // to openCashOut instead of another dialog.
                        if (!RewardPrefs.isRewardEnabled()) NewUserGuideMgr.finishGuide()
                    }
                    viewModel.setShortsActive(!NewUserGuideMgr.isGuideFinished())
                    // Posted on the shared handler so onDestroyView can cancel it if the view goes
                    // away during the delay.
                    handler.postDelayed({
                        if (viewModel.isShortsActive()) showGuideDialog() else openCashOut()
                    }, delayReason)
                }
            })
            // Clearing the reference on dismiss lets the isShowing check pass and the next step
            // build a new dialog.
            guideDialog!!.setOnDismissListener { guideDialog = null }
            // Checked again against the current activity, because it may have changed during the
            // coroutine's delay.
            if (DialogUtil.isShouldShow(activity)) guideDialog!!.show()
        }
    }

    // ── EventBus ──────────────────────────────────────────────────────────────

    @Subscribe(threadMode = ThreadMode.MAIN) fun onEvent(event: TaskEvent) {
        when (event.type) {
            3 -> refreshCoinProgress()
            4 -> refreshMoneyProgress()
            10 -> rewardAnim?.refreshWatchVideoIcon()
        }
    }

    // ── Money manager ─────────────────────────────────────────────────────────

    @SuppressLint("ClickableViewAccessibility")
    private fun initMoneyListeners() {
        // Registered as a lifecycle observer so the manager follows the fragment's lifecycle, on
        // top of the explicit visibility calls.
        lifecycle.addObserver(moneyMgr)

        moneyMgr.listener = object : ShortsVideoMoneyMgr.Listener {
            override fun canClaim(): Boolean {
                // Claiming is allowed only with money enabled and no frequency limit in force.
                return MoneyManager.isMoneyEnabled() && !FrequencyManager.getInstance().isFrequencyLimited
            }

            override fun setClaimable(claimable: Boolean) { showMoneyAnim(claimable) }

            override fun onProgress(newCount: Int) {
                // Shows the new count in the bubble before animating the money bar toward it.
                mBinding?.balanceBubble?.showReward("$newCount")
                refreshMoneyProgress()
            }

            override fun onCountdownEnd() { mBinding?.balanceBubble?.hideBubble() }
        }

        mBinding?.includedPanel?.retryButton?.setOnClickListener { v ->
            onRetryClick(v)
        }
    }

    /**
     * At most one side is retried per click, config first. Resetting its ready flag and turning
     * the overlay back on makes tryShowVideo wait for a fresh result.
     */
    private fun onRetryClick(v: View) {
        EventTracker.track("click_networkerror_retry")
        mBinding?.includedPanel?.root?.visibility = View.GONE
        when {
            shotConfigError -> {
                viewModel.getVisibleLiveData().value = true
                shotConfigError = false
                shotConfigReady = false
                ShotConfigManager.getInstance().getShotConfigs(true)
            }
            videoError -> {
                viewModel.getVisibleLiveData().value = true
                videoError = false
                videoReady = false
                mBinding?.videoContainer?.resumeVideo()
            }
        }
    }

    // ── View setup ────────────────────────────────────────────────────────────

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        // Immersion: push content below the status bar.
        val statusBarHeight = ScreenUtil.getStatusBarHeight(requireContext())
        // Pads the title bar by the status bar height so its content sits below the bar.
        mBinding!!.cslTitleBar.setPadding(0, statusBarHeight, 0, 0)

        // Same visibility rule as onMoneySwitch, applied once when the view is created.
        if (MoneyManager.isMoneyEnabled()) {
            mBinding!!.balanceViewMoney.visibility = View.VISIBLE
            mBinding!!.subtitleText.visibility = View.VISIBLE
            mBinding!!.titleText.visibility = View.VISIBLE
            refreshMoneyProgress()
        } else {
            mBinding!!.balanceViewMoney.visibility = View.GONE
            mBinding!!.subtitleText.visibility = View.GONE
            mBinding!!.titleText.visibility = View.GONE
        }
        // Both animation helpers follow the fragment lifecycle.
        lifecycle.addObserver(coinFlyAnim)
        lifecycle.addObserver(moneyFlyAnim)

        mBinding!!.cslTitleBar.setOnClickListener(this)
        mBinding!!.balanceViewCoin.setOnClickListener(this)
        // Both balance views get click and touch listeners. onTouch forwards only ACTION_UP and
        // otherwise lets the click through.
        mBinding!!.balanceViewCoin.setOnTouchListener(this)
        mBinding!!.balanceViewMoney.setOnClickListener(this)
        mBinding!!.balanceViewMoney.setOnTouchListener(this)
    }

    /** Forwards the touch to the reward animation helper. */
    private fun forwardTouch(event: MotionEvent): Boolean {
        // Returns false when no reward animation exists, so the touch is not consumed.
        return rewardAnim?.onFlyBallTouch(event) ?: false
    }

    fun isNetErrorShowing(): Boolean {
        // True while the retry panel is shown.
        return mBinding?.includedPanel?.root?.visibility == View.VISIBLE
    }

    // ── Progress refresh ──────────────────────────────────────────────────────

    private fun refreshCoinProgress(hasAnim: Boolean = true) {
        // Shows the bonus, truncated to an int, against the first coin withdrawal gear. It
        // animates only when requested and the page is visible.
        val b = mBinding ?: return
        val pv = b.balanceViewCoin
        pv.updateProgress(WithdrawHelper.getInstance().getBonus().toInt(),
                WithdrawHelper.getInstance().getFirstCoinGearBalance(), hasAnim && isVisibleToUser)
    }

    private fun refreshMoneyProgress(hasAnim: Boolean = true) {
        // Shows the total money count against the first money withdrawal gear, with the same
        // animation rule as the coin bar.
        val b = mBinding ?: return
        val pv = b.balanceViewMoney
        pv.updateProgress(MoneyManager.getTotalMoneyCount(),
                WithdrawHelper.getInstance().getFirstMoneyGearBalance(), hasAnim && isVisibleToUser)
    }

    // ── Network error ─────────────────────────────────────────────────────────

    private var pendingNetworkError = false

    /**
     * A second call while the panel is already visible returns early, so the show event is tracked
     * once per display. The reward animation is paused behind the panel.
     */
    private fun showNetworkError() {
        if (!isVisibleToUser) {
            pendingNetworkError = true
            return
        }
        viewModel.getVisibleLiveData().value = false
        val panel = mBinding?.includedPanel?.root
        if (panel?.visibility == View.VISIBLE) return
        panel?.visibility = View.VISIBLE
        EventTracker.track("show_networkerror")
        rewardAnim?.onInvisible()
    }

    // ── Money/coin fly animation ──────────────────────────────────────────────

    private val moneyFlyAnim: SpineAnimUtil = SpineAnimUtil("gold/GoldCoinsFlyIn.atlas", "gold/GoldCoinsFlyIn.json")
    private val coinFlyAnim: SpineAnimUtil = SpineAnimUtil("gold/GoldCoinsFlyIn.atlas", "gold/GoldCoinsFlyIn.json")
    private val moneyMgr = ShortsVideoMoneyMgr()
    /**
     * Matched in onActivityResult.
     */
    private val cashOutRequestCode = 10066

    fun showMoneyAnim(isMoney: Boolean) {
        // Passes 0,0, which still passes the non-negative checks, so the flight starts at screen
        // origin. Only negative values keep the helper's own start point.
        playFlyAnim(isMoney, 0F, 0F)
    }

    fun playFlyAnim(isMoney: Boolean, x: Float, y: Float) {
        val b = mBinding ?: return
        // Skips the animation when the title bar or the target balance view is hidden, or when the
        // fragment is detached.
        if (b.cslTitleBar.visibility != View.VISIBLE) return
        val act = activity ?: return
        val pv = if (isMoney) b.balanceViewMoney else b.balanceViewCoin
        if (pv.visibility != View.VISIBLE) return

        val activeLayout: FrameLayout = if (isMoney) b.flFlyingMoney else b.flFlyingCoin
        val activeAnim: SpineAnimUtil = if (isMoney) moneyFlyAnim else coinFlyAnim
        activeAnim.setAnimation("FlyIn")
        activeAnim.setSkin(if (isMoney) "Money" else "Coin")
        // The flight ends at the target view's icon point.
        val pointF = pv.getIconPointF()
        activeAnim.setPositionX(pointF.x)
        activeAnim.setPositionY(pointF.y)
        if (x >= 0F) activeAnim.setStartX(x)
        if (y >= 0F) activeAnim.setStartY(y)
        activeAnim.attach(act, activeLayout)
        // After 1330 ms the container is hidden and the helper cleared.
        activeLayout.postDelayed({ onFlyAnimEnd(activeLayout, activeAnim, isMoney) }, 1330)
    }

    private fun onFlyAnimEnd(container: FrameLayout, animUtil: SpineAnimUtil, isMoney: Boolean) {
        container.visibility = View.GONE
        animUtil.clear()
        // Refreshes only the balance that was animated, so the bar updates when the coins land.
        if (isMoney) refreshMoneyProgress() else refreshCoinProgress()
    }

} // end ShortsFragment
