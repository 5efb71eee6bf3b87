/*
 * A confirmation dialog that shows the receiving details currently held in RedeemManager. Edit
 * again reopens EditReceivingInfoDialog with the same entrance and lottery. OK opens
 * RedeemSuccessDialog only when entrance is non-zero and lottery is non-null. All three buttons
 * dismiss this dialog.
 */
package com.garlania.money.reward.free.base.module.redeem.receiving

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import analytics.EventTracker
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.entity.LotteryBean
import redeem.RedeemManager
import com.garlania.money.reward.free.base.module.redeem.RedeemSuccessDialog
import app.util.ClickUtil
import com.ss.baselib.base.widget.dialog.BaseDialog

class ReceivingInfoDialog(
    context: Context,
    private val entrance: Int,
    private val lottery: LotteryBean?,
) : BaseDialog(context), View.OnClickListener {
    private lateinit var idView: TextView
    private lateinit var nameView: TextView
    private lateinit var telephoneView: TextView
    private lateinit var addressView: TextView
    private lateinit var editAgainButton: Button
    private lateinit var okButton: TextView
    private lateinit var cancelIcon: View

    override fun getLayoutId(): Int = R.layout.dialog_receiving_info

    override fun initView() {
        idView = findViewById(R.id.tv_id)
        nameView = findViewById(R.id.tv_name)
        telephoneView = findViewById(R.id.tv_telephone)
        addressView = findViewById(R.id.tv_address)
        editAgainButton = findViewById(R.id.btn_edit_again)
        okButton = findViewById(R.id.btn_ok)
        cancelIcon = findViewById(R.id.iv_cancel)
        editAgainButton.setOnClickListener(this)
        okButton.setOnClickListener(this)
        cancelIcon.setOnClickListener(this)

        // These texts are read when the view is set up, so they show whatever
        // EditReceivingInfoDialog last saved.
        nameView.text = RedeemManager.receivingName
        telephoneView.text = RedeemManager.receivingTelephone
        addressView.text = RedeemManager.receivingAddress
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // idView is lateinit, so this line depends on initView having assigned it before this
        // point; otherwise it would throw.
        idView.text = RedeemManager.receivingUserId
        EventTracker.logEvent("show_info_confirm")
    }

    override fun onClick(v: View?) {
        v ?: return
        if (ClickUtil.isGlobalClickTooFast()) return
        onButtonClick()
        when (v.id) {
            R.id.btn_edit_again -> {
                // Edit Again
                EditReceivingInfoDialog(mContext, entrance, lottery).show()
                dismiss()
            }

            R.id.btn_ok -> {
                // OK
                if (entrance != 0 && lottery != null) {
                    RedeemSuccessDialog(mContext, entrance, lottery).show()
                }
                dismiss()
            }

            R.id.iv_cancel -> {
                // cancel
                dismiss()
            }
        }
    }
}
