/*
 * A full-screen overlay with a centred 35 dp ProgressBar; show and hide only switch its visibility
 * between VISIBLE and GONE, and BaseWebActivity drives them from page progress.
 */
package com.garlania.money.reward.free.base.web

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.garlania.money.reward.free.base.widget.indicator.BaseIndicatorView
import app.util.ScreenUtil

class LoadingIndicatorView : BaseIndicatorView {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        // Converted to pixels, so the spinner stays 35 dp square at any screen density.
        val fontSize = ScreenUtil.dp2px(context, 35);
        addView(ProgressBar(context),
            FrameLayout.LayoutParams(fontSize, fontSize,Gravity.CENTER));
    }

    override fun createLayoutParams(): FrameLayout.LayoutParams? {
        // -1 is MATCH_PARENT for both sides, so the overlay covers its whole parent.
        return FrameLayout.LayoutParams(-1, -1)
    }

    override fun hide() {
        visibility = GONE
    }

    override fun show() {
        visibility = VISIBLE
    }
}
