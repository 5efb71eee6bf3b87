/*
 * A TextView that draws its own text through a DynamicLayout, using the view's paint, colour and
 * line spacing, and centres the text block vertically. When the height spec is not fixed,
 * onMeasure sets the height to that of a layout of the whole text at the spec's width. In every
 * mode it adds getDp(5) to the height and reports the width spec's size as its width.
 */
package com.garlania.money.reward.free.base.widget

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.text.DynamicLayout
import android.text.Layout
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ss.baselib.base.util.getDp

class AdapterLineHeightTextView : AppCompatTextView {
    constructor(context: Context) : this(context, null) {

    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

    }

    /**
     * super.onDraw is not called, so the text drawn here is plain, from toString, at horizontal
     * offset 0.
     */
    override fun onDraw(canvas: Canvas) {
        val w = width
        val h = height

        val textPaint = paint
        textPaint.color = currentTextColor
        val text = text.toString()
        val textWidth = textPaint.measureText(text)

        // 确保文字居中
        val layout = DynamicLayout(text, textPaint, w,
            Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false)
        canvas.save()
        // The offset is half the spare height: with h = 100 and a layout 60 px tall, the text
        // moves down 20 px. A layout taller than the view gives a negative offset.
        canvas.translate(0F, (h - layout.height) / 2F)
        layout.draw(canvas)
        canvas.restore()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMeasSpec = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        // For an EXACTLY height spec, the height from super is kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val height = measuredHeight

        var newHeight = height

        // Height not fixed: take it from a layout of the whole text
        if (heightMeasSpec == MeasureSpec.AT_MOST || heightMeasSpec == MeasureSpec.UNSPECIFIED) {

          val text = getText();
            val textPaint = paint
            if (text != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                    // The builder is not given this view's line spacing, unlike the pre-P branch
                    // and onDraw.
                    val builder = DynamicLayout.Builder.obtain(text, textPaint, widthSize);
                    val layout = builder.build();
                    newHeight = layout.height;
                } else {
                    val staticLayout = DynamicLayout(  text,  textPaint,  widthSize,
                        Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),  getLineSpacingExtra(), false);
                    newHeight = staticLayout.height;
                }
            }

        }

        // Added in every mode; for example, an 80 px layout plus 10 px of extra space measures 90.
        val space = getDp(5);
        // widthSize comes from the spec even when its mode is UNSPECIFIED.
        setMeasuredDimension(widthSize, newHeight + space);
    }
}
