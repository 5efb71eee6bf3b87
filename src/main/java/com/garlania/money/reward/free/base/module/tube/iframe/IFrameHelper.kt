/*
 * Wraps a YouTubePlayerView for one fragment. bind ties the view to the fragment's lifecycle and
 * initializes it with one shared listener, and release undoes that and clears every field. Until
 * the listener's onReady hands over the YouTubePlayer, player calls do nothing, so loadVideo and
 * playDefault also set playPending and onReady then loads whatever videoId holds. The player
 * callbacks write back into the same state: onVideoId and onError change videoId, and loading and
 * play-state changes go to the bound PlayerCallback as strings.
 */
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
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions

/**
 * Holds one player view per bind. An empty videoId means nothing has been loaded yet, and
 * playPending remembers a load requested before the player reported back in onReady.
 */
class IFrameHelper : LifecycleEventObserver {
    private var playerView: YouTubePlayerView? = null
    private var listener: VideoContainer.PlayerCallback? = null
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * This is public and is also written by the player callbacks. A null or empty value sends the
     * next loadVideo or playDefault down the load path, and any other value sends it down the
     * play() path.
     */
    var videoId: String? = null
    private var playPending = false
    private var boundLifecycle: Lifecycle? = null

    fun bind(
        fragment: Fragment,
        playerView: YouTubePlayerView,
        listener: VideoContainer.PlayerCallback
    ) {
        this.playerView = playerView
        this.listener = listener
        this.boundLifecycle = fragment.lifecycle
        // Removing first keeps a repeated bind with the same view from registering it twice, and
        // the view then receives the fragment's lifecycle events.
        fragment.lifecycle.removeObserver(playerView)
        fragment.lifecycle.addObserver(playerView)
        playerView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val playerOptions = IFramePlayerOptions.Builder()
            .controls(0)
            .autoplay(1)
            .ivLoadPolicy(3)
            .build()
        playerView.initialize(playerListener, playerOptions)
    }

    fun release() {
        // Detaching the listener first stops player callbacks from writing to this helper. Once
        // the fields are cleared, play, pause and loads do nothing until a new bind reaches
        // onReady.
        playerView?.removeYouTubePlayerListener(playerListener)
        playerView?.let { boundLifecycle?.removeObserver(it); it.release() }
        boundLifecycle = null
        playerView = null
        listener = null
        youTubePlayer = null
        videoId = null
        playPending = false
    }

    fun loadVideo(videoUrl: String) {
        listener?.onLoadingChanged(true)
        var url = videoUrl
        // The video id is the part after the last '/', otherwise the whole value
        if (url.lastIndexOf('/') in 0 until url.lastIndex) {
            url = url.substring(url.lastIndexOf('/') + 1).trim()
            // This is reached for input like "a/ ", where only spaces follow the slash, and the
            // fixed fallback id is used instead.
            if (url.isBlank()) url = "8BhEZ6vwGA0"
        } else if (url.isBlank()) url = "8BhEZ6vwGA0"
        if (videoId.isNullOrEmpty()) {
            // youTubePlayer stays null until onReady runs, so the pending flag lets it pass
            // videoId, which is set at the end of this method.
            playPending = true
            LogUtil.d("ShortsModel_IFrame", "loadVideo videoId = $url")
            youTubePlayer?.loadVideo(url, 0f)
        } else {
            // When an id is already held, the new url is not loaded: the current video resumes and
            // videoId is overwritten below.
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
        // videoId is not stored here; only loadVideo and onVideoId set it.
        if (videoId.isNullOrEmpty()) {
            val url = "8BhEZ6vwGA0"
            playPending = true
            if (ShortsConfig.isDebug()) LogUtil.d("ShortsModel_IFrame", "play videoId: $url")
            // Before onReady this call is skipped and videoId stays null, so onReady clears
            // playPending without loading anything unless an id has been set in the meantime.
            youTubePlayer?.loadVideo(url, 0f)
        } else {
            youTubePlayer?.play()
        }
    }

    /**
     * Lazy gives one instance, so release removes the same object that bind initialized with.
     */
    private val playerListener: YouTubePlayerListener by lazy {
        object : AbstractYouTubePlayerListener() {
            override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
                super.onVideoId(youTubePlayer, videoId)
                if (ShortsConfig.isDebug()) LogUtil.d(TAG, "onVideoId videoId = $videoId")
                this@IFrameHelper.videoId = videoId
            }

            override fun onReady(youTubePlayer: YouTubePlayer) {
                super.onReady(youTubePlayer)
                if (ShortsConfig.isDebug()) LogUtil.d(TAG, "onReady")
                this@IFrameHelper.youTubePlayer = youTubePlayer
                listener?.onLoadingChanged(false)
                if (playPending) {
                    playPending = false
                    if (ShortsConfig.isDebug()) LogUtil.d(TAG, "play videoId: $videoId")
                    // Loads the id saved by loadVideo from the start. playPending is cleared
                    // first, so each pending request leads to one load.
                    videoId?.let { youTubePlayer.loadVideo(it, 0f) }
                }
            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerConstants.PlayerState
            ) {
                super.onStateChange(youTubePlayer, state)
                if (ShortsConfig.isDebug()) LogUtil.d(TAG, "onStateChange state = $state")

                when (state) {
                    PlayerConstants.PlayerState.ENDED -> {
                        // Playback is restarted when a video ends, so videos repeat, and the
                        // callback still receives "ended".
                        youTubePlayer.play()
                        listener?.onPlayStateChanged("ended")
                    }

                    PlayerConstants.PlayerState.PLAYING -> listener?.onPlayStateChanged("play")
                    PlayerConstants.PlayerState.PAUSED -> listener?.onPlayStateChanged("pause")
                    else -> {}
                }
            }

            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                super.onError(youTubePlayer, error)
                if (ShortsConfig.isDebug()) LogUtil.d(TAG, "onError error = $error")

                this@IFrameHelper.youTubePlayer = youTubePlayer
                // Clearing videoId makes the next loadVideo or playDefault load an id instead of
                // resuming the failed one. The player reference is kept so that load can run at
                // once.
                videoId = null
                listener?.onLoadingChanged(false)
                listener?.onPlayStateChanged("error")
            }
        }

    }


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            release()
        }
    }

    companion object {
        private const val TAG = "ShortsModel_IFrame"
    }
}
