/*
 * Edits the money account and, for supported pay types, the payee name, storing them with
 * savePayMoneyAccount rather than savePayAccount. It checks in the same order as
 * EditAccountDialog: completeness first, then isValidAccount, then save, toast, event and the
 * optional MoneySavedListener before dismissing. Unlike that dialog, it reads plain EditText
 * fields and has no live enabling of the save button. It always shows the saved toast and always
 * logs click_account_save_2.
 */
package com.garlania.money.reward.free.base.cashout.dialog

import android.content.Context
import android.text.InputFilter
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import app.cashout.adapter.CashOutEvent
import app.cashout.adapter.PaymentMethod
import app.cashout.adapter.WithdrawHelper
import app.util.ScreenUtil
import app.money.reward.free.main.base.util.setupInput
import app.databinding.DialogEditMoneyAccountBinding

import com.garlania.money.reward.free.R
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.BaseDialog

import analytics.EventTracker

class EditMoneyAccountDialog(
        context: Context,
        val payType: PaymentMethod
) : BaseDialog(context) {
    /**
     * Called once after a successful save, before dismiss.
     */
    var listener: MoneySavedListener? = null

    init {
        val withdrawHelper = WithdrawHelper.getInstance()
        val binding = DialogEditMoneyAccountBinding.bind(findViewById(R.id.csl_root))
        if(withdrawHelper.isSupportedPayType(payType)){
            // Supported pay types get a taller 480dp content, with the cancel icon's margin at
            // 450dp, to make room for the name label, field and example.
            binding.contentLayout.layoutParams.height = ScreenUtil.dp2px(context,480)
            (binding.cancelIcon.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = ScreenUtil.dp2px(context,450)
            binding.payeeNameLabel.visibility = View.VISIBLE
            binding.payeeNameEdit.visibility = View.VISIBLE
            binding.nameExampleText.visibility = View.VISIBLE
            binding.nameExampleText.text = withdrawHelper.getPayExampleName(mContext ,payType)
            // Same filters as the plain account editor: the pay type's account filter plus a
            // 45-character cap.
            binding.payeeNameEdit.filters = arrayOf<InputFilter>(withdrawHelper.getPayAccountFilter(payType), InputFilter.LengthFilter(45))
        }

        binding.cancelIcon.setOnClickListener {
            onButtonClick()
            dismiss()
        }
        val resId = withdrawHelper.getPayMethodRes(payType.toString())
        if (resId != -1) {
            binding.methodIcon.setImageResource(resId)
        }
        // The value from getGearIdForPayType is applied as the field's inputType.
        binding.etMoneyAccount.inputType = withdrawHelper.getGearIdForPayType(payType)
        binding.etMoneyAccount.setupInput()
        binding.accountExampleText.text = withdrawHelper.getAccountExample(mContext , payType)


        binding.saveButton.setOnClickListener {
            onButtonClick()
            val account = binding.etMoneyAccount.text.toString()
            val name = binding.payeeNameEdit.text.toString()
            // For unsupported pay types the hidden name field may stay blank.
            if (account.isNotBlank() && (!withdrawHelper.isSupportedPayType(payType) || name.isNotBlank())) {
                // An invalid format logs the input and returns without saving, keeping the dialog
                // open.
                if (!withdrawHelper.isValidAccount(payType, account)) {
                    EventTracker.logEventWithParams(CashOutEvent.account_format_error.toString(), "", payType.toString(), "", account, name)
                    ToastUtils.showBottomShortToast(R.string.withdraw_account_format_error)
                    return@setOnClickListener
                }
                withdrawHelper.savePayMoneyAccount(payType, account, name)
                ToastUtils.showBottomShortToast(R.string.withdraw_account_saved)
                EventTracker.logEvent("click_account_save_2")
                listener?.onSaved()
                dismiss()
            } else {
                ToastUtils.showBottomShortToast(R.string.withdraw_empty_account_tips)
            }
        }
    }

    override fun initView() {
        setCanceledOnTouchOutside(false)
    }

    override fun getLayoutId() = R.layout.dialog_edit_money_account

    interface MoneySavedListener {
        fun onSaved()
    }
}
