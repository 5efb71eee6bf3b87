/*
 * A ConstraintLayout that takes its pressed look from showPressed. It scales to 0.92 over 100 ms
 * while pressed and back to 1 when released.
 */
package com.ss.baselib.base.widget.view.press

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** A ConstraintLayout that shrinks while pressed. */
class PressConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    override fun dispatchSetPressed(pressed: Boolean) {
        super.dispatchSetPressed(pressed)
        showPressed(pressed)
    }
}
