package com.garlania.money.reward.free.base.module.redeem.lottery

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that consumes every touch event, so the user can neither scroll nor click its items.
 */
class InterceptRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Always intercepts, so no touch event reaches the children.
     * @param e
     * @return
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return true
    }

    /**
     * super is skipped, so RecyclerView's own drag and fling handling never runs. Returning true
     * also keeps the gesture from reaching the parent. Scrolling started from code still works.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return true
    }

}
