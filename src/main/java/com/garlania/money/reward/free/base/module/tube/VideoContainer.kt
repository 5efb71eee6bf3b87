/*
 * Hosts one of two video players, a ShortsVideoView or a YouTubePlayerView driven by a lazily
 * created IFrameHelper, chosen in attachVideo by the config's videoPlan. Adding either player
 * first removes the other, so at most one is attached, and it fills the parent. The players report
 * events through a PlayerCallback built in attachVideo, which republishes loading, play state and
 * video changes as observable LiveData fields. Touch dispatch is also watched to flag vertical
 * drags as manual scrolls.
 */
package com.garlania.money.reward.free.base.module.tube

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.module.tube.iframe.IFrameHelper
import com.garlania.money.reward.free.base.module.tube.shorts.ShortsVideoView
import com.garlania.money.reward.free.base.module.tube.shorts.TubeWebView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.ss.baselib.base.netConfig.VideoConfig
import com.ss.baselib.base.util.LogUtil
import app.shorts.PlayState
import app.shorts.ShortsConfig
import app.shorts.ShortsFragment
import app.shorts.SingleLiveEvent
import kotlin.math.abs

class VideoContainer : ConstraintLayout {

    /**
     * attachVideo builds the implementation that both players receive; they call it to report
     * state and to ask whether they may play.
     */
    interface PlayerCallback {
        fun isHostVisible(): Boolean
        // 播放状态变化
        fun onPlayStateChanged(@PlayState state: String)

        // Video change to another
        fun onVideoUrlChanged(url: String)

        // Whether the video may play
        fun canPlay(): Boolean

        // Loading
        fun onLoadingChanged(loading: Boolean)
    }

    /**
     * Set once, to the first URL accepted by onVideoUrlChanged, and used in dispatchTouchEvent to
     * tell whether that first video is still showing.
     */
    private var currentVideoUrl: String? = null

    private var shortsVideoView: ShortsVideoView? = null
    private var iFramePlayerView: YouTubePlayerView? = null

    val loading = MutableLiveData<Boolean>(true)
    val playState = SingleLiveEvent<String>("none")
    val videoChanged = SingleLiveEvent<String>("")

    /**
     * Kept behind a Lazy so pauseVideo, playVideo and resumeVideo can reach the helper even when
     * no iFrame view was ever added; the first such call creates it without binding.
     */
    private val iFrameHelperLazy = lazy { IFrameHelper() }

    private val iFrameHelper: IFrameHelper
        get() = iFrameHelperLazy.value


    /**
     * Y of the last ACTION_DOWN, in view coordinates.
     */
    private var touchStartY: Float = 0F

    var canPlayVideo: Boolean = false

    /**
     * Recomputed on every move event, so it reflects only the latest finger position against the
     * touch start, not whether an earlier move passed the threshold.
     */
    var manualScrollVideo: Boolean = false
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Returns at once when no iFrame view exists, so releaseVideos and addShortsView can call it
     * unconditionally; the helper is released before its view is detached.
     */
    private fun removeIFrameView() {
        if (iFramePlayerView == null) {
            return
        }
        if (ShortsConfig.isDebug()) {
            LogUtil.i("ShortsModel", "移除iFrame相关View")
        }
        iFrameHelper.release()
        iFramePlayerView?.let {
            this@VideoContainer.removeView(it)
        }
        iFramePlayerView = null
    }

    private fun removeShortsView() {
        if (shortsVideoView == null) {
            return
        }
        if (ShortsConfig.isDebug()) {
            LogUtil.i("ShortsModel", "移除Shorts相关View")
        }
        shortsVideoView?.run {
            release()
            this@VideoContainer.removeView(this)
        }
        shortsVideoView = null
    }

    private fun addIFrameView(
        fragment: Fragment,
        callback: PlayerCallback,
        config: VideoConfig
    ) {
        // An existing iFrame view is kept and, because of the early return, does not load the new
        // config's URL.
        removeShortsView()
        if (iFramePlayerView != null) {
            return
        }
        if (ShortsConfig.isDebug()) {
            LogUtil.i("ShortsModel", "添加iFrame相关View")
        }
        // Clears every other child so the player is the only one.
        removeAllViews()
        // Inflated with attachToRoot false, so the parent-matching constraints below are the ones
        // applied.
        iFramePlayerView =
            LayoutInflater.from(context).inflate(R.layout.view_iframe, this, false) as YouTubePlayerView
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layoutParams.topToTop = LayoutParams.PARENT_ID
        layoutParams.leftToLeft = LayoutParams.PARENT_ID
        layoutParams.rightToRight = LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID
        this@VideoContainer.addView(iFramePlayerView, layoutParams)

        // bind comes before loadVideo so the helper already has the view and callback; the URL is
        // then reported once, which may set currentVideoUrl.
        iFrameHelper.bind(fragment, iFramePlayerView!!, callback)
        iFrameHelper.loadVideo(config.videoUrl)
        callback.onVideoUrlChanged(config.videoUrl)
    }

    private fun addShortsView(callback: PlayerCallback, config: VideoConfig) {
        removeIFrameView()
        // Unlike the iFrame path, a reused Shorts view still receives loadVideo with the new
        // config.
        if (shortsVideoView == null) {
            if (ShortsConfig.isDebug()) {
                LogUtil.i("ShortsModel", "添加Shorts相关View")
            }
            removeAllViews()
            val shortsView = ShortsVideoView(context)
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            layoutParams.topToTop = LayoutParams.PARENT_ID
            layoutParams.leftToLeft = LayoutParams.PARENT_ID
            layoutParams.rightToRight = LayoutParams.PARENT_ID
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID
            addView(shortsView, layoutParams)
            this.shortsVideoView = shortsView
        }
        shortsVideoView!!.loadVideo(callback, config)
    }

    fun setShortsPlaying(isPlaying: Boolean) {
        shortsVideoView?.setMuted(isPlaying)
    }

    /**
     * The helper itself stays in the Lazy and is reused by a later attach.
     */
    fun releaseVideos() {
        removeShortsView()
        removeIFrameView()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                // While the first video is current, only an upward drag counts: the finger moving
                // up makes ev.y minus touchStartY negative, and negating it gives a positive
                // delta. After a switch, drags either way count. On a container 1000 px tall the
                // threshold is 70 px, so a 100 px drag sets the flag and a 50 px drag clears it.
                val deltaY = if (currentVideoUrl == videoChanged.value) {
                    -(ev.y - touchStartY)
                } else {
                    abs(ev.y - touchStartY)
                }
                manualScrollVideo = deltaY > height * 0.07
            }
        }
        // The tracking never consumes the event, so children still receive every touch.
        return super.dispatchTouchEvent(ev)
    }

    fun pauseVideo() {
        shortsVideoView?.deactivate()
        iFrameHelper.pause()
    }

    fun playVideo(videoPlan: String) {
        // Any plan other than "shorts" goes to the iFrame helper, matching the choice made in
        // attachVideo.
        if (videoPlan == "shorts") {
            shortsVideoView?.activate()
        } else {
            iFrameHelper.play()
        }
    }

    fun resumeVideo() {
        // The helper's playDefault runs when there is no Shorts view, or when retryLoad yields
        // null.
        shortsVideoView?.retryLoad() ?: iFrameHelper.playDefault()
    }

    fun playSwipeHint() {
        shortsVideoView?.playSwipeHint()
    }

    fun attachVideo(fragment: Fragment, videoConfig: VideoConfig) {
        val callback = object : PlayerCallback {
            override fun onPlayStateChanged(playState: String) {
                this@VideoContainer.playState.value = playState
            }

            override fun canPlay(): Boolean = canPlayVideo

            override fun onLoadingChanged(loading: Boolean) {
                this@VideoContainer.loading.value = loading
            }

            override fun onVideoUrlChanged(url: String) {
                // Skips the bare Shorts feed address and repeats of the current value, so
                // videoChanged fires only on a real switch; currentVideoUrl keeps the first URL
                // that gets through.
                if (url != "https://m.youtube.com/shorts" && url != videoChanged.value) {
                    if (currentVideoUrl == null)
                        currentVideoUrl = url
                    videoChanged.value = url
                }
            }

            override fun isHostVisible(): Boolean {
                val shortsFragment = fragment as? ShortsFragment
                return shortsFragment?.isNetErrorShowing() ?: false
            }
        }
        // The Shorts view is created before the observer line below, which depends on it being
        // non-null.
        if (videoConfig.videoPlan == "shorts") {
            addShortsView(callback, videoConfig)
            // The Shorts page ends with the fragment, as the iFrame player does through its helper.
            fragment.lifecycle.addObserver(shortsVideoView!!.findViewById<TubeWebView>(R.id.web_view))
        } else {
            addIFrameView(fragment, callback, videoConfig)
        }
    }


}
