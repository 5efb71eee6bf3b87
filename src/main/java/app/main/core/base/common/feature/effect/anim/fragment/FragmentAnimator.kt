/*
 * Plays the claim animations on views the caller owns: the big icon flies onto a target icon, and
 * a ring of small prize icons bursts from the centre of an area. Both go through play, which keeps
 * every running animator in one shared list until it ends. That list lets release cancel whatever
 * is still moving when the screen goes away.
 */
package app.main.core.base.common.feature.effect.anim.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.task.LotteryManager
import kotlin.math.cos
import kotlin.math.sin

/**
 * Claim effect of the lottery result: the big fragment flies onto the progress bar, and small
 * fragments of the prize burst out and fade.
 */
class FragmentAnimator {
    private val animators = ArrayList<Animator>()

    fun playBigFragmentAnim(bigIcon: ImageView, targetIcon: ImageView) {
        val from = IntArray(2).also { bigIcon.getLocationOnScreen(it) }
        val to = IntArray(2).also { targetIcon.getLocationOnScreen(it) }
        // Width ratio, e.g. 48 / 96 = 0.5; a big icon not yet laid out (width 0) keeps its size.
        val scale = if (bigIcon.width > 0) targetIcon.width.toFloat() / bigIcon.width else 1f
        // Puts the big icon's centre on the target's centre, since scaling pivots on the view
        // centre: x from 100 to 300 with widths 96 and 48 gives 200 - 24 = 176.
        val dx = to[0] - from[0] + (targetIcon.width - bigIcon.width) / 2f
        val dy = to[1] - from[1] + (targetIcon.height - bigIcon.height) / 2f
        play(bigIcon, 500L, null,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, dx),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, dy),
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scale),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scale),
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f))
    }

    fun playFragmentAnim(area: FrameLayout, activity: Activity, lotteryId: Int) {
        // An id that matches no lottery plays nothing.
        val resId = LotteryManager.getLotteries().firstOrNull { it.id == lotteryId }?.fragmentResId ?: return
        val size = (24 * activity.resources.displayMetrics.density).toInt()
        val radius = area.width / 3f
        repeat(COUNT) { i ->
            val view = ImageView(activity).apply { setImageResource(resId) }
            area.addView(view, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
            // Six directions 60 degrees apart; the radius is a third of the area width, so an area
            // of width 0 leaves every icon fading in place.
            val angle = 2 * Math.PI * i / COUNT
            play(view, 600L, { area.removeView(view) },
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, (cos(angle) * radius).toFloat()),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, (sin(angle) * radius).toFloat()),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f))
        }
    }

    private fun play(view: View, duration: Long, onEnd: (() -> Unit)?, vararg values: PropertyValuesHolder) {
        val animator = ObjectAnimator.ofPropertyValuesHolder(view, *values).setDuration(duration)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animators.remove(animation)
                onEnd?.invoke()
            }
        })
        animators.add(animator)
        animator.start()
    }

    fun release() {
        // Cancelling ends each animator, and its listener then removes it from animators, so the
        // loop runs over a copy.
        ArrayList(animators).forEach { it.cancel() }
        animators.clear()
    }

    private companion object {
        const val COUNT = 6
    }
}
