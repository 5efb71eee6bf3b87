/*
 * Shows a confirmation of a pending withdrawal (amount, pay account, payee name and method icon),
 * then either hands control back to the caller or submits the cash-out. Every value shown and sent
 * is read through the WithdrawHelper singleton. It prefers the plain account and name and falls
 * back to the money ones when those are empty. On confirm, submitWithdraw takes one of three
 * paths: defer to the caller's onConfirm, call CashOutManager.applyCashOut when data.type is
 * 65538, or drop the matching green collect task and report onDismiss. The SignInActionListener is
 * optional, so every call on it is null-safe.
 */
package com.garlania.money.reward.free.base.cashout.dialog

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import app.cashout.adapter.CashOutEvent
import app.cashout.adapter.PaymentMethod
import app.cashout.adapter.SignInActionListener
import app.cashout.adapter.WithdrawHelper
import app.cashout.netconfig.CashOutManager
import app.util.ScreenUtil
import app.databinding.DialogConfirmAccountBinding

import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawCollectData
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawParam
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.BaseDialog
import com.ss.baselib.base.widget.dialog.LoadingDialog

import analytics.EventTracker
import baselib.util.storage.DeviceIdentity

import java.math.RoundingMode

/**
 * isNewAccount picks the buttons. When it is false, the llBtn row is hidden and the single
 * btnApply is shown instead. Both apply buttons run submitWithdraw, so behaviour does not depend
 * on which one is visible.
 */
class ConfirmNewAccountDialog(
        context: Context,
        val data: WithdrawCollectData,
        val payType: PaymentMethod,
        val isNewAccount: Boolean,
        val callback: SignInActionListener? = null
) : BaseDialog(context) {
    init {
        val binding = DialogConfirmAccountBinding.bind(findViewById(R.id.csl_root))
        val gear = data.gear
        val withdrawHelper = WithdrawHelper.getInstance()

        if (withdrawHelper.isSupportedPayType(payType)) {
            // For supported pay types the content grows to 355dp and the cancel icon's bottom
            // margin moves to 322dp so the payee name row fits. Other types keep the layout's own
            // sizes.
            binding.clContent.layoutParams.height = ScreenUtil.dp2px(context, 355)
            (binding.ivCancel.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = ScreenUtil.dp2px(context, 322)
            binding.tvPayeeName.visibility = View.VISIBLE
            binding.tvWithdrawName.visibility = View.VISIBLE
            // The name follows the same fallback as the account below: the plain name if it is
            // set, otherwise the money name.
            if (withdrawHelper.getPayName(payType).isEmpty()) {
                binding.tvWithdrawName.text = withdrawHelper.getPayMoneyName(payType)
            } else {
                binding.tvWithdrawName.text = withdrawHelper.getPayName(payType)
            }
        }
        // The balance is divided by withdrawHelper.getHundred() and rounded down to two places. If
        // that divisor is 100, a balance of 1999 shows as 19.99 after the currency code, and
        // 1999.9 still shows 19.99 because FLOOR never rounds up.
        binding.tvWithdrawAmountNum.text = String.format("%s %s", gear.currency, gear.balance.divide(withdrawHelper.getHundred(), 2, RoundingMode.FLOOR))
        // Shows the plain account when one is saved, otherwise the money account, as it is sent.
        if (withdrawHelper.getPayAccount(payType).isEmpty()) {
            binding.tvWithdrawAccount.text = withdrawHelper.getPayMoneyAccount(payType)
        } else {
            binding.tvWithdrawAccount.text = withdrawHelper.getPayAccount(payType)
        }
        // A result of -1 leaves the layout's default image in place.
        val resId = withdrawHelper.getPayMethodRes(payType.toString())
        if (resId != -1) {
            binding.ivWithdrawMethod.setImageResource(resId)
        }
        if (!isNewAccount) {
            binding.llBtn.visibility = View.GONE
            binding.btnApply.visibility = View.VISIBLE
        }
        // Cancel shows the cancelled toast and closes without calling the callback at all.
        binding.ivCancel.setOnClickListener {
            ToastUtils.showBottomShortToast(R.string.withdraw_cancel)
            onButtonClick()
            dismiss()
        }
        // Edit again closes the dialog and reports onCancel, the only path in this dialog that
        // does.
        binding.btnEditAgain.setOnClickListener {
            dismiss()
            onButtonClick()
            callback?.onCancel()
        }
        binding.btnWithdrawApply.setOnClickListener { submitWithdraw() }
        binding.btnApply.setOnClickListener { submitWithdraw() }
    }

    override fun initView() {
        setCanceledOnTouchOutside(false)
    }

    /**
     * Handler for both apply buttons.
     */
    private fun submitWithdraw() {
        val gear = data.gear
        // Gears with daily tasks or a level above zero whose collect task has not started yet are
        // not submitted here; they go back to the caller through onConfirm, which starts the task.
        if (!data.isStartTask && (gear.dailyTasks > 0 || gear.level > 0)) {
            callback?.onConfirm()
            dismiss()
        } else {
            // Only type 65538 goes to the server. Any other type is settled locally by removing
            // the bracket's green collect tasks.
            if (data.type == 65538) {
                val withdrawHelper = WithdrawHelper.getInstance()

                // The loading dialog covers the request and is dismissed first thing in the result
                // callback, whatever the result is.
                val dialog = LoadingDialog(context, null)
                dialog.show()
                val account = withdrawHelper.getPayAccount(payType)
                val accountMoney = withdrawHelper.getPayMoneyAccount(payType)
                val name = withdrawHelper.getPayName(payType)
                val nameMoney = withdrawHelper.getPayMoneyName(payType)
                // Sends the same fallback values that the dialog displays, so the submitted
                // account and name match what the user confirmed.
                val account1 = if (account.isEmpty()) accountMoney else account
                val name1 = if (name.isEmpty()) nameMoney else name
                val param = WithdrawParam(gear.bracketId, payType.toString(), account1, name1)

                CashOutManager.getInstance().applyCashOut(param) {
                    dialog.dismiss()
                    // Only these three results are handled. After a network_error or server_refuse
                    // toast the dialog stays open, so apply can be pressed again. Any other string
                    // does nothing beyond hiding the loading dialog.
                    when (it) {
                        "success" -> {
                            // The stored collect task for this bracket is removed once the
                            // request succeeds.
                            val tasks = withdrawHelper.loadGearCollectTasks().toMutableList()
                            // Only the first task with this bracketId is removed, and storage is
                            // rewritten only when one was found.
                            val task = tasks.firstOrNull { it.gear.bracketId == gear.bracketId }
                            if (task != null) {
                                tasks.remove(task)
                                withdrawHelper.saveGearCollectTasks(tasks)
                            }
                            callback?.onDismiss()
                            // A bracketId of 0 additionally logs first_withdraw_success.
                            if (gear.bracketId == 0) {
                                EventTracker.logEvent(CashOutEvent.first_withdraw_success.toString())
                            }
                            // Counts successful cash-outs per device; a missing value starts from
                            // 0, so the first success stores 1.
                            val n = DeviceIdentity.getInstance().getInt("key_cash_out_succ_times", 0)
                            DeviceIdentity.getInstance().putInt("key_cash_out_succ_times", n + 1)
                            dismiss()
                        }
                        "network_error" -> ToastUtils.showBottomShortToast(R.string.withdraw_network_error)
                        "server_refuse" -> ToastUtils.showBottomShortToast(R.string.withdraw_server_refuse)
                    }
                }
            } else {
                val withdrawHelper = WithdrawHelper.getInstance()
                // Unlike the server path, filter drops every green task with this bracketId. The
                // list is saved even when nothing matched.
                withdrawHelper.saveGreenCollectTasks(withdrawHelper.loadGreenCollectTasks().filter { it.gear.bracketId != gear.bracketId })
                callback?.onDismiss()
                dismiss()
            }
            // On both submit paths this runs right after the request is started, before its result
            // arrives. The deferred onConfirm path above never calls it.
            onButtonClick()
        }
    }

    override fun getLayoutId() = R.layout.dialog_confirm_account
}
