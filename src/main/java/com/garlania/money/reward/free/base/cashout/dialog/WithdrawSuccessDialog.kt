/*
 * A withdraw-success dialog that an outside tap cannot close; btn_ok runs the base button-click
 * hook, then dismisses.
 */
package com.garlania.money.reward.free.base.cashout.dialog

import android.content.Context
import android.view.View
import com.garlania.money.reward.free.R
import com.ss.baselib.base.widget.dialog.BaseDialog

class WithdrawSuccessDialog(context: Context) : BaseDialog(context) {
    override fun initView() {
        setCanceledOnTouchOutside(false)

        findViewById<View>(R.id.btn_ok).setOnClickListener { onOkClick(it) }
    }

    override fun getLayoutId() = R.layout.dialog_withdraw_success

    /**
     * The base hook runs before dismiss.
     */
    private fun onOkClick(view: View) {
        onButtonClick()
        dismiss()
    }
}
