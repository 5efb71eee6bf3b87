/*
 * Adds a turning light image behind everything else in an area and takes it out again. Each
 * instance has at most one light, because start first releases the one before.
 */
package app.main.core.base.common.feature.effect.anim.light

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.garlania.money.reward.free.R

/**
 * A light that turns behind the prize, endlessly or once.
 */
class LightAnimator {
    private var lightView: ImageView? = null
    private var animator: ObjectAnimator? = null

    fun start(area: FrameLayout, loop: Boolean, activity: Activity) {
        release()
        val view = ImageView(activity).apply { setImageResource(R.drawable.lottery_light) }
        area.addView(view, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        lightView = view
        animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).apply {
            duration = 3000L
            interpolator = LinearInterpolator()
            // A single turn ends after 3 seconds, but the view stays in the area until release.
            repeatCount = if (loop) ValueAnimator.INFINITE else 0
            start()
        }
    }

    fun release() {
        animator?.cancel()
        animator = null
        // A view that is already out of its parent has no parent and is simply dropped.
        lightView?.let { (it.parent as? FrameLayout)?.removeView(it) }
        lightView = null
    }
}
