/*
 * A withdraw-rules dialog that an outside tap cannot close; its iv_cancel icon runs the base
 * button-click hook, then dismisses.
 */
package com.garlania.money.reward.free.base.cashout.dialog

import android.content.Context
import android.view.View
import com.garlania.money.reward.free.R
import com.ss.baselib.base.widget.dialog.BaseDialog

class WithdrawRulesDialog(context: Context) : BaseDialog(context) {
    override fun initView() {
        setCanceledOnTouchOutside(false)

        findViewById<View>(R.id.iv_cancel).setOnClickListener { onCloseClick(it) }
    }

    override fun getLayoutId() = R.layout.dialog_withdraw_rules

    /**
     * The base hook runs before dismiss.
     */
    private fun onCloseClick(view: View) {
        onButtonClick()
        dismiss()
    }

}
