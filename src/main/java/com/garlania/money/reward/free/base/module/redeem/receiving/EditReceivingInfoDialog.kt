/*
 * A dialog for editing receiving details. Its fields start with values read from RedeemManager,
 * and the save button is enabled only while name, telephone and address are all non-blank. Saving
 * writes those three values back to RedeemManager, opens ReceivingInfoDialog with the same
 * entrance and lottery, and then dismisses itself. The user id is shown read-only and is never
 * written back.
 */
package com.garlania.money.reward.free.base.module.redeem.receiving

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import analytics.EventTracker
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.entity.LotteryBean
import redeem.RedeemManager
import app.util.ClickUtil
import com.garlania.money.reward.free.base.widget.view.InfoEditView
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.BaseDialog

/**
 * entrance and lottery are not used in this dialog; they are only passed on to
 * ReceivingInfoDialog, which uses them to decide whether to open the success dialog.
 */
class EditReceivingInfoDialog(
    context: Context,
    private val entrance: Int,
    private val lottery: LotteryBean?,
) : BaseDialog(context), View.OnClickListener {
    private lateinit var idEdit: InfoEditView
    private lateinit var nameEdit: InfoEditView
    private lateinit var telephoneEdit: InfoEditView
    private lateinit var addressEdit: InfoEditView
    private lateinit var saveButton: TextView
    private lateinit var closeButton: ImageView

    override fun getLayoutId(): Int = R.layout.dialog_edit_receiving_info

    override fun initView() {
        idEdit = findViewById(R.id.ev_id)
        nameEdit = findViewById(R.id.ev_name)
        telephoneEdit = findViewById(R.id.ev_telephone)
        addressEdit = findViewById(R.id.ev_address)
        saveButton = findViewById(R.id.btn_save)
        closeButton = findViewById(R.id.iv_close)
        saveButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
        bindFields()
    }

    private fun bindFields() {
        // The id field is disabled so the user id stays visible but cannot be edited.
        idEdit.editView?.isEnabled = false
        idEdit.setText(RedeemManager.receivingUserId)

        nameEdit.editView?.inputType = InputType.TYPE_CLASS_TEXT
        // Each editable field's callBack is set to refreshSaveButton, so whenever InfoEditView
        // invokes it, the save button state is recomputed from all three fields, not just the one
        // that changed.
        nameEdit.callBack = { refreshSaveButton() }
        nameEdit.setText(RedeemManager.receivingName)

        telephoneEdit.editView?.inputType = InputType.TYPE_CLASS_NUMBER
        telephoneEdit.callBack = { refreshSaveButton() }
        telephoneEdit.setText(RedeemManager.receivingTelephone)

        addressEdit.editView?.inputType = InputType.TYPE_CLASS_TEXT
        addressEdit.callBack = { refreshSaveButton() }
        addressEdit.setText(RedeemManager.receivingAddress)
    }

    private fun refreshSaveButton() {
        // For example, name "Ann", telephone "123" and address " " leave the button disabled,
        // because a whitespace-only address counts as blank.
        saveButton.isEnabled = !nameEdit.inputContent.isNullOrBlank()
                && !telephoneEdit.inputContent.isNullOrBlank()
                && !addressEdit.inputContent.isNullOrBlank()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventTracker.logEvent("show_info_enter")
    }

    override fun onClick(v: View?) {
        v ?: return
        // A null view or a click rejected by the global throttle returns before onButtonClick, so
        // neither reaches any branch.
        if (ClickUtil.isGlobalClickTooFast()) return
        onButtonClick()
        when (v.id) {
            R.id.btn_save -> {
                // Save button
                val name = nameEdit.inputContent
                val telephone = telephoneEdit.inputContent
                val address = addressEdit.inputContent
                // Save is validated again here: if any field is null or blank, a toast is shown,
                // nothing is stored, and the dialog stays open.
                if (name.isNullOrBlank() || telephone.isNullOrBlank() || address.isNullOrBlank()) {
                    ToastUtils.showBottomShortToast(R.string.withdraw_empty_account_tips)
                    return
                }
                // The values are stored before ReceivingInfoDialog is created, because that dialog
                // reads them from RedeemManager when it builds its views.
                RedeemManager.receivingName = name
                RedeemManager.receivingTelephone = telephone
                RedeemManager.receivingAddress = address
                ReceivingInfoDialog(mContext, entrance, lottery).show()
                dismiss()
            }
            R.id.iv_close -> {
                // Close
                dismiss()
            }
        }
    }

    /**
     * Tells BaseDialog that this dialog contains input fields.
     */
    override fun hasInputFields() = true
}
