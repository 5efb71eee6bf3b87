/*
 * Shows the HTML markup in the text given by the layout as styled text, converting it once while
 * the view is being built.
 */
package com.garlania.money.reward.free.base.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 简单的，可以显示html标签的视图.
 * @see android.text.Html 支持的标签.
 */
class RichTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyHtml()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyHtml()
    }

    private fun applyHtml() {
        // Only text present at construction is parsed; text set later through setText is shown as
        // given.
        val source = text.toString()
        text = Html.fromHtml(source)
    }
}
