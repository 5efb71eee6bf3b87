/*
 * Handles the first half of a card flip: when it starts, both views become visible, and when it
 * ends, the second-half animator starts.
 */
package com.garlania.money.reward.free.base.module.miberix

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

class FlipOutListener(
    val toHideView: View,
    val toShowView: View,
    val showAnimator: ObjectAnimator,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        toHideView.visibility = View.VISIBLE
        toShowView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        showAnimator.start()
        // The turned-away view is left at -90° and is hidden as the second half begins.
        toHideView.visibility = View.INVISIBLE
    }
}
