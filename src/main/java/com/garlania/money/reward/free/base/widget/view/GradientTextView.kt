/*
 * Fills the text with a vertical gradient, from pale gold at the top to deep gold at the bottom of
 * the view.
 */
package com.garlania.money.reward.free.base.widget.view

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A title whose text fades from top to bottom between two golden tones. */
class GradientTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilt on each size change because the gradient's end point is the current height.
        paint.shader = LinearGradient(0f, 0f, 0f, h.toFloat(), Color.parseColor("#FFF6A8"),
            Color.parseColor("#FFB300"), Shader.TileMode.CLAMP)
    }
}
