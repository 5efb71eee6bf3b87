/*
 * Paints a green bar from the left edge, whose width is progress percent of the view's width.
 */
package com.garlania.money.reward.free.base.widget.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

/**
 * A thin bar across the top of a web page showing its loading progress (0..100).
 */
class WebIndicator @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseIndicatorView(context, attrs, defStyleAttr) {
    private val paint = Paint().apply { color = Color.parseColor("#2ECC71") }
    private var progress = 0

    init {
        // A FrameLayout skips onDraw by default; this turns drawing back on.
        setWillNotDraw(false)
    }

    override fun show() {
        visibility = VISIBLE
    }

    override fun hide() {
        visibility = GONE
    }

    /**
     * Sets progress to 0 directly rather than through setProgress.
     */
    override fun reset() {
        progress = 0
        invalidate()
    }

    override fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Example: width 500 and progress 30 fill 150 px; progress is used as given.
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), paint)
    }
}
