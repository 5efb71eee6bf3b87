/*
 * Shows one line of text that scrolls without end.
 */
package com.garlania.money.reward.free.base.widget.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One-line notice that scrolls its text endlessly.
 */
class MarqueeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    init {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // A limit of -1 repeats the scroll forever.
        marqueeRepeatLimit = -1
        // A TextView runs its marquee only while selected.
        isSelected = true
    }

    fun setContent(content: String) {
        text = content
        // Selects the view again so the new text keeps scrolling.
        isSelected = true
    }
}
