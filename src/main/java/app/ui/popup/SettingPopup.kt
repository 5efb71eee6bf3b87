/*
 * Shows a wrap-content settings popup with privacy, terms and close entries. Each click passes a
 * rapid-click guard and is tracked; privacy and terms then open their page, and every accepted
 * click ends by dismissing the popup. The constructor wires the inflated layout's three views to
 * this same listener. measureContent turns the popup's width and height into measure specs and
 * measures the content view, so callers can read its measured size before placing the popup.
 */
package app.ui.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import analytics.EventTracker
import app.ads.mediation.MediationManager
import app.reward.minigame.MoneyManager
import app.util.LinkOpener
import com.garlania.money.reward.free.R
import com.ss.baselib.base.util.ToastUtils

class SettingPopup(context: Context) : PopupWindow(context), View.OnClickListener {
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_window_setting, null, false)
        with(view) {
            findViewById<TextView>(R.id.tv_privacy).setOnClickListener(this@SettingPopup)
            findViewById<TextView>(R.id.tv_term).setOnClickListener(this@SettingPopup)
            findViewById<View>(R.id.setting_close).setOnClickListener(this@SettingPopup)
        }
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = view
        isOutsideTouchable = true
        isFocusable = true
        // A fully transparent background drawable is set so that the outside-touch and focus
        // settings take effect without drawing a visible frame.
        setBackgroundDrawable(ColorDrawable(0x00000000))
    }

    /**
     * WRAP_CONTENT becomes UNSPECIFIED, because getSize masks the negative constant into a size
     * that UNSPECIFIED ignores. Any other value is taken as exact pixels, so a width of 300
     * becomes an EXACTLY spec of 300.
     */
    private fun toMeasureSpec(value: Int): Int {
        val mode: Int
        if (value == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED
        } else {
            mode = View.MeasureSpec.EXACTLY
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(value), mode)
    }

    fun measureContent() {
        contentView?.measure(toMeasureSpec(width), toMeasureSpec(height))
    }

    override fun onClick(v: View?) {
        v ?: return
        // Clicks that the shared guard reports as too fast are dropped before tracking, so they
        // neither open a page nor dismiss.
        if (MoneyManager.isRapidClick()) {
            return
        }
        EventTracker.getInstance().trackClick()
        when {
            v.id == R.id.setting_close -> {
                dismiss()
            }

            v.id == R.id.tv_privacy -> {
                LinkOpener.openUrl(
                    contentView.context,
                    "https://docs.example/document/privacy"
                )
            }

            v.id == R.id.tv_term -> {
                LinkOpener.openUrl(
                    contentView.context,
                    "https://docs.example/document/terms"
                )
            }
        }
        // This runs after every branch, so opening a page also closes the popup.
        dismiss()
    }

    companion object {

        /**
         * Shows a short bottom toast and opens the mediation debugger with the receiver's context,
         * returning true. The view argument is not read.
         */
        private fun TextView.showMediationDebugger(view: View): Boolean {

            ToastUtils.showBottomShortToast("Applovin MediationDebugger")
            MediationManager.showMediationDebugger2(context)

            return true

        }
    }
}
