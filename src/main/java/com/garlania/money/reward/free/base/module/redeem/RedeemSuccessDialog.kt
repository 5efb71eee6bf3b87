/*
 * Shows the confirmation after a prize is redeemed; it cannot be cancelled, so the OK button is
 * the only way out, and that button opens RedeemRecordActivity and then dismisses. When created it
 * formats the content text with the prize name and the express text. It colours the prize name,
 * the express text and the delivery-day text where they appear. It then saves a redeem record,
 * posts TaskEvent(11) on the default EventBus and logs a show event.
 */
package com.garlania.money.reward.free.base.module.redeem

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.entity.LotteryBean
import com.garlania.money.reward.free.base.module.redeem.record.RedeemRecordActivity
import com.ss.baselib.base.widget.dialog.BaseDialog

import app.util.ClickUtil
import app.reward.stats.TaskEvent
import redeem.RedeemManager
import analytics.EventTracker
import org.greenrobot.eventbus.EventBus

class RedeemSuccessDialog(context: Context, private val entrance: Int, private val lotteryBean: LotteryBean) : BaseDialog(context), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.dialog_redeemed_success
    }

    private lateinit var contentView: TextView
    private lateinit var btnOk: View
    override fun initView() {
        // Both outside touches and back are disabled, so the dialog closes only through the OK
        // button.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        btnOk = findViewById(R.id.btn_ok)
        btnOk.setOnClickListener(this)
        contentView = findViewById(R.id.tv_content)
    }

    override fun onClick(v: View?) {
        v ?: return
        if (ClickUtil.isGlobalClickTooFast()) {
            return
        }
        onButtonClick()
        when (v.id) {
            R.id.btn_ok -> {
                // The record screen is opened before dismissing, so it shows the record saved in
                // onCreate.
                RedeemRecordActivity.start(context)
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ems = mContext.getString(R.string.express)
        val content = mContext.getString(R.string.redeemed_success_content, lotteryBean.name, ems)
        val spannableString = SpannableString(content)
        // The search is case-sensitive and takes the first match; for content "You got Phone" and
        // name "Phone", the span covers 8 to 13.
        var index = content.indexOf(lotteryBean.name, 0, false)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.redeem_success_prize_color)),
            index, index + lotteryBean.name.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        index = content.indexOf(ems, 0, false)
        // The express text is coloured only when the formatted content contains it.
        if (index >= 0) {
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.redeem_success_prize_color)),
                index, index + ems.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The delivery-day text is not a format argument, so it is coloured only if the content
        // template already contains it, using the separate day colour.
        val day = mContext.getString(R.string.delivery_day)
        index = content.indexOf(day, 0, false)
        if (index >= 0) {
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.redeem_success_day_color)),
                index, index + day.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        contentView.text = spannableString

        // These side effects run when the dialog is created, so the record is saved and the task
        // event posted even before OK is pressed.
        RedeemManager.saveRedeemRecord(lotteryBean)
        EventBus.getDefault().post(TaskEvent(11))
        EventTracker.trackEvent("show_redeem_success")
    }
}
