/*
 * A FrameLayout that blocks touch input for its whole subtree. Every event is reported as
 * unhandled, so the parent may offer it to other views, while layout and drawing work as in a
 * plain FrameLayout.
 */
package com.garlania.money.reward.free.base.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class InterceptFrameLayout : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    // Touch events are never dispatched to this layout or its children
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
