package com.garlania.money.reward.free.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Text drawn with a dark outline under its fill, readable on bright art. */
class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private val strokeWidth = resources.displayMetrics.density * 2
    private var drawing = false

    override fun invalidate() {
        // The colour switches in onDraw must not schedule another draw.
        if (!drawing) super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        drawing = true
        val fillColors = textColors
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        setTextColor(STROKE_COLOR)
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        setTextColor(fillColors)
        super.onDraw(canvas)
        drawing = false
    }

    private companion object {
        val STROKE_COLOR = Color.parseColor("#5A2A00")
    }
}
