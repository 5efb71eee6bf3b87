/*
 * Shows a money image that pulses in scale when shown and hides once MiniGameStatus reports the
 * bubble allowance is over; it can be tapped only while visible. show restarts the pulse, and
 * hide, onStop and onDestroy each cancel it and put the scale back to 1.
 */
package com.garlania.money.reward.free.base.widget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.reward.minigame.MiniGameStatus
import com.garlania.money.reward.free.R

/**
 * The big green money bubble of the mini-game tab. It flashes (pulses) a few times when shown and
 * can be tapped while visible.
 */
class MoneyFlashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs), DefaultLifecycleObserver {

    private var flashAnimator: ObjectAnimator? = null

    init {
        if (drawable == null) setImageResource(R.drawable.dialog_ic_money_two)
    }

    fun show() {
        visibility = VISIBLE
        flashAnimator?.cancel()
        flashAnimator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.15f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.15f, 1f)
        ).apply {
            duration = 800
            // A repeat count of 5 plays the 800 ms pulse six times in all, 4.8 s.
            repeatCount = FLASH_TIMES
            start()
        }
    }

    fun hide() {
        onStop()
        visibility = GONE
    }

    fun isClickEnabled(): Boolean = visibility == VISIBLE

    /** Shown while the bubble allowance lasts, hidden after. */
    fun refresh() {
        if (MiniGameStatus.isBubbleEnabled()) {
            // Shows only when not already visible, so a running pulse is not restarted on each
            // refresh.
            if (visibility != VISIBLE) show()
        } else {
            hide()
        }
    }

    fun isFlashing(): Boolean = flashAnimator?.isRunning == true

    fun onStop() {
        flashAnimator?.cancel()
        // Cancelling can leave the view mid-pulse, so the scale is reset by hand.
        scaleX = 1f
        scaleY = 1f
    }

    fun onDestroy() {
        onStop()
        flashAnimator = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        onDestroy()
    }

    companion object {
        private const val FLASH_TIMES = 5
    }
}
