/*
 * Hosts a short-video feed page in a WebView, drives its player through injected JavaScript, and
 * turns the page's callbacks into a play state, watch-time analytics and reward counting. Commands
 * go out through loadUrl as "javascript:" URLs built from the script-name constants, and results
 * come back through the TubeKit bridge, which moves each call onto the main coroutine scope before
 * touching view state. bindListener has to run before loadVideoConfig, because only it enables
 * JavaScript, adds the bridge and installs the clients whose 100% progress callback drives
 * handleVideoChanged. activate and deactivate gate onResume and onPause through the resumed flag,
 * and destroy, also reached on ON_DESTROY, cancels the scope.
 */
package com.garlania.money.reward.free.base.module.tube.shorts

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import analytics.EventTracker
import app.reward.stats.TaskEvent
import guide.NewUserGuideMgr
import app.shorts.ShortsConfig
import app.shorts.SingleLiveEvent
import app.reward.minigame.MoneyManager
import app.util.AppPrefs
import app.client.base.shared.core.feature.util.SwipeHelper
import app.cashout.adapter.WithdrawHelper
import com.garlania.money.reward.free.base.module.tube.VideoContainer
import com.ss.baselib.base.netConfig.VideoConfig
import com.ss.baselib.base.util.LogUtil
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class TubeWebView : WebView, LifecycleEventObserver {

    /**
     * Published states are "none", "play", "pause", "ended", "error" and "empty"; setPlayState
     * drops repeats of the current value, and reload resets it to "none".
     */
    val playState: SingleLiveEvent<String> = SingleLiveEvent("none")
    /**
     * Main-thread scope; bridge calls arrive on a WebView background thread and hop here, and
     * cancelling it in destroy drops any pending hops.
     */
    private val scope = MainScope()
    /**
     * Serialises every loadUrl, including the script calls made from coroutines.
     */
    private val jsLock = ReentrantLock()

    /**
     * Last URL seen by handleVideoChanged or loadVideoConfig; it becomes the "previous video" on
     * the next change and the retry target in retryLoad.
     */
    private var currentUrl: String? = null
    /**
     * Guards the one-time bridge, settings and client setup in bindListener.
     */
    private var listenerBound = false
    /**
     * Set by handleLoadError; cleared by a "play" state, the fallback job or a found page element;
     * onResume uses it to choose between retrying and playing.
     */
    private var hasLoadError = false
    var listener: VideoContainer.PlayerCallback? = null
    /**
     * Per-video progress counters fed by updateProgress and zeroed on every video change after the
     * watch-time report.
     */
    private var videoDuration = 0F
    private var lastProgress = 0F
    private var replayCount = 0
    private var videoConfig: VideoConfig? = null
    /**
     * Pending job that assumes "play" if the page never reports a state; any real state cancels
     * it.
     */
    private var fallbackJob: Job? = null
    private var playStateWatchJob: Job? = null
    /**
     * True once injectCss reports that it created the style element; setSoundMuted consumes it on
     * the next unmute.
     */
    private var cssNewlyInjected = false
    /**
     * Set by activate and cleared by deactivate; onPause and onResume do nothing while it is
     * false.
     */
    private var resumed = false
    /**
     * While true, dispatchTouchEvent swallows every touch.
     */
    private var autoScrolling = false

    companion object {

        private const val TAG = "ShortsModel_Shorts"
        /**
         * loadUrl drops this exact string without loading anything.
         */
        private const val IGNORED_URL = "ignored"
        private const val JS_PLAY_VIDEO = "tubePlayVideo();"
        private const val JS_PAUSE_VIDEO = "tubePauseVideo();"
        private const val JS_OPEN_SOUND = "tubeOpenSound();"
        private const val JS_CLOSE_SOUND = "tubeCloseSound();"
        private const val JS_CHECK_PLAYER_MODE = "checkPlayerMode();"
        private const val JS_CHECK_TUBE_CSS = "checkTubeCss();"
        private const val JS_CLICK_FOR_OPEN_SOUND = "clickForOpenSound();"
        private const val JS_REGISTER_LISTENER = "registerTubeListener();"
        private const val SHORTS_URL = "https://m.youtube.com/shorts"

        /**
         * Companion state is shared by every instance: one throttle clock, and one list of
         * rewarded URLs that any instance's destroy clears.
         */
        private var lastCallTime = 0L
        private var handledUrls: MutableList<String> = ArrayList()

        // Player control script; it reports back through the "tubekit" interface
        const val INJECT_SCRIPT = """javascript:
                function clickForOpenSound() {
                    document.getElementsByClassName('reel-player-overlay-main-content')[0].click();
                }
                function tubeOpenSound() {
                    document.querySelectorAll('audio, video').forEach(el => {
                        el.muted = false;
                    });
                    
                    let muteDisplay = document.getElementsByClassName('ytp-unmute')[0].style.display;
                    if (muteDisplay != 'none') {
                        clickForOpenSound();
                    }
                }
                function tubeCloseSound() {
                    document.querySelectorAll('audio, video').forEach(el => {
                        el.muted = true;
                    });
                }
                function tubePlayVideo() {
                    document.querySelectorAll('audio, video').forEach(el => {
                        el.play();
                        el.muted = false;
                    });
                }
                function tubePauseVideo() {
                    document.querySelectorAll('audio, video').forEach(el => {
                        el.pause();
                        el.muted = true;
                    });
                }
                function findElement(elementClazzName, simpleName) {
                    var tmpElements = document.getElementsByClassName(elementClazzName);
                    for (let element of tmpElements) {
                        if (element) {
                            tubekit.invokeElementVisibility(elementClazzName, simpleName, true);
                            return true;
                        }
                    }
                    tubekit.invokeElementVisibility(elementClazzName, simpleName, false);
                    return false;
                }
                
                function injectCss() {
                    var tubeElement = document.getElementById('tube_short');
                    if (tubeElement) {
                        tubekit.invokeInjectCssResult(true, false);
                        return;
                    }
                    var parent = document.getElementsByTagName('head').item(0);
                    var style = document.createElement('style');
                    style.type = 'text/css';
                    style.setAttribute('id', 'tube_short');
                    style.innerHTML = '.reel-player-overlay-actions{display:none !important}.cbox{display:none !important}.sticky-player amsterdam-header-restyle shorts-topbar{display:none !important}.yt-core-attributed-string--link-inherit-color .yt-core-attributed-string__link--call-to-action-color{display:none !important}.shorts-player-controls-pb{display:none !important}';
                    parent.appendChild(style);
                    tubekit.invokeInjectCssResult(true, true);
                }
                function checkTubeCss() {
                    findElement('reel-player-overlay-actions', 'SideBar');
                    findElement('cbox', 'Author Bar');
                    findElement('sticky-player amsterdam-header-restyle shorts-topbar', 'Top Bar');
                }
                function checkPlayerMode() {
                    let videoElements = document.querySelectorAll('video');
                    for (let i = 0; i < videoElements.length; i++) {
                        const ele = videoElements[i];
                        if (ele.paused) {
                            tubekit.invokePlayerState('pause');
                        } else if (ele.ended) {
                            tubekit.invokePlayerState('ended');
                        } else {
                            tubekit.invokePlayerState('play');
                        }
                    }
                }
                function registerTubeListener() {
                    let videoElements = document.querySelectorAll('video');
                    for (let i = 0; i < videoElements.length; i++) {
                        const ele = videoElements[i];
                        ele.addEventListener('play', function () {
                            tubekit.invokePlayerState('play');
                        });
                        ele.addEventListener('pause', function () {
                            tubekit.invokePlayerState('pause');
                        });
                        ele.addEventListener('ended', function(e) {
                            tubekit.invokePlayerState('ended');
                        });
                        ele.addEventListener('timeupdate', function(e) {
                            tubekit.invokeVideoProgressChanged(ele.currentTime, ele.duration);
                        });
                    }
                }

                injectCss();
    """

        /**
         * Several script constants can be concatenated and sent in one call, since each ends with
         * a semicolon.
         */
        private fun buildJsUrl(script: String): String {
            return "javascript:$script"
        }

        /**
         * Shares lastCallTime with the 50 ms check in the chrome client, so either caller can
         * throttle the other.
         */
        fun isThrottled(): Boolean {
            return checkThrottle(500)
        }

        // Returns true when called again within intervalMs of the last accepted call
        fun checkThrottle(intervalMs: Int): Boolean {
            // A throttled call leaves lastCallTime alone, so the window counts from the last
            // accepted call: accepted at 1000, a 50 ms check at 1030 is throttled, one at 1060
            // passes and moves the clock to 1060. A diff of 0 or a negative diff is accepted.
            val now = System.currentTimeMillis()
            val diff = now - lastCallTime
            if (diff in 1 until intervalMs) {
                return true
            }
            lastCallTime = now
            return false
        }
    }
    val currentShortsUrl: String?
        get() = currentUrl
    /**
     * Posted so width and height are already laid out when the swipe coordinates are computed.
     */
    fun playSwipeHint() {
        post {
            simulateSwipe()
        }
    }
    private var elementFound = false

    /**
     * On a 1080x1920 view this drags from (540, 1536) up to (540, 384) in 100 ms, then keeps real
     * touches blocked for 1000 ms.
     */
    private fun simulateSwipe() {
        autoScrolling = true
        val startX = width / 2f
        val startY = height / 5f * 4
        val endX = width / 2f
        val endY = height / 5f * 1
        val swipeMotionDuration = 100
        SwipeHelper.swipe(this, 0, startX, startY, endX, endY, swipeMotionDuration)
        postDelayed({
            clearAutoScrolling()
        }, 1000)
    }

    private fun clearAutoScrolling() {
        autoScrolling = false
    }

    /**
     * Only a style element this call created counts; if the element already existed, injectCss
     * reports fromNewCreate false and the flag stays unchanged.
     */
    private fun markCssNewlyInjected(success: Boolean, fromNewCreate: Boolean) {
        if (fromNewCreate && success) {
            cssNewlyInjected = true
        }
    }

    /**
     * Any state other than "none" cancels a pending fallback job. A "play" report is published
     * only when the listener's canPlay returns true, so a null listener also forces a pause.
     */
    private fun setPlayState(newState: String) {
        val activeFallback = fallbackJob
        if (activeFallback != null
            && activeFallback.isActive
            && newState != "none"
        ) {
            fallbackJob?.cancel()
            if (ShortsConfig.isDebug()) {
                LogUtil.e(TAG, "状态回调成功，移除播放状态兜底任务(play)")
            }
        }
        // Repeats of the current state are dropped, except "error", which is republished so every
        // failure reaches the listener.
        if (newState != "error" && newState == playState.value) {
            return
        }
        if (newState == "play") {
            hasLoadError = false
        }
        if (newState == "play") {
            val canPlayVal = listener?.canPlay() == true
            if (!canPlayVal) {
                if (ShortsConfig.isDebug()) {
                    LogUtil.e(TAG, "当前视频不允许播放，暂停！")
                }
                val stillNotAllowed = listener?.canPlay() != true
                if (stillNotAllowed) {
                    // Stops playback in the page and publishes "pause" in place of the rejected
                    // "play".
                    loadUrl(buildJsUrl(JS_PAUSE_VIDEO))
                    playState.value = "pause"
                    listener?.onPlayStateChanged("pause")
                }
                return
            }
        }
        playState.value = newState
        listener?.onPlayStateChanged(newState)
    }

    /**
     * Reached from the chrome client each time a page under the feed path reaches 100% progress;
     * it runs on the main thread.
     */
    private fun handleVideoChanged(url: String) {
        if (ShortsConfig.isDebug()) {
            LogUtil.i(TAG, "onVideoChanged url = $url")
        }
        val prevUrl = currentUrl
        currentUrl = url
        // A report is only sent when leaving a specific video: the previous URL must differ, lie
        // under the feed path and not be the bare feed URL.
        if (prevUrl != url
            && prevUrl != null && prevUrl.startsWith(SHORTS_URL) && prevUrl != SHORTS_URL
        ) {
            // Watched seconds are full loops plus the last position: 2 replays of a 20 s video
            // ending at 5 s give 45 s and "100%", while 7.5 s of 20 s with no replay gives
            // "37.5%".
            val totalTime = replayCount * videoDuration + lastProgress
            // Truncates to at most two decimals; the comma replacements turn a locale decimal
            // comma into a dot so the comma-joined fields stay separable.
            val decimalFormat = DecimalFormat("#.##")
            decimalFormat.roundingMode = RoundingMode.DOWN
            val percentText = if (replayCount < 1) {
                if (videoDuration > 0) {
                    val ratio = lastProgress / videoDuration
                    decimalFormat.format(ratio * 100) + "%"
                } else {
                    "0%"
                }
            } else {
                "100%"
            }
            // listOfNotNull drops the null slot, so four fields are sent: video id with the URL
            // prefix removed, percent, total time and duration.
            EventTracker.trackWatchVideoTime(
                "watch_video_time", listOfNotNull(
                prevUrl.replace("https://m.youtube.com/shorts/", ""),
                percentText.replace("，", ".").replace(",", "."),
                null,
                (decimalFormat.format(totalTime.toDouble()) + "s").replace("，", ".")
                    .replace(",", "."),
                (decimalFormat.format(videoDuration.toDouble()) + "s").replace("，", ".")
                    .replace(",", ".")
            ).joinToString(","))
        }
        // The bare feed URL doesn't count as a watched video or reach the listener.
        if (url != SHORTS_URL) {
            val appPrefs = AppPrefs
            appPrefs.watchVideoCount = appPrefs.watchVideoCount + 1
            EventTracker.trackWatchVideoNumber(
                "watch_video_number",
                appPrefs.watchVideoCount.toString()
            )
            val guideFinished = NewUserGuideMgr.isGuideFinished()
            if (guideFinished && !appPrefs.isFirstSlideVideo) {
                appPrefs.isFirstSlideVideo = true
            }
            val shouldShowHint = guideFinished && appPrefs.startGuideIfFirstSlide()
            if (MoneyManager.isMoneyEnabled() && shouldShowHint) {
                val withdrawHelper = WithdrawHelper.getInstance()
                val stillEligible = !withdrawHelper.isWatchVideoRewardEligible()
                // A URL is counted once across all instances, and only while
                // isWatchVideoRewardEligible returns false and no reward has been recorded;
                // TaskEvent(10) is then posted on the default event bus.
                if (stillEligible && url.isNotEmpty() && !handledUrls.contains(url)
                    && !appPrefs.isRewardGot
                ) {
                    handledUrls.add(url)
                    withdrawHelper.setWatchVideoNum(withdrawHelper.getWatchVideoNum() + 1)
                    EventBus.getDefault().post(TaskEvent(10))
                }
            }
            listener?.onVideoUrlChanged(url)
        }
        // Counters are zeroed only after the previous video's report used them.
        lastProgress = 0f
        videoDuration = 0f
        replayCount = 0
        // When the config carries videoCode, it is loaded as a URL on every video change.
        videoConfig?.videoCode?.let {
            loadUrl(it)
        }
        // Restarts the 2 s fallback: the delay runs on Default, then the rest resumes on the main
        // thread because the scope is MainScope.
        fallbackJob?.cancel()
        // If the page never reports a player state, assume it is playing
        fallbackJob = scope.launch {
            withContext(Dispatchers.Default) {
                delay(2000)
            }
            if (ShortsConfig.isDebug()) {
                LogUtil.i(TAG, "js无法获取播放器的状态，默认设置为play状态")
            }
            hasLoadError = false
            fallbackJob = null
            setPlayState("play")
        }
        // After 1 s, one combined script asks for the current player mode, checks the hidden bars,
        // unmutes or mutes by the resumed flag, and attaches the media event listeners.
        playStateWatchJob?.cancel()
        playStateWatchJob = scope.launch {
            withContext(Dispatchers.Default) {
                delay(1000)
            }
            withContext(Dispatchers.Main) {
                val script = buildString {
                    append(JS_CHECK_PLAYER_MODE)
                    append(JS_CHECK_TUBE_CSS)
                    if (resumed) {
                        append(JS_OPEN_SOUND)
                    } else {
                        append(JS_CLOSE_SOUND)
                    }
                    append(JS_REGISTER_LISTENER)
                }
                loadUrl(buildJsUrl(script))
            }
        }
    }

    /**
     * Marks the error before publishing "error" so listeners observing the state already see
     * isLoadError true.
     */
    private fun handleLoadError(code: String, msg: String) {
        hasLoadError = true
        setPlayState("error")
        EventTracker.trackVideoFail(
            "get_video_fail",
            null,
            code,
            msg
        )
    }

    /**
     * Called from timeupdate events; a jump from 19.8 s back to 0.2 s counts as one completed
     * loop.
     */
    private fun updateProgress(curTime: Float, totalTime: Float) {
        // Progress jumping backwards means the video looped
        if (curTime < lastProgress) {
            replayCount++
        }
        lastProgress = curTime
        videoDuration = totalTime
    }

    private fun setLoading(isLoading: Boolean) {
        listener?.onLoadingChanged(isLoading)
    }

    /**
     * Each constructor sets a hardware layer for the view.
     */
    constructor(context: Context) : super(context) {
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyle,
        defStyleRes
    ) {
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, privateBrowsing: Boolean) : super(
        context,
        attrs,
        defStyle,
        privateBrowsing
    ) {
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    /**
     * After this, pending bridge hops never run because the scope is cancelled, and the
     * rewarded-URL list is emptied for every instance.
     */
    override fun destroy() {
        super.destroy()
        listener = null
        playStateWatchJob?.cancel()
        scope.cancel()
        handledUrls.clear()
    }

    /**
     * Returning true claims the event so neither the page nor the parent sees it.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (autoScrolling) {
            LogUtil.e("ShortsModel", "自动滑动期间禁止触摸事件")
            return true
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * substring(11) strips the "javascript:" prefix for logging, and scripts over 100 characters
     * are logged under a short label; load exceptions are logged, never rethrown.
     */
    override fun loadUrl(url: String) {
        if (url == IGNORED_URL) {
            return
        }
        jsLock.withLock {
            try {
                if (ShortsConfig.isDebug()) {
                    if (url.startsWith("javascript")) {
                        val script = url.substring(11)
                        val display = if (script.length > 100) "injectCss" else script
                        LogUtil.i(TAG, "执行js -> $display")
                    } else {
                        LogUtil.i(TAG, "loadUrl url = $url")
                    }
                }
                super.loadUrl(url)
            } catch (ex: Exception) {
                LogUtil.e(TAG, "loadUrl", ex)
            }
        }
    }

    /**
     * Skipped unless activated and showing a specific video; the state is published before the
     * pause script is sent.
     */
    override fun onPause() {
        if (!resumed) return
        val url = url
        if (url.isNullOrBlank() || getUrl() == SHORTS_URL) {
            return
        }
        if (ShortsConfig.isDebug()) {
            LogUtil.i(TAG, "onPause url = $url")
        }
        setPlayState("pause")
        loadUrl(buildJsUrl(JS_PAUSE_VIDEO))
    }

    /**
     * Skipped unless activated, on a specific video, and allowed by canPlay.
     */
    override fun onResume() {
        if (!resumed) return
        val url = url
        if (url.isNullOrBlank() || getUrl() == SHORTS_URL) {
            return
        }
        val canPlayVal = listener?.canPlay() == true
        if (!canPlayVal) {
            if (ShortsConfig.isDebug()) {
                LogUtil.e(TAG, "当前不允许播放视频")
            }
            return
        }
        if (ShortsConfig.isDebug()) {
            LogUtil.i(TAG, "onResume url = $url, isError = $hasLoadError")
        }
        // After an error, a reload happens only when the listener reports the host not visible;
        // with no listener the host counts as visible and nothing is retried.
        if (hasLoadError) {
            val hostVisible = listener?.isHostVisible() ?: true
            if (!hostVisible) {
                retryLoad()
            }
        } else {
            setPlayState("play")
            loadUrl(buildJsUrl(JS_PLAY_VIDEO))
        }
    }

    /**
     * Registered as a lifecycle observer, the view destroys itself when its owner is destroyed.
     */
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> destroy()
            else -> {}
        }
    }

    /**
     * The listener is replaced on every call, while the rest of the setup happens only once.
     */
    fun bindListener(listener: VideoContainer.PlayerCallback) {
        this.listener = listener
        if (listenerBound) {
            return
        }
        listenerBound = true
        // The bridge name must match the "tubekit" object the injected script calls.
        addJavascriptInterface(TubeKit(this), "tubekit")
        val listenerBoundLocal = true
        settings.run {
            useWideViewPort = true
            javaScriptEnabled = listenerBoundLocal
            domStorageEnabled = listenerBoundLocal
            allowFileAccess = listenerBoundLocal
            allowContentAccess = listenerBoundLocal
            javaScriptCanOpenWindowsAutomatically = listenerBoundLocal
            loadWithOverviewMode = listenerBoundLocal
        }
        setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (ShortsConfig.isDebug()) {
                    LogUtil.i(
                        TAG,
                        "onPageFinished url = $url, isError = ${isLoadError()}"
                    )
                }
                // A blank page ends as "empty"; the failure is tracked here only when
                // onReceivedError hasn't already tracked one, since that path loads about:blank
                // after setting the error flag.
                if (url == "about:blank") {
                    if (ShortsConfig.isDebug()) {
                        LogUtil.e(TAG, "onReceivedTitle empty page!")
                    }
                    if (!isLoadError()) {
                        EventTracker.trackVideoFail(
                            "get_video_fail",
                            null,
                            "-10002",
                            "about:blank"
                        )
                    }
                    setPlayState("empty")
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                val currentApi = Build.VERSION.SDK_INT
                super.onReceivedError(view, request, error)
                // Only main-frame errors replace the page and mark an error; subresource errors
                // are just logged.
                val isMainFrame = request?.isForMainFrame == true
                if (isMainFrame) {
                    val codeAndDesc = if (currentApi >= Build.VERSION_CODES.M) {
                        Pair(
                            error?.errorCode.toString(),
                            error?.description.toString()
                        )
                    } else {
                        Pair("-10001", "UNKNOWN ERROR")
                    }
                    // Swaps the failed page for a blank one, then records the error code and
                    // description.
                    loadUrl("about:blank")
                    handleLoadError(codeAndDesc.first, codeAndDesc.second)
                }
                if (ShortsConfig.isDebug() && currentApi >= Build.VERSION_CODES.M) {
                    LogUtil.e(
                        TAG,
                        "onReceivedError isForMainFrame = ${request?.isForMainFrame}, code = ${error?.errorCode}, msg = ${error?.description}"
                    )
                }
            }
        })
        setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                val url = view?.url
                if (url == "about:blank") {
                    return
                }
                // Completion can be reported more than once per load; the 50 ms throttle collapses
                // bursts into one video change.
                if (newProgress == 100 && !checkThrottle(50)) {
                    if (url != null && url.startsWith(SHORTS_URL)) {
                        handleVideoChanged(url)
                    }
                }
            }
        })
    }

    /**
     * Resetting to "none" lets the next reported state publish even if it matches the pre-reload
     * state.
     */
    override fun reload() {
        if (ShortsConfig.isDebug()) {
            LogUtil.i(TAG, "reload url = ${getUrl()}")
        }
        playState.value = "none"
        super.reload()
    }

    fun isLoadError(): Boolean = hasLoadError

    /**
     * The config is kept for handleVideoChanged and retryLoad; a null video URL leaves the page
     * untouched and loading off.
     */
    fun loadVideoConfig(videoConfig: VideoConfig) {
        this.videoConfig = videoConfig
        val url = videoConfig.videoUrl
        if (ShortsConfig.isDebug()) {
            LogUtil.i(TAG, "首次播放视频 $url")
        }
        if (url != null) {
            setLoading(true)
            loadUrl(url)
            currentUrl = url
        }
    }

    /**
     * The first unmute after the style was freshly created clicks the player overlay before
     * unmuting.
     */
    fun setSoundMuted(muted: Boolean) {
        if (muted) {
            loadUrl(buildJsUrl(JS_CLOSE_SOUND))
        } else {
            if (cssNewlyInjected) {
                cssNewlyInjected = false
                val openSoundScript = buildString {
                    append(JS_CLICK_FOR_OPEN_SOUND)
                    append(JS_OPEN_SOUND)
                }
                loadUrl(buildJsUrl(openSoundScript))
            } else {
                loadUrl(buildJsUrl(JS_OPEN_SOUND))
            }
        }
    }

    /**
     * onPause runs while resumed is still true, otherwise its guard would skip it.
     */
    fun deactivate() {
        onPause()
        resumed = false
    }

    /**
     * Hidden views stay inactive; activating also ends any swipe-hint touch block early.
     */
    fun activate() {
        if (visibility != VISIBLE) {
            return
        }
        resumed = true
        autoScrolling = false
        onResume()
    }

    /**
     * A feed config whose current URL also lies under the feed path retries the current video, so
     * a failure on video 5 reloads video 5 rather than the starting URL.
     */
    fun retryLoad() {
        val originUrl = videoConfig?.videoUrl
        if (originUrl == null) {
            return
        }
        val finalUrl =
            if (originUrl.startsWith(SHORTS_URL) && currentUrl?.startsWith(SHORTS_URL) == true) {
                currentUrl ?: originUrl
            } else {
                originUrl
            }
        if (ShortsConfig.isDebug()) {
            LogUtil.i(TAG, "retry url = $finalUrl")
        }
        loadUrl(finalUrl)
    }

    @Keep
    class TubeKit(private val webView: TubeWebView) {

        @JavascriptInterface
        fun invokeElementVisibility(
            elementClazzName: String,
            simpleName: String,
            found: Boolean
        ) {
            webView.scope.launch {
                // Finding a page element means the page rendered, so a pending error flag is
                // cleared.
                webView.elementFound = found
                val erroring = webView.isLoadError()
                if (found && erroring) {
                    webView.hasLoadError = false
                }
            }
        }

        @JavascriptInterface
        fun invokeInjectCssResult(
            success: Boolean,
            fromNewCreate: Boolean
        ) {
            webView.scope.launch {
                webView.markCssNewlyInjected(success, fromNewCreate)
            }
        }

        @JavascriptInterface
        fun invokePlayerState(state: String) {
            webView.scope.launch {
                webView.setPlayState(state)
            }
        }

        @JavascriptInterface
        fun invokeVideoProgressChanged(
            curTime: Float,
            totalTime: Float
        ) {
            // A media element reports a NaN duration until its metadata loads; those updates are
            // ignored.
            if (totalTime.isNaN()) {
                return
            }
            webView.scope.launch {
                webView.updateProgress(curTime, totalTime)
            }
        }

        @JavascriptInterface
        fun invokeLog(content: String) {
        }
    }
}
