/*
 * Shows the raffle rules in a full-screen dialog that the user cannot cancel, with a bar counting
 * watched ads out of two. Closing is wired here only to the confirm button. Each opening is
 * tracked together with its entrance.
 */
package com.garlania.money.reward.free.base.module.redeem.lottery

import android.content.Context
import android.os.Bundle
import android.text.Html

import com.garlania.money.reward.free.R
import com.ss.baselib.base.widget.dialog.BaseDialog

import app.util.AppPrefs
import app.util.ClickUtil
import app.databinding.DialogLotteryTipBinding
import analytics.EventTracker

class LotteryTipDialog(
    context: Context,
    private val entrance: Int //入口 0:button 1: 启动
) : BaseDialog(context) {

    companion object{
        const val ENTRANCE_BUTTON = 0
        const val ENTRANCE_OPEN = 1
    }

    override fun getLayoutId(): Int = R.layout.dialog_lottery_tip

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun initView() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val binding =  DialogLotteryTipBinding.bind(findViewById(R.id.csl_root))

        val count = AppPrefs.watchAdCount
        // The stored count is capped at 2 to match the bar's max, so a count of 5 shows a full bar
        // and the label 2/2.
        val progress = count.coerceAtMost(2)
        val messageText = binding.messageText
        binding.progressBar.max = 2
        binding.progressBar.progress = progress
        binding.buttonText.text = "$progress/2"
        binding.confirmButton.setOnClickListener {
            // Rapid repeat taps are dropped before onButtonClick runs and the dialog closes.
            if (ClickUtil.isGlobalClickTooFast()) return@setOnClickListener
            onButtonClick()
            dismiss()
        }
        binding.titleText.text = Html.fromHtml(context.resources.getString(R.string.lottery_dialog_tip_watch))
        binding.messageText.text = Html.fromHtml(context.resources.getString(R.string.lottery_dialog_tip_get_raffle))
    }

    override fun dismiss() {
        super.dismiss()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any entrance other than ENTRANCE_BUTTON, not only ENTRANCE_OPEN, is reported as open.
        EventTracker.onEventWithValue("show_raffle_rules", if (entrance== ENTRANCE_BUTTON) "button" else "open")
    }

    override fun show() {
        super.show()
    }
}
