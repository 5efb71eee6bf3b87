/*
 * Draws a progress ring: a faint full-circle track with a green arc over it, starting at the top,
 * whose sweep is progress percent of 360 degrees. setProgress either sets the value and redraws at
 * once, or animates from the value now shown and redraws on each frame.
 */
package com.garlania.money.reward.free.base.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring filled clockwise from the top by progress (0..100).
 */
class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Ring thickness is 4dp in pixels; both paints use it, and onDraw insets the oval by half of
     * it so the stroke stays inside the view.
     */
    private val ringWidth = 4 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = ringWidth; color = Color.parseColor("#40FFFFFF")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = ringWidth; strokeCap = Paint.Cap.ROUND; color = Color.parseColor("#2ECC71")
    }
    private val oval = RectF()
    private var progress = 0f
    private var animator: ValueAnimator? = null

    fun setProgress(progress: Float, animate: Boolean) {
        animator?.cancel()
        if (!animate) {
            this.progress = progress
            invalidate()
            return
        }
        // Starts from the value now drawn, so a call made after a cancelled animation continues
        // from where the ring stopped.
        animator = ValueAnimator.ofFloat(this.progress, progress).apply {
            addUpdateListener { this@CircleProgressView.progress = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val half = ringWidth / 2
        oval.set(half, half, width - half, height - half)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // Example: progress 25 sweeps 90 degrees clockwise from -90, which draws the top-right
        // quarter.
        canvas.drawArc(oval, -90f, 360f * progress / 100f, false, progressPaint)
    }
}
