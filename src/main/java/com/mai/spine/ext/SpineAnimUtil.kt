/*
 * Plays a skeletal animation in a FrameLayout through the gdx EffectScene view. Callers first set
 * the animation name, skin, looping, run count and points, then call attach. attach snapshots
 * those settings into an Effect and adds its view to the container, and clear or the lifecycle's
 * onDestroy removes it. The Effect loads the atlas and skeleton, queues the runs, and on each
 * frame converts window coordinates into the view's own coordinates, moving from the start point
 * to the end point as the track advances.
 */
package com.mai.spine.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.gdx.android.EffectScene
import app.gdx.android.SpineAdapter
import com.badlogic.gdx.Files
import com.esotericsoftware.spine.Skeleton

/**
 * Plays one animation of a Spine export (atlas + JSON) in a FrameLayout: set the animation, skin,
 * looping and points, then attach. Points are window coordinates; with a start point the skeleton
 * travels from start to end over one run of the animation. Cleared with the observed lifecycle.
 */
class SpineAnimUtil(private val atlasPath: String, private val jsonPath: String) : DefaultLifecycleObserver {
    private var animationName = ""
    private var skin: String? = null
    private var loop = false
    private var playTimes = 1
    /**
     * NaN means "not set". The end point is used only when both coordinates are set, while the
     * start point counts as set when either one is.
     */
    private var endX = Float.NaN
    private var endY = Float.NaN
    private var startX = Float.NaN
    private var startY = Float.NaN
    private var layoutParams: FrameLayout.LayoutParams? = null
    private var maskingTouch = false

    private var effect: Effect? = null
    private var view: View? = null

    fun setAnimation(name: String) {
        animationName = name
    }

    fun setSkin(name: String) {
        skin = name
    }

    fun setLoop(loop: Boolean) {
        this.loop = loop
    }

    /** How many runs a non-looping animation plays. */
    fun setAnimationPlayTimes(times: Int) {
        playTimes = times
    }

    fun setPositionX(x: Float) {
        endX = x
    }

    fun setPositionY(y: Float) {
        endY = y
    }

    fun setStartX(x: Float) {
        startX = x
    }

    fun setStartY(y: Float) {
        startY = y
    }

    fun setLayoutParams(params: FrameLayout.LayoutParams) {
        layoutParams = params
    }

    /** While attached, the container swallows touches meant for the views under it. */
    fun setIsMaskingTouchEvent(masking: Boolean) {
        maskingTouch = masking
    }

    /** Starts the animation as set so far in [container], replacing one playing before. */
    @SuppressLint("ClickableViewAccessibility")
    fun attach(activity: Activity, container: FrameLayout) {
        // Clearing first makes a second attach replace the earlier view and touch listener instead
        // of stacking a second view on top.
        clear()
        val location = IntArray(2)
        // The container's window position becomes the Effect's origin, so onFrame can subtract it
        // from window-coordinate points.
        container.getLocationInWindow(location)
        val effect = Effect(location[0].toFloat(), location[1].toFloat())
        val view = EffectScene.createView(effect, activity)
        // The listener returns true for every event, so the container consumes touches while the
        // animation is shown.
        if (maskingTouch) container.setOnTouchListener { _, _ -> true }
        // -1 is MATCH_PARENT, so by default the animation fills the container.
        container.addView(view, layoutParams ?: FrameLayout.LayoutParams(-1, -1))
        container.visibility = View.VISIBLE
        this.effect = effect
        this.view = view
    }

    /** Removes the playing animation, if any. */
    fun clear() {
        view?.let { v ->
            val parent = v.parent as? ViewGroup
            // Removes the view from whatever parent it has now, which need not be the container
            // passed to attach.
            parent?.removeView(v)
            // Unsets the container's listener only if masking is on at the time clear runs.
            if (maskingTouch) parent?.setOnTouchListener(null)
        }
        view = null
        effect = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        clear()
    }

    private inner class Effect(private val originX: Float, private val originY: Float) : SpineAdapter() {
        /**
         * These fields copy the outer settings when the Effect is built, so setter calls made
         * after attach do not change the animation that is playing.
         */
        private val animation = animationName
        private val skinName = skin
        private val looping = loop
        private val times = playTimes
        /**
         * If only one start coordinate is set, the other stays NaN and onFrame uses the end value
         * on that axis, so the skeleton moves along one axis only.
         */
        private val from = if (startX.isNaN() && startY.isNaN()) null else floatArrayOf(startX, startY)
        private val to = if (endX.isNaN() || endY.isNaN()) null else floatArrayOf(endX, endY)

        override fun loadResources() {
            // FileType.Internal makes libGDX resolve both paths inside the app's bundled assets.
            setAtlasPath(atlasPath, Files.FileType.Internal)
            setSkeletonPath(jsonPath, Files.FileType.Internal)
        }

        override fun onRelease() {}

        override fun onResourcesLoaded() {
            skinName?.let { setSkin(it) }
            setAnimation(0, animation, looping)
            // Queues times - 1 further runs on track 0 with no delay. For example, 3 gives the
            // first run plus 2 queued ones; a value of 1 or less queues nothing.
            if (!looping) repeat(times - 1) { getAnimationState()?.addAnimation(0, animation, false, 0f) }
        }

        override fun onFrame(skeleton: Skeleton) {
            // Without a complete end point the skeleton keeps the position it already has.
            val to = to ?: return
            var x = to[0]
            var y = to[1]
            val from = from
            val entry = getAnimationState()?.getCurrent(0)
            // Checking animationEnd > 0 avoids dividing by zero for an empty animation.
            if (from != null && entry != null && entry.animationEnd > 0f) {
                // Example: trackTime 0.5 and animationEnd 2 give progress 0.25, so x moves from
                // start 100 toward end 300 to 150. coerceIn keeps the skeleton on the end point
                // once trackTime passes animationEnd.
                val progress = (entry.trackTime / entry.animationEnd).coerceIn(0f, 1f)
                val fromX = if (from[0].isNaN()) x else from[0]
                val fromY = if (from[1].isNaN()) y else from[1]
                x = fromX + (x - fromX) * progress
                y = fromY + (y - fromY) * progress
            }
            // Makes x relative to the container and flips y, because gdx y grows upward from the
            // bottom. Example: origin y 200, point y 500 and view height 1000 give 1000 - 300 =
            // 700.
            skeleton.setPosition(x - originX, viewHeight - (y - originY))
        }
    }
}
