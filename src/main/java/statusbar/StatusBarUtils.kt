/*
 * Reads the status bar height in pixels from the platform's status_bar_height dimension.
 * getIdentifier returns 0 when that resource is not found, and then the height is 0.
 */
package statusbar

import android.annotation.SuppressLint
import android.content.Context

/**
 * Sizes of the system status bar.
 */
object StatusBarUtils {
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
