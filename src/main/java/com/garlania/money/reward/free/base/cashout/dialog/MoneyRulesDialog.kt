/*
 * Shows the money rules in a dialog that closes through its btn_edit button, not by a touch
 * outside it.
 */
package com.garlania.money.reward.free.base.cashout.dialog

import android.content.Context
import android.view.View

import com.garlania.money.reward.free.R
import com.ss.baselib.base.widget.dialog.BaseDialog

class MoneyRulesDialog(context: Context) : BaseDialog(context) {
    override fun initView() {
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.btn_edit).setOnClickListener {
            onButtonClick()
            dismiss()
        }
    }

    override fun getLayoutId() = R.layout.dialog_money_rules
}
