/*
 * Finds a withdraw record row's amount, pay time, status and failure-tip views once, at creation,
 * so binding a record only sets their contents.
 */
package app.cashout.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlania.money.reward.free.R

/**
 * Row of a withdraw record (item_record).
 */
class WithdrawRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val amountText: TextView = itemView.findViewById(R.id.tv_record_amount)
    val payTimeText: TextView = itemView.findViewById(R.id.tv_pay_time)
    val statusText: TextView = itemView.findViewById(R.id.tv_record_status)
    val failedTip: View = itemView.findViewById(R.id.tv_failed_tip)
}
