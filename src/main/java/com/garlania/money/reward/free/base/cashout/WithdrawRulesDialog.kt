/*
 * Shows a withdrawal rules dialog from dialog_withdraw_rules that ignores touches outside it and
 * is closed with its iv_cancel button, which just dismisses it.
 */
package com.garlania.money.reward.free.base.cashout

import android.content.Context
import android.view.View
import com.garlania.money.reward.free.R
import com.ss.baselib.base.widget.dialog.BaseDialog

class WithdrawRulesDialog(context: Context) : BaseDialog(context) {
    override fun getLayoutId(): Int {
        return  R.layout.dialog_withdraw_rules
    }

    override fun initView() {
        setCanceledOnTouchOutside(false)

        findViewById<View>(R.id.iv_cancel).setOnClickListener {
            this@WithdrawRulesDialog.dismiss()
        }
    }
}
