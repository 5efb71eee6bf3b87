/*
 * Makes an image view clickable, with a translucent white ripple drawn over it.
 */
package com.garlania.money.reward.free.base.widget.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image button that shows a ripple when touched. */
class RippleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    init {
        isClickable = true
        // With no content and no mask, the ripple is unbounded; being clickable gives the view the
        // pressed state that starts the ripple.
        foreground = RippleDrawable(ColorStateList.valueOf(Color.parseColor("#40FFFFFF")), null, null)
    }
}
