/*
 * Returns the hidden card back from -90° to 0° once the reveal ends, so it lies flat when it is
 * shown again.
 */
package com.garlania.money.reward.free.base.module.miberix

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ResetRotationListener(val toHideView: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        toHideView.rotationY = 0f
    }
}
