package com.ss.baselib.base.widget.view.press

import android.view.View

/** The pressed look of the Press* views: shrinks a little while pressed. */
internal fun View.showPressed(pressed: Boolean) {
    val scale = if (pressed) 0.92f else 1f
    animate().scaleX(scale).scaleY(scale).setDuration(100).start()
}
