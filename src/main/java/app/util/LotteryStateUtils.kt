/*
 * Reads display values from the system resources, not an activity, so it needs no context and uses
 * the whole screen's density.
 */
package app.util

import android.content.res.Resources
import android.view.View
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import java.util.Locale

/**
 * Layout direction, screen width and dp sizes for the scrolling notices.
 */
object LotteryStateUtils {
    val screenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    fun isLayoutRtl(): Boolean =
        TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
     * which becomes 28.
     */
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun dp2px(dp: Float): Int = dpToPx(dp)
}
