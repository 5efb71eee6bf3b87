/*
 * Draws a black outline of the first text line beneath the normal text.
 */
package com.garlania.money.reward.free.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

/**
 * The rolling number with a dark outline drawn under its (single line of) text.
 */
class ScrollDigitalAnimationWithStroke @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollDigitalAnimation(context, attrs) {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        val layout = layout
        if (layout != null && layout.lineCount > 0) {
            // Copying the text paint keeps its size and typeface, so the outline matches the fill
            // that super.onDraw draws over it.
            strokePaint.set(paint)
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeWidth = 2 * resources.displayMetrics.density
            strokePaint.color = Color.BLACK
            canvas.drawText(text.toString(), totalPaddingLeft + layout.getLineLeft(0),
                totalPaddingTop + layout.getLineBaseline(0).toFloat(), strokePaint)
        }
        super.onDraw(canvas)
    }
}
