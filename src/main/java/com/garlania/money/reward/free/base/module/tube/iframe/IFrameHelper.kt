package com.garlania.money.reward.free.base.module.tube.iframe

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.shorts.ShortsConfig
import com.garlania.money.reward.free.base.module.tube.VideoContainer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.ss.baselib.base.util.LogUtil
import f.o.a.b.a.l_2
import f.o.a.b.a.n_2

/**
 * Holds one player view per bind. An empty videoId means nothing has been loaded yet, and
 * playPending remembers a load requested before the player reported back in callback d.
 */
class IFrameHelper : LifecycleEventObserver {
    private var playerView: YouTubePlayerView? = null
    private var listener: VideoContainer.PlayerCallback? = null
    private var youTubePlayer: n_2? = null
    var videoId: String? = null
    private var playPending = false

    fun bind(
        fragment: Fragment,
        playerView: YouTubePlayerView,
        listener: VideoContainer.PlayerCallback
    ) {
        this.playerView = playerView
        this.listener = listener
        // Removing first keeps the view from being registered twice when bind runs again on the
        // same fragment.
        fragment.lifecycle.removeObserver(playerView)
        fragment.lifecycle.addObserver(playerView)
        playerView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val playerOptions = f.o.a.b.a.q.a.a_2()
            .f(0)
            .c(1)
            .h(3)
            .d()
        playerView.i(playerListener, playerOptions)
    }

    fun release() {
        playerView?.q(playerListener)
        playerView = null
        listener = null
    }

    fun loadVideo(videoUrl: String) {
        listener?.onLoadingChanged(true)
        var url = videoUrl
        // The video id is the part after the last '/', otherwise the whole value
        if (url.lastIndexOf('/') in 0 until url.lastIndex) {
            url = url.substring(url.lastIndexOf('/') + 1).trim()
            if (url.isBlank()) url = "8BhEZ6vwGA0"
        } else if (url.isBlank()) url = "8BhEZ6vwGA0"
        // Once videoId is set, later calls only resume the player. The new url is still stored
        // below.
        if (videoId.isNullOrEmpty()) {
            // youTubePlayer stays null until callback d runs, so the pending flag lets d pass
            // videoId, which is set at the end of this method.
            playPending = true
            LogUtil.d("ShortsModel_IFrame", "loadVideo videoId = $url")
            youTubePlayer?.e(url, 0f)
        } else {
            youTubePlayer?.play()
        }

        videoId = url
    }

    fun pause() {
        youTubePlayer?.pause()
    }


    fun play() {
        youTubePlayer?.play()
    }

    fun playDefault() {
        listener?.onLoadingChanged(true)
        // videoId is not stored here; only loadVideo and callback c set it.
        if (videoId.isNullOrEmpty()) {
            val url = "8BhEZ6vwGA0"
            playPending = true
            if (ShortsConfig.isDebug()) LogUtil.d("ShortsModel_IFrame", "play videoId: $url")
            youTubePlayer?.e(url, 0f)
        } else {
            youTubePlayer?.play()
        }
    }

    /**
     * Lazy gives one instance, so release passes playerView.q the same object that bind passed to
     * i.
     */
    private val playerListener: f.o.a.b.a.p.d by lazy {
        object : f.o.a.b.a.p.a() {
            override fun c(youTubePlayer: n_2, videoId: String) {
                super.c(youTubePlayer, videoId)
                if (ShortsConfig.isDebug()) LogUtil.d(TAG, "onVideoId videoId = $videoId")
                this@IFrameHelper.videoId = videoId
            }

            override fun d(youTubePlayer: n_2) {
                super.d(youTubePlayer)
                if (ShortsConfig.isDebug()) LogUtil.d(TAG, "onReady")
                // Until this assignment, play and pause do nothing.
                this@IFrameHelper.youTubePlayer = youTubePlayer
                listener?.onLoadingChanged(false)
                if (playPending) {
                    playPending = false
                    if (ShortsConfig.isDebug()) LogUtil.d(TAG, "play videoId: $videoId")
                    videoId?.let { youTubePlayer.e(it, 0f) }
                }
            }

            override fun h(
                youTubePlayer: n_2,
                state: l_2.d
            ) {
                super.h(youTubePlayer, state)
                if (ShortsConfig.isDebug()) LogUtil.d(TAG, "onStateChange state = $state")

                when (state) {
                    l_2.d.ENDED -> {
                        youTubePlayer.play()
                        listener?.onPlayStateChanged("ended")
                    }

                    l_2.d.PLAYING -> listener?.onPlayStateChanged("play")
                    l_2.d.PAUSED -> listener?.onPlayStateChanged("pause")
                    else -> {}
                }
            }

            override fun j(youTubePlayer: n_2, error: l_2.c) {
                super.j(youTubePlayer, error)
                if (ShortsConfig.isDebug()) LogUtil.d(TAG, "onError error = $error")

                this@IFrameHelper.youTubePlayer = youTubePlayer
                // Clearing videoId makes the next loadVideo or playDefault pass an id again
                // instead of only resuming.
                videoId = null
                listener?.onLoadingChanged(false)
                listener?.onPlayStateChanged("error")
            }
        }

    }


    /**
     * bind does not add this helper as an observer; the caller must do that for ON_DESTROY to
     * reach release.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            release()
        }
    }

    companion object {
        private const val TAG = "ShortsModel_IFrame"
    }
}
