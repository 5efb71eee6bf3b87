/*
 * An AppCompatImageView that takes its pressed look from showPressed. It scales to 0.92 over 100
 * ms while pressed and back to 1 when released.
 */
package com.ss.baselib.base.widget.view.press

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An AppCompatImageView that shrinks while pressed. */
class PressImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    override fun dispatchSetPressed(pressed: Boolean) {
        super.dispatchSetPressed(pressed)
        showPressed(pressed)
    }
}
