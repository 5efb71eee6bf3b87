/*
 * Shows a non-cancelable error dialog. Its retry button, after a global fast-click check,
 * dismisses the dialog and then runs onRetry.
 */
package com.garlania.money.reward.free.base.module.tube

import android.content.Context
import app.util.ClickUtil
import com.garlania.money.reward.free.R
import com.ss.baselib.base.widget.dialog.BaseDialog
import com.ss.baselib.base.widget.view.press.PressTextView

class TubeErrorDialog(context: Context) : BaseDialog(context) {

    var onRetry: (() -> Unit)? = null

    override fun initView() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        findViewById<PressTextView>(R.id.tv_retry)
            .setOnClickListener {
                if (ClickUtil.isGlobalClickTooFast()) return@setOnClickListener
                // Read before dismiss(), because dismiss() clears onRetry. The callback still runs
                // after the dialog is gone.
                val retry = onRetry
                dismiss()
                retry?.invoke()
            }
    }

    override fun getLayoutId(): Int = R.layout.dialog_tube_error

    override fun dismiss() {
        super.dismiss()
        // Clearing here drops the callback on every dismissal path, not only retry.
        onRetry = null
    }
}
