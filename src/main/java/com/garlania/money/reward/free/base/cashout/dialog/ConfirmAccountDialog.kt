/*
 * Confirms a cash-out for one gear: it shows the amount, the payee account and the method icon for
 * the chosen payment type, then either hands the user back for editing or submits the withdrawal.
 * All wiring happens in init. The apply button sends a WithdrawParam through
 * CashOutManager.applyCashOut and reacts to its string result, reporting success to the listener
 * and counting successful cash-outs on the device.
 */
package com.garlania.money.reward.free.base.cashout.dialog

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.DialogConfirmAccountBinding
import app.cashout.adapter.CashOutEvent
import app.cashout.adapter.PaymentMethod
import app.cashout.adapter.SignInActionListener
import app.cashout.adapter.WithdrawHelper
import app.cashout.netconfig.CashOutManager
import app.util.ScreenUtil
import analytics.EventTracker
import baselib.util.storage.DeviceIdentity
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawDetailDTO
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawParam
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.BaseDialog
import com.ss.baselib.base.widget.dialog.LoadingDialog
import java.math.RoundingMode

class ConfirmAccountDialog(
    context: Context,
    val gear: WithdrawDetailDTO.Gear,
    val payType: PaymentMethod,
    val canShowInfo: Boolean,
    val listener: SignInActionListener? = null
) : BaseDialog(context) {

    init {
        // Binding runs in init, after the BaseDialog constructor, and needs csl_root to be
        // findable at that point.
        val binding = DialogConfirmAccountBinding.bind(findViewById(R.id.csl_root))
        // Supported pay types get a taller card, with the close icon's bottom margin raised to
        // match, and show the payee name row.
        if (WithdrawHelper.getInstance().isSupportedPayType(payType)) {
            binding.clContent.layoutParams.height = ScreenUtil.dpToPx(context, 355)
            (binding.ivCancel.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = ScreenUtil.dpToPx(context, 322)
            binding.tvPayeeName.visibility = View.VISIBLE
            binding.tvWithdrawName.visibility = View.VISIBLE
            binding.tvWithdrawName.text = WithdrawHelper.getInstance().getPayName(payType)
        }
        // balance is divided by getHundred() to two decimals, rounding down: with a divisor of
        // 100, 12345 shows as 123.45; with 1000, 12349 shows as 12.34.
        binding.tvWithdrawAmountNum.text =
            String.format("%s %s", gear.currency, gear.balance.divide(WithdrawHelper.getInstance().getHundred(), 2, RoundingMode.FLOOR))
        // The plain account, which the request below sends, is displayed when set.
        if (WithdrawHelper.getInstance().getPayAccount(payType).isEmpty()) {
            binding.tvWithdrawAccount.text = WithdrawHelper.getInstance().getPayMoneyAccount(payType)
        } else {
            binding.tvWithdrawAccount.text = WithdrawHelper.getInstance().getPayAccount(payType)
        }

        val payMethod = WithdrawHelper.getInstance().getPayMethodRes(payType.toString())
        // -1 marks a pay type with no icon, and the layout's default image is kept.
        if (payMethod != -1) {
            binding.ivWithdrawMethod.setImageResource(payMethod)
        }
        // When canShowInfo is false, the edit path is removed and the apply button takes the
        // btn_information background.
        if (!canShowInfo) {
            binding.btnEditAgain.visibility = View.GONE
            binding.btnWithdrawApply.background = context.resources.getDrawable(R.drawable.btn_information)
        }
        // Cancel only shows a toast and closes; the listener is not told.
        binding.ivCancel.setOnClickListener {
            ToastUtils.showBottomShortToast(R.string.withdraw_cancel)
            onButtonClick()
            this.dismiss()
        }
        // Dismisses first, then hands control back through listener.onCancel.
        binding.btnEditAgain.setOnClickListener {
            this.dismiss()
            onButtonClick()
            listener?.onCancel()
        }
        binding.btnWithdrawApply.setOnClickListener {
            onButtonClick()
            // This loading dialog has no callback and is dismissed as the first step of the result
            // handler, whatever the outcome.
            val dialog = LoadingDialog(context, null)
            dialog.show()
            // Sends the gear's bracketId, payType's string form and the stored plain account and
            // name.
            CashOutManager.getInstance().applyCashOut(
                WithdrawParam(
                    gear.bracketId,
                    payType.toString(),
                    WithdrawHelper.getInstance().getPayAccount(payType),
                    WithdrawHelper.getInstance().getPayName(payType)
                )
            ) {
                dialog.dismiss()
                when (it) {
                    "success" -> {
                        listener?.onDismiss()
                        // A bracketId of 0 additionally logs first_withdraw_success.
                        if (gear.bracketId == 0){
                            EventTracker.logEvent(CashOutEvent.first_withdraw_success.toString())
                        }
                        // Keeps a running total of successful cash-outs on this device: a stored 2
                        // becomes 3, and a missing key starts from 0.
                        val times = DeviceIdentity.getInstance().getInt("key_cash_out_succ_times", 0)
                        DeviceIdentity.getInstance().putInt("key_cash_out_succ_times", times + 1)
                        this.dismiss()
                        return@applyCashOut
                    }
                    "server_refuse" -> {
                        ToastUtils.showBottomShortToast(R.string.withdraw_server_refuse)
                        return@applyCashOut
                    }
                    "network_error" -> {
                        ToastUtils.showBottomShortToast(R.string.withdraw_network_error)
                        return@applyCashOut
                    }
                    else -> return@applyCashOut
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_confirm_account
    }

    override fun initView() {
        setCanceledOnTouchOutside(false)
    }

}
