/*
 * Shows withdraw records as a list, one row each with amount, time, status text and colour, and a
 * failure tip, and reports a click on any row to one listener.
 */
package app.main.money.reward.free.feature.cashout

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cashout.adapter.WithdrawRecordViewHolder
import app.reward.cashout.api.bean.WithdrawAccount
import com.garlania.money.reward.free.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The server's withdraw records merged with the local money queue. A record keeps its amount in
 * mobileNumber, its currency in sessionToken, its status in balance (1 applying, 2 success,
 * 3 failed, 4 queued) and its time in updateTime.
 */
class CashOutMoneyRecordAdapter(private val records: MutableList<WithdrawAccount>) :
    RecyclerView.Adapter<WithdrawRecordViewHolder>() {

    /**
     * Null until setListener is called; clicks before then do nothing.
     */
    private var listener: Listener? = null

    interface Listener {
        fun onRecordClick()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WithdrawRecordViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_record, parent, false)
        return WithdrawRecordViewHolder(itemView)
    }

    /**
     * The list is the caller's own object, not a copy, so after changing it the caller must notify
     * the adapter.
     */
    override fun getItemCount() = records.size

    override fun onBindViewHolder(holder: WithdrawRecordViewHolder, position: Int) {
        val record = records[position]
        // Currency first, then amount: sessionToken "USD" and mobileNumber "1.50" show as "USD
        // 1.50".
        holder.amountText.text = String.format("%s %s", record.sessionToken, record.mobileNumber)
        // The time is read as milliseconds since the epoch, in the device's time zone; 0 or less
        // leaves the field blank.
        holder.payTimeText.text = if (record.updateTime > 0)
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date(record.updateTime)) else ""
        holder.failedTip.visibility = if (record.balance == 3) View.VISIBLE else View.GONE
        when (record.balance) {
            2 -> {
                holder.statusText.setTextColor(Color.parseColor("#2D88E9"))
                holder.statusText.setText(R.string.withdraw_success)
            }
            3 -> {
                holder.statusText.setTextColor(Color.parseColor("#FF3535"))
                holder.statusText.setText(R.string.withdraw_failed)
            }
            4 -> {
                holder.statusText.setTextColor(Color.parseColor("#FF70D9"))
                holder.statusText.setText(R.string.withdraw_processing)
            }
            else -> {
                // Status 1, and any value outside 2 to 4, shows as applying.
                holder.statusText.setTextColor(Color.parseColor("#1A1A1A"))
                holder.statusText.setText(R.string.withdraw_appling)
            }
        }
        // The click carries no record, so the listener cannot tell which row was tapped.
        holder.itemView.setOnClickListener { listener?.onRecordClick() }
    }
}
