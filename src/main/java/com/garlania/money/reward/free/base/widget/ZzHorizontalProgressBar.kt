/*
 * Draws a grey pill-shaped track, with an orange pill over its left part sized by progress out of
 * max.
 */
package com.garlania.money.reward.free.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Flat rounded horizontal bar: a track and the filled part for progress out of max.
 */
class ZzHorizontalProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    var max = 100
    var progress = 0
        set(value) {
            // Clamped against the max in force when assigned, so set max before progress.
            field = value.coerceIn(0, max)
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = Color.parseColor("#E0E0E0")
        canvas.drawRoundRect(rect, radius, radius, paint)
        // Example: width 300, progress 40 and max 100 give a fill 120 px wide; a radius of half
        // the height rounds the ends.
        rect.right = width * progress / max.toFloat()
        paint.color = Color.parseColor("#FF9800")
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
