/*
 * Animates a pointing finger by swapping between an up and a down drawable every ANIM_DELAY_MILLIS
 * while the view is visible, mirroring it horizontally unless direction is DIRECTION_LEFT.
 * animateStep draws the current frame, tells animListener which frame it showed, flips facingUp
 * and reposts itself on a main-looper Handler. Becoming visible restarts the cycle at the up
 * frame, while hiding or detaching cancels the pending step.
 */
package com.garlania.money.reward.free.base.widget.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.garlania.money.reward.free.R
import com.ss.baselib.base.util.getDp

class FingerView : AppCompatImageView {
    /**
     * Which frame the next animateStep draws; it flips after every step.
     */
    private var facingUp = true
    var direction: Int = DIRECTION_LEFT
    private val handler = Handler(Looper.getMainLooper())
    private val animationTask = Runnable { animateStep() }

    var animListener: AnimListener? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        init(context, attr)
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    ) {
        init(context, attr)
    }

    private fun init(context: Context, attr: AttributeSet?) {
        scaleType = ScaleType.FIT_XY
        val a = context.obtainStyledAttributes(attr, R.styleable.FingerView)
        // Falls back to DIRECTION_LEFT when the XML leaves the attribute unset.
        direction = a.getInt(R.styleable.FingerView_fingerview_direction, DIRECTION_LEFT)
        // In the layout editor the first frame and its mirroring are set here directly.
        if (isInEditMode) {
            setImageResource(R.drawable.finger_left_up)
            scaleX = if (direction == DIRECTION_LEFT) 1f else -1f
        }
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wm = MeasureSpec.getMode(widthMeasureSpec)
        val hm = MeasureSpec.getMode(heightMeasureSpec)
        // Any exact dimension defers to normal ImageView measuring; with neither axis exact the
        // view takes a fixed 70 by 64 dp.
        if (wm == MeasureSpec.EXACTLY || hm == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            setMeasuredDimension(70.getDp(), 64.getDp())
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Showing the view draws the up frame at once rather than after a delay.
        if (visibility == VISIBLE) {
            facingUp = true
            animateStep()
        } else {
            handler.removeCallbacks(animationTask)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cycle stopped at detach goes on from its next frame.
        handler.removeCallbacks(animationTask)
        handler.postDelayed(animationTask, ANIM_DELAY_MILLIS)
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(animationTask)
        super.onDetachedFromWindow()
    }

    private fun animateStep() {
        // A hidden view ends the loop here without reposting; setVisibility(VISIBLE) starts it
        // again.
        if (visibility != VISIBLE) {
            return
        }
        if (facingUp) {
            setImageResource(R.drawable.finger_left_up)
        } else {
            setImageResource(R.drawable.finger_left_down)
        }
        if (facingUp) {
            animListener?.onUpAnimation()
        } else {
            animListener?.onDownAnimation()
        }
        // Any direction other than DIRECTION_LEFT, not just DIRECTION_RIGHT, mirrors the image.
        scaleX = if (direction == DIRECTION_LEFT) 1f else -1f
        facingUp = !facingUp
        // Clearing first keeps a single pending step, so repeated VISIBLE calls or an attach while
        // running don't start parallel cycles.
        handler.removeCallbacks(animationTask)
        handler.postDelayed(animationTask, ANIM_DELAY_MILLIS)
    }

    interface AnimListener {
        fun onUpAnimation()
        fun onDownAnimation()
    }

    companion object {
        const val DIRECTION_LEFT = 0
        const val DIRECTION_RIGHT = 1
        const val ANIM_DELAY_MILLIS = 500L
    }
}
