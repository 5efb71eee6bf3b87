/*
 * Inflates view_shorts_video into itself and passes every public call on to its TubeWebView child.
 * loadVideo also binds the playback callback and makes the view visible.
 */
package com.garlania.money.reward.free.base.module.tube.shorts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.module.tube.VideoContainer
import com.ss.baselib.base.netConfig.VideoConfig

class ShortsVideoView : ConstraintLayout {
    /**
     * The lookup runs on first use, after a constructor has inflated the layout, so the web_view
     * child is already in place when it is found.
     */
    private val tubeWebView by lazy { findViewById<TubeWebView>(R.id.web_view) }

    constructor(context: Context) : super(context) {
        // All four constructors inflate the same layout with this view as parent, so whichever one
        // the framework or calling code picks yields the same children.
        inflate(context, R.layout.view_shorts_video, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_shorts_video, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_shorts_video, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        inflate(context, R.layout.view_shorts_video, this)
    }

    /**
     * 设置当前页面视频播放静音
     */
    fun setMuted(muted: Boolean) {
        tubeWebView.setSoundMuted(muted)
    }

    /**
     * 销毁视频
     */
    fun release() {
        tubeWebView.destroy()
    }

    /*
  * 释放视频资源
  * */
    fun deactivate() {
        tubeWebView.deactivate()
    }

    /*
   * 加载视频资源
   * */
    fun activate() {
        tubeWebView.activate()
    }

    fun retryLoad() {
        tubeWebView.retryLoad()
    }

    fun playSwipeHint() {
        tubeWebView.playSwipeHint()
    }

    fun loadVideo(listener: VideoContainer.PlayerCallback, videoConfig: VideoConfig) {
        // The callback is bound before the config is loaded so that events from this load reach
        // it. Visibility is only written when it actually changes.
        tubeWebView.bindListener(listener)
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
        tubeWebView.loadVideoConfig(videoConfig)
    }
}
