/*
 * An AppCompatTextView that takes its pressed look from showPressed. It scales to 0.92 over 100 ms
 * while pressed and back to 1 when released.
 */
package com.ss.baselib.base.widget.view.press

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** An AppCompatTextView that shrinks while pressed. */
class PressTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    override fun dispatchSetPressed(pressed: Boolean) {
        super.dispatchSetPressed(pressed)
        showPressed(pressed)
    }
}
