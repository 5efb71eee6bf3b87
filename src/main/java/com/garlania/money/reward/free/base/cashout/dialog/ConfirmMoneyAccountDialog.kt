/*
 * Confirms a money withdrawal by showing the converted amount, the account and the method icon for
 * a payment type, and leaves the follow-up to the ChestActionListener. It sends no request itself:
 * apply calls onSkip and edit calls onRetry. Views are bound in initView rather than in init.
 */
package com.garlania.money.reward.free.base.cashout.dialog

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.DialogConfirmMoneyAccountBinding
import app.cashout.adapter.AmountFormatter
import app.cashout.adapter.ChestActionListener
import app.cashout.adapter.PaymentMethod
import app.cashout.adapter.WithdrawHelper
import app.util.ScreenUtil
import com.garlania.money.reward.free.R
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.BaseDialog
import java.math.BigDecimal

class ConfirmMoneyAccountDialog(
    context: Context,
    val money: Int,
    val currency: String,
    val payType: PaymentMethod,
    val listener: ChestActionListener? = null
) : BaseDialog(context) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_confirm_money_account
    }

    override fun initView() {
        setCanceledOnTouchOutside(false)
        val binding = DialogConfirmMoneyAccountBinding.bind(findViewById(R.id.csl_root))
        // Supported pay types get a taller card, a raised close icon and the payee name row,
        // filled from the money name.
        if (WithdrawHelper.getInstance().isSupportedPayType(payType)) {
            binding.clConfirmContent.layoutParams.height = ScreenUtil.dpToPx(context, 355)
            (binding.ivConfirmCancel.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = ScreenUtil.dpToPx(context, 322)
            binding.tvConfirmPayeeName.visibility = View.VISIBLE
            binding.tvConfirmWithdrawName.visibility = View.VISIBLE
            binding.tvConfirmWithdrawName.text = WithdrawHelper.getInstance().getPayMoneyName(payType)
        }
        // money is multiplied by getMoneyExchange() as BigDecimal before formatting; for example,
        // 50 with an exchange of 2 gives 100, which AmountFormatter then formats.
        binding.tvConfirmAmountNum.text =
            String.format("%s %s", currency, AmountFormatter.formatWholeMillions(BigDecimal(money).multiply(BigDecimal(WithdrawHelper.getInstance().getMoneyExchange()))))
        // Prefers the money account and falls back to the plain pay account when it is empty, the
        // reverse of the order in ConfirmAccountDialog.
        if (WithdrawHelper.getInstance().getPayMoneyAccount(payType).isEmpty()) {
            binding.tvConfirmAccountNum.text = WithdrawHelper.getInstance().getPayAccount(payType)
        } else {
            binding.tvConfirmAccountNum.text = WithdrawHelper.getInstance().getPayMoneyAccount(payType)
        }

        val payMethod = WithdrawHelper.getInstance().getPayMethodRes(payType.toString())
        if (payMethod != -1) {
            binding.ivConfirmMethod.setImageResource(payMethod)
        }
        // Cancel shows a toast and closes without notifying the listener.
        binding.ivConfirmCancel.setOnClickListener {
            onButtonClick()
            ToastUtils.showBottomShortToast(R.string.withdraw_cancel)
            this.dismiss()
        }
        binding.btnConfirmEditAgain.setOnClickListener {
            onButtonClick()
            this.dismiss()
            listener?.onRetry()
        }
        // Apply reports onSkip before dismissing, while edit dismisses before calling onRetry.
        binding.btnConfirmWithdrawApply.setOnClickListener {
            onButtonClick()
            listener?.onSkip()
            this.dismiss()
        }
    }

}
