package ui.statusbar

import android.app.Activity
import android.graphics.Color
import android.view.View
import statusbar.StatusBarUtils

/**
 * Lays a page under a transparent status bar: the title bar is padded down by the bar's height,
 * and the bar's icons are dark or light.
 */
class PageNavigator private constructor(private val activity: Activity) {
    private var titleBar: View? = null
    private var darkFont = false

    fun titleBar(view: View): PageNavigator = apply { titleBar = view }

    fun statusBarDarkFont(dark: Boolean): PageNavigator = apply { darkFont = dark }

    @Suppress("DEPRECATION")
    fun init() {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (darkFont) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
        titleBar?.let {
            val height = StatusBarUtils.getStatusBarHeight(activity)
            it.setPadding(it.paddingLeft, it.paddingTop + height, it.paddingRight, it.paddingBottom)
            it.layoutParams?.let { lp -> if (lp.height > 0) lp.height += height }
        }
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = PageNavigator(activity)
    }
}
