/*
 * Draws the text twice on each frame, first filled in the normal text colour and then stroked on
 * top in a separate outline colour and width, which gives the glyphs an outline. The constructor
 * reads the colour and width from XML attributes. onDraw swaps the paint style and colour for the
 * second pass and then restores them. invalidate is blocked while onDraw runs.
 */
package com.garlania.money.reward.free.base.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.garlania.money.reward.free.R

class OutlineTextView : AppCompatTextView {
    private var outlineColor = 0
    private var strokeWidth = 0f
    /**
     * True only while onDraw is running; invalidate checks it so that the colour swaps inside
     * onDraw do not queue another redraw.
     */
    private var isDrawing = false
    private val defaultStrokeWidth = 0f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        if (attrs != null) {
            val typeValue = context.obtainStyledAttributes(attrs, R.styleable.OutlineTextView)
            // index 0: outline color, index 1: stroke width
            outlineColor = typeValue.getColor(
                0,
                currentTextColor
            )
            strokeWidth = typeValue.getDimension(
                1,
                defaultStrokeWidth
            )
            typeValue.recycle()
        } else {
            // With no XML attributes, the outline uses the same colour as the text and has a width
            // of zero.
            outlineColor = currentTextColor
            strokeWidth = defaultStrokeWidth
        }
        setStrokeWidth2(TypedValue.COMPLEX_UNIT_PX, strokeWidth)
    }

    /**
     * Converts size from the given unit to pixels, so DIP 2 on a density-3 screen stores 6; the
     * new width takes effect on the next draw.
     */
    fun setStrokeWidth2(unit: Int, size: Float) {
        strokeWidth =
            TypedValue.applyDimension(unit, size, context.resources.displayMetrics)
    }

    override fun invalidate() {
        if (isDrawing) {
            // don't call invalidate() when we're inside onDraw(). This prevents
            // unwanted recursive drawing calls.
            return
        }
        super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        isDrawing = true
        paint.style = Paint.Style.FILL
        super.onDraw(canvas)
        val currentTextColor = currentTextColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        setTextColor(outlineColor)
        super.onDraw(canvas)
        // Restoring the saved colour means the fill pass on the next frame uses the real text
        // colour, not the outline colour.
        setTextColor(currentTextColor)
        isDrawing = false
    }

    fun setOutlineColor(outlineColor: Int) {
        this.outlineColor = outlineColor
    }
}
