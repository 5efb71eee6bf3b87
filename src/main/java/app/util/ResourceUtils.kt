/*
 * Looks up colors, drawables, dimensions and strings through the application context from
 * AppUtils, so callers need no Context. The color and drawable getters catch lookup exceptions and
 * return a default or null. The dimension and string getters let exceptions from Resources
 * propagate.
 */
package app.util

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ss.baselib.base.util.AppUtils
import kotlin.jvm.JvmStatic

object ResourceUtils {
    /**
     * 获取颜色，如果获取失败，返回默认颜色
     *
     * @param resId @ColorRes 颜色资源id
     */
    @JvmStatic
    @ColorInt
    fun getColorOrDefault(@ColorRes resId: Int, @ColorInt default: Int = Color.WHITE): Int {
        // When the id cannot be resolved, the caught exception returns the given default, which is
        // white if none is passed.
        return try {
            ContextCompat.getColor(AppUtils.getApp(), resId)
        } catch (e: Exception) {
            default
        }
    }

    /**
     * 获取drawable
     *
     * @param resId @DrawableRes drawable资源id
     * @return 成功返回[Drawable] 否则返回null
     */
    @JvmStatic
    fun getDrawableOrNull(
        @DrawableRes
        resId: Int?
    ): Drawable? {
        // A null id returns null without touching resources.
        resId ?: return null
        return try {
            ContextCompat.getDrawable(AppUtils.getApp(), resId)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 获取带宽高的drawable
     *
     * @param resId @DrawableRes drawable资源id
     * @param rect 矩形,表示drawable宽高
     * @return 成功返回[Drawable] 否则返回null
     */
    @JvmStatic
    fun getDrawableWithBounds(
        @DrawableRes
        resId: Int?,
        rect: Rect
    ): Drawable? {
        resId ?: return null
        return try {
            // Bounds are copied from the rect's four edges, so the drawable comes back ready to
            // draw at that size. A null drawable skips the apply block.
            ContextCompat.getDrawable(AppUtils.getApp(), resId)?.apply {
                setBounds(rect.left, rect.top, rect.right, rect.bottom)
            }
        } catch (e: Exception) {
            null
        }
    }


    /**
     * 获取资源有关尺寸的值
     *
     * @param resId @DimenRes dimen
     * @return [Float]
     */
    fun getDimension2(@DimenRes resId: Int): Float {
        // Returns the dimension in pixels as a float, without rounding.
        return AppUtils.getApp().resources.getDimension(resId)
    }

    /**
     * 获取资源有关尺寸像素的值
     *
     * @param resId @DimenRes dimen
     * @return [Int]
     */

    fun getDimensionPixelSize2(@DimenRes resId: Int): Int {
        // Unlike getDimension2, this rounds to whole pixels, and any non-zero value gives at least
        // one pixel.
        return AppUtils.getApp().resources.getDimensionPixelSize(resId)
    }


    fun getStringById(@StringRes resId: Int): String {
        return AppUtils.getApp().resources.getString(resId)
    }

    fun getFormattedString(@StringRes resId: Int, vararg strings: Any?): String {
        // The resource string is used as the format pattern, so its placeholders must match the
        // number and types of the given arguments.
        return String.format(AppUtils.getApp().resources.getString(resId), *strings)
    }
}
