/*
 * Small view helpers: reading a view's position in its window, drawing a view into a new bitmap,
 * and showing a short custom-layout toast. The toast text is written into the layout's tv_title
 * view before the toast is shown.
 */
package app.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.garlania.money.reward.free.R
import com.ss.baselib.base.util.safeCall
import kotlin.math.max

object ToastHelper {

    fun getViewPosition(view: View?): PointF {
        val location = IntArray(2)
        // A null view leaves the array at zero, so the result is (0, 0).
        view?.getLocationInWindow(location)
        return PointF(location[0].toFloat(), location[1].toFloat());
    }

    fun captureView(v: View?): Bitmap? {
        v ?: return null
        var width = v.width
        var height = v.height
        // Width and height are raised to at least 1, because createBitmap rejects zero sizes, so
        // an unlaid-out view gives a 1×1 bitmap.
        width = max(width, 1)
        height = max(height, 1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val bitmapHolder: Bitmap = bitmap
        val canvas = Canvas()
        canvas.setBitmap(bitmapHolder)
        v.draw(canvas)
        return bitmapHolder
    }


    fun showToastById(
        activity: Activity,
        @LayoutRes toastLayoutId: Int = R.layout.cash_toast_layout,
        @StringRes stringId: Int
    ) {
        // The string is resolved through ResourceUtils and then passed to showToast with the
        // chosen layout.
        showToast(activity, layoutId = toastLayoutId, ResourceUtils.getStringById(stringId))
    }

    fun showToast(activity: Activity, @LayoutRes layoutId: Int = R.layout.cash_toast_layout, title: String) {
        val inflater = activity.layoutInflater
        val view = inflater.inflate(layoutId, null)
        // The layout must contain a TextView with id tv_title, or setting its text fails.
        val tv = view.findViewById<TextView>(R.id.tv_title)
        tv.text = title

        val toast = Toast(activity)
        toast.duration = Toast.LENGTH_SHORT
        // Only the assignment of the custom view goes through safeCall. show is still called
        // afterwards.
        safeCall {
            toast.view = view
        }
        toast.show()
    }
}
