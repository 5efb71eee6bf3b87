/*
 * Collects a pay account, plus a payee name for supported pay types, and stores them with
 * WithdrawHelper.savePayAccount. Both input widgets report edits through their callBack, which
 * re-runs updateSaveButton, so the save button's enabled state tracks the same completeness rule
 * the save handler checks. Saving checks completeness, then format via isValidAccount. It then
 * logs an event chosen by withdrawData's type and notifies the optional AccountSavedListener
 * before dismissing. withdrawData, callback and showToast are read only when save is pressed, so
 * setting them any time before that takes effect.
 */
package com.garlania.money.reward.free.base.cashout.dialog

import android.content.Context
import android.text.InputFilter
import android.view.View

import app.cashout.adapter.CashOutEvent
import app.cashout.adapter.PaymentMethod
import app.cashout.adapter.WithdrawHelper
import app.money.reward.free.main.base.util.setupInput
import app.databinding.DialogEditAccountBinding

import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawCollectData
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.BaseDialog

import analytics.EventTracker

class EditAccountDialog(context: Context,
                        val payType: PaymentMethod
) : BaseDialog(context) {
    /**
     * Only its type is read, to pick the save event; null is treated like any type other than
     * 65538.
     */
    var withdrawData: WithdrawCollectData? = null

    var callback: AccountSavedListener? = null

    /**
     * When false, a successful save is silent; the error toasts still show.
     */
    var showToast = true

    private var binding: DialogEditAccountBinding

    init {
        binding = DialogEditAccountBinding.bind(findViewById(R.id.csl_root))
        val withdrawHelper = WithdrawHelper.getInstance()
        binding.cancelIcon.setOnClickListener {
            onButtonClick()
            dismiss()
        }


        // The name field stays hidden unless the pay type is supported. When shown, it takes the
        // pay type's account filter plus a 45-character limit.
        if(withdrawHelper.isSupportedPayType(payType)){
            binding.nameEdit.apply {
                visibility = View.VISIBLE
                setExample(withdrawHelper.getPayExampleName(mContext, payType))
                setEditFilter(arrayOf<InputFilter>(withdrawHelper.getPayAccountFilter(payType), InputFilter.LengthFilter(45)))
                this.callBack = { updateSaveButton()}
            }
        }
        val resId = withdrawHelper.getPayMethodRes(payType.toString())
        if (resId != -1) {
            binding.methodIcon.setImageResource(resId)
        }

        // The value from getGearIdForPayType is applied here as the field's Android inputType.
        binding.accountEdit.editView?.inputType = withdrawHelper.getGearIdForPayType(payType)
        binding.accountEdit.editView?.setupInput()
        binding.accountEdit.apply {
            setExample(withdrawHelper.getAccountExample(mContext, payType))
            this.callBack = { updateSaveButton()}

        }
        binding.saveButton.setOnClickListener {
            onButtonClick()
            val account = binding.accountEdit.inputContent
            val name = binding.nameEdit.inputContent
            // A blank name passes for unsupported pay types, since the name field is hidden for
            // them.
            if (account.isNotBlank() && (!withdrawHelper.isSupportedPayType(payType) || name.isNotBlank())) {
                // A badly formatted account logs the pay type, account and name, then returns
                // without saving and leaves the dialog open for correction.
                if (!withdrawHelper.isValidAccount(payType, account)) {
                    EventTracker.logEventWithParams(CashOutEvent.account_format_error.toString(), "", payType.toString(), "", account, name)
                    ToastUtils.showBottomShortToast(R.string.withdraw_account_format_error)
                    return@setOnClickListener
                }
                withdrawHelper.savePayAccount(payType, account, name)
                if(showToast){
                    ToastUtils.showBottomShortToast(R.string.withdraw_account_saved)
                }
                // A null withdrawData or any other type logs click_account_save_2.
                if (withdrawData?.type == 65538){
                    EventTracker.logEvent("click_account_save")
                }else{
                    EventTracker.logEvent("click_account_save_2")
                }
                callback?.onSaved()
                dismiss()
            } else {
                ToastUtils.showBottomShortToast(R.string.withdraw_empty_account_tips)
            }
        }
    }

    override fun initView() {
        setCanceledOnTouchOutside(false)
    }

    override fun getLayoutId() = R.layout.dialog_edit_account

    /**
     * Mirrors the save handler's completeness check; keep both in step when changing which fields
     * are required.
     */
    private fun updateSaveButton() {
        val account = binding.accountEdit.inputContent
        val name = binding.nameEdit.inputContent
        binding.saveButton.isEnabled = account.isNotBlank() && (!WithdrawHelper.getInstance().isSupportedPayType(payType) || name.isNotBlank())

    }

    interface AccountSavedListener {
        fun onSaved()
    }
}
