/*
 * Keeps the scratch screen's views found by attach() and pulse animators built on demand. Until
 * attach() runs the views are null, so the getters return null, hasMultiReward() is false, and
 * playing or stopping those animators does nothing. The round pulse runs on the reward panel and
 * the scratch pulse on the tip; reset() stops both.
 */
package com.garlania.money.reward.free.base.scratchCard

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.widget.GridCardView

/**
 * The scratch screen's animations (the tip wobbling while scratching, the reward panel pulsing
 * during a round, the game area fading out and in) and whether the round offers a multi reward.
 */
class ScratchCardHelper {
    private var grid: GridCardView? = null
    private var tip: View? = null
    private var rewardRoot: View? = null
    private var roundAnim: ObjectAnimator? = null
    private var scratchAnim: ObjectAnimator? = null

    fun attach(activity: Activity) {
        grid = activity.findViewById(R.id.gridCardView)
        tip = activity.findViewById(R.id.iv_tip)
        rewardRoot = activity.findViewById(R.id.fl_reward_root)
    }

    /** A round whose grid holds a multiplier card offers the x5 claim. */
    fun hasMultiReward(): Boolean = grid?.hasMultiplier() == true

    fun hideGame(view: View, listener: Animator.AnimatorListener) {
        view.animate().alpha(0f).setDuration(300).setListener(listener).start()
    }

    fun showGame(view: View, listener: Animator.AnimatorListener?) {
        view.animate().alpha(1f).setDuration(300).setListener(listener).start()
    }

    fun showRewardSpine(root: FrameLayout, activity: Activity) {
        root.visibility = View.VISIBLE
    }

    fun showReward(root: FrameLayout, listener: Animator.AnimatorListener?) {
        // Starts at half size and grows to full size over 300 ms.
        root.scaleX = 0.5f
        root.scaleY = 0.5f
        root.animate().scaleX(1f).scaleY(1f).setDuration(300).setListener(listener).start()
    }

    fun onMoneyFlyIn() {
        // The money flying in ends the reward panel's pulse.
        stopAnim(roundAnim)
    }

    fun startRound(anim: ObjectAnimator?) {
        playAnim(anim, true)
    }

    fun getRoundAnim(): ObjectAnimator? {
        if (roundAnim == null) {
            // Built once and cached; if the view was not found it stays null and is tried again on
            // the next call.
            roundAnim = rewardRoot?.let { pulse(it, 1.08f) }
        }
        return roundAnim
    }

    fun getScratchAnim(): ObjectAnimator? {
        if (scratchAnim == null) {
            scratchAnim = tip?.let { pulse(it, 1.15f) }
        }
        return scratchAnim
    }

    fun playAnim(anim: ObjectAnimator?, loop: Boolean) {
        // A running animator is left alone, so repeated calls do not restart the pulse.
        if (anim == null || anim.isRunning) return
        // INFINITE repeats until stopAnim(); 0 plays one pulse.
        anim.repeatCount = if (loop) ValueAnimator.INFINITE else 0
        anim.start()
    }

    fun stopAnim(anim: ObjectAnimator?) {
        anim?.cancel()
    }

    fun reset() {
        stopAnim(roundAnim)
        stopAnim(scratchAnim)
    }

    /**
     * Scales up to the given factor and back in 600 ms: 1.08 makes the view 8% larger at the
     * midpoint.
     */
    private fun pulse(view: View, scale: Float): ObjectAnimator =
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1f, scale, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, scale, 1f)
        ).setDuration(600)
}
