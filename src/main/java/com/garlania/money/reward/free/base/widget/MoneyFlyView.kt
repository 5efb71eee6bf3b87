package com.garlania.money.reward.free.base.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.garlania.money.reward.free.R

/**
 * The flying treasure-chest bubble of the mini-game tab: it floats up and down over the given
 * height until it is stopped.
 */
class MoneyFlyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs), DefaultLifecycleObserver {

    private var flyAnimator: ValueAnimator? = null
    private var range = 0

    init {
        if (drawable == null) setImageResource(R.drawable.dialog_single_coin)
    }

    /** Starts flying over [range] pixels of height. */
    fun start(range: Int) {
        this.range = range
        stop()
        visibility = VISIBLE
        val distance = (range - height).coerceAtLeast(0).toFloat()
        flyAnimator = ValueAnimator.ofFloat(0f, distance).apply {
            duration = 6000
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { translationY = it.animatedValue as Float }
            start()
        }
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        stop()
        visibility = GONE
    }

    /** The wait before the next flight is over: it flies again. */
    fun onCountdownEnd() {
        start(range)
    }

    fun stop() {
        flyAnimator?.cancel()
    }

    fun release() {
        stop()
        flyAnimator = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        release()
    }
}
