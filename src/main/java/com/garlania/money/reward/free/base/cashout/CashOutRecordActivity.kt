/*
 * Shows the user's withdrawal history. onCreate asks CashOutManager for records, with the activity
 * as the WithdrawRecordCallback, and covers the screen with a loading dialog until
 * onWithdrawRecords answers. On success the list is built one of two ways. When a local queue
 * exists and money mode is on, server DTOs and queued entries are merged into WithdrawAccount
 * items, sorted by time and shown with an adapter whose clicks open the money rules. Otherwise the
 * raw DTOs go straight to WithdrawRecordAdapter.
 */
package com.garlania.money.reward.free.base.cashout

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.CashOutRecordBinding
import app.main.money.reward.free.feature.cashout.CashOutMoneyRecordAdapter
import app.cashout.adapter.WithdrawHelper
import app.cashout.adapter.WithdrawRecordAdapter
import app.reward.cashout.api.bean.WithdrawAccount
import app.reward.cashout.api.callback.WithdrawRecordCallback
import app.cashout.netconfig.CashOutManager
import app.reward.minigame.MoneyManager
import audio.bgm.CashOutTracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.cashout.dialog.MoneyRulesDialog
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawRecordDTO
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.widget.dialog.LoadingDialog

class CashOutRecordActivity : AppCompatActivity(), WithdrawRecordCallback {

    private lateinit var binding: CashOutRecordBinding
    lateinit var loadingDialog: LoadingDialog
    /**
     * Backing list for the merged view; it is cleared before each refill, so a repeated callback
     * does not stack duplicate rows.
     */
    private val records: MutableList<WithdrawAccount> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_out_record)
        binding = CashOutRecordBinding.bind(findViewById(R.id.csl_root))
        CashOutManager.getInstance().getCashOutRecord(this)
        // The dialog's callback goes to onBackClick, which finishes without the close tracking
        // that the on-screen back button sends.
        loadingDialog = LoadingDialog(this@CashOutRecordActivity) { onBackClick() }
        loadingDialog.show()
        binding.backButton.setOnClickListener {
            onCloseClick()
        }
    }


    private fun onBackClick() {
        this@CashOutRecordActivity.finish()
    }

    /**
     * Only the on-screen back button reaches this, so only that exit is tracked.
     */
    private fun onCloseClick() {
        CashOutTracker.getInstance().trackClose()
        this@CashOutRecordActivity.finish()
    }

    override fun onWithdrawRecords(success: Boolean, data: MutableList<WithdrawRecordDTO>?) {
        // Only a successful answer dismisses the loading dialog; on failure it stays up, and
        // leaving goes through its onBackClick callback.
        if (success) {
            loadingDialog.dismiss()
            LogUtil.d("cash_out_money", "is success")
            // getQueueList() returns JSON text; a non-empty string means queued withdrawals exist,
            // and the same text is parsed below.
            val isQueue = WithdrawHelper.getInstance().getQueueList().isNotEmpty()
            if (isQueue && MoneyManager.isMoneyEnabled()) {
                records.clear()
                // Server records and locally queued withdrawals are shown together, ordered by time
                data?.forEach {
                    // Only amount, currency, status and time are carried over into WithdrawAccount.
                    val bean = WithdrawAccount()
                    bean.mobileNumber = it.localMoney
                    bean.sessionToken = it.currency
                    bean.balance = it.paymentStatus
                    bean.updateTime = it.timeStamp ?: 0L
                    records.add(bean)
                }
                // The TypeToken keeps the generic element type, so Gson builds WithdrawAccount
                // objects rather than maps.
                val queList = Gson().fromJson<MutableList<WithdrawAccount>>(
                    WithdrawHelper.getInstance().getQueueList(),
                    object : TypeToken<MutableList<WithdrawAccount>>() {}.type
                )
                records.addAll(queList)
                // Ascending by updateTime, oldest first: times 300, 100, 200 end up as 100, 200,
                // 300. Server rows without a timestamp were given 0, so they sort to the top.
                records.sortWith(RecordTimeComparator())
                binding.recordList.layoutManager = LinearLayoutManager(this)
                binding.recordList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
                binding.recordList.adapter = CashOutMoneyRecordAdapter(records)
                (binding.recordList.adapter as CashOutMoneyRecordAdapter).setListener(object : CashOutMoneyRecordAdapter.Listener {
                    override fun onRecordClick() {
                        showMoneyRules()
                    }
                })
            } else {
                binding.recordList.layoutManager = LinearLayoutManager(this)
                binding.recordList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
                // With null data the adapter is set to null and the list stays empty.
                binding.recordList.adapter = data?.let { WithdrawRecordAdapter(it) }
            }
        }
    }

    private class RecordTimeComparator : Comparator<WithdrawAccount> {
        override fun compare(o1: WithdrawAccount, o2: WithdrawAccount): Int {
            return compareValues(o1.updateTime, o2.updateTime)
        }
    }

    fun showMoneyRules() {
        MoneyRulesDialog(this@CashOutRecordActivity).show()
    }
}
