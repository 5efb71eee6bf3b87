package com.garlania.money.reward.free.base.widget.indicator

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A view that tells a page is loading: shown at the start of a load, given the progress, hidden
 * at the end. A subclass may give the layout params it takes once attached.
 */
abstract class BaseIndicatorView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context!!, attrs, defStyleAttr) {

    abstract fun show()

    abstract fun hide()

    open fun setProgress(progress: Int) {}

    open fun reset() {
        setProgress(0)
    }

    open fun createLayoutParams(): LayoutParams? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        createLayoutParams()?.let { layoutParams = it }
    }
}
