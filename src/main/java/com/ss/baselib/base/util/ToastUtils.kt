package com.ss.baselib.base.util

import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Short and long toasts at the bottom or in the middle of the screen.
 */
object ToastUtils {
    @JvmStatic
    fun showBottomShortToast(@StringRes resId: Int) {
        Toast.makeText(AppUtils.getApp(), resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showBottomShortToast(text: String) {
        Toast.makeText(AppUtils.getApp(), text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showCenterLongToast(text: String) {
        Toast.makeText(AppUtils.getApp(), text, Toast.LENGTH_LONG).apply { setGravity(Gravity.CENTER, 0, 0) }.show()
    }
}
