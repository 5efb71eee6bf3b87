/*
 * Tells the user the withdrawal is queued and shows the queue position from WithdrawHelper, with
 * the number recoloured and enlarged. The OK button ignores rapid repeat clicks. It logs
 * click_cashout_queue_ok with a flag derived from getBlankKeyValue, dismisses, and then runs the
 * optional successCallback.
 */
package com.garlania.money.reward.free.base.cashout.dialog

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

import app.cashout.adapter.WithdrawHelper
import app.reward.minigame.MoneyManager
import app.util.ResourceUtils
import app.money.reward.free.main.base.util.runOnMainThread
import app.databinding.DialogMoneySuccessBinding

import com.garlania.money.reward.free.R
import com.ss.baselib.base.widget.dialog.BaseDialog

import analytics.EventTracker

class MoneySuccessDialog(context: Context) : BaseDialog(context) {
    /**
     * Invoked after dismiss when OK is accepted.
     */
    var successCallback: (() -> Unit)? = null

    init {
        val binding = DialogMoneySuccessBinding.bind(findViewById(R.id.csl_root))
        bindViews(binding)
        binding.btnSuccess.setOnClickListener {
            // The rapid-click check comes first, so a swallowed click neither logs nor dismisses.
            if (MoneyManager.isRapidClick()){
                return@setOnClickListener
            }
            onButtonClick()
            // The three listed values map to flags 1, 2 and 3; any other value logs 0.
            val mFlag = when(WithdrawHelper.getInstance().getBlankKeyValue()){
                700000 -> 1
                1400000 -> 2
                2800000 -> 3
                else -> 0
            }
            EventTracker.logEventWithValue("click_cashout_queue_ok", mFlag.toString())
            dismiss()
            successCallback?.invoke()
        }
    }

    private fun bindViews(binding: DialogMoneySuccessBinding) {
        // The text is built inside runOnMainThread, so the queue number is read when that block
        // runs.
        runOnMainThread {
            val num = WithdrawHelper.getInstance().getQueueNum()
            val format = String.format(ResourceUtils.getStringById(R.string.collection_queue2), num)
            val spannableString = SpannableString(format)
            val colorSpan = ForegroundColorSpan(Color.parseColor("#2D88E9"))
            // Draws the number at 1.125 times the surrounding text size.
            val sizeSpan = RelativeSizeSpan(1.125f)
            // Highlight the queue number inside the formatted text
            val startIndex = format.indexOf(num.toString())
            // If the number is not found in the formatted text, the unspanned string is shown
            // below.
            if (startIndex != -1) {
                // endIndex is exclusive: for a queue number of 128 found at index 10, endIndex is
                // 13 and the spans cover characters 10 to 12.
                val endIndex = startIndex + num.toString().length
                spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                spannableString.setSpan(sizeSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                binding.tvCollectionQueue.text = spannableString
                return@runOnMainThread
            }
            binding.tvCollectionQueue.text = spannableString
        }
    }

    override fun initView() {
        setCanceledOnTouchOutside(false)
    }

    override fun getLayoutId() = R.layout.dialog_money_success
}
