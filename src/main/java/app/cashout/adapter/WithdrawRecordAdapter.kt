/*
 * Binds a fixed list of withdrawal records to rows that show the amount, the pay time and a
 * colored status. The list is taken at construction and has no setter, so showing other records
 * needs a new adapter. Each bind works out the status text and color from paymentStatus.
 */
package app.cashout.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawRecordDTO

class WithdrawRecordAdapter(private val records: List<WithdrawRecordDTO>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_record, parent, false)
        return WithdrawRecordViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return records.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val withdrawRecordViewHolder = holder as WithdrawRecordViewHolder
        // Shows the currency, then the amount, separated by one space.
        withdrawRecordViewHolder.amountText.text = java.lang.String.format(
            "%s %s",
            records[position].currency,
            records[position].localMoney
        )
        withdrawRecordViewHolder.payTimeText.text = records[position].payTime
        val status = withdrawRecordViewHolder.statusText
        // Starts as the applying text, which status 1 and any unknown code keep.
        var stringId = R.string.withdraw_appling
        // Reset on every bind because holders are reused; only status 3 makes the failed tip
        // visible again.
        withdrawRecordViewHolder.failedTip.visibility = View.GONE
        when (records[position].paymentStatus) {
            1 -> status.setTextColor(Color.parseColor("#1A1A1A"))
            2 -> {
                status.setTextColor(Color.parseColor("#2D88E9"))
                stringId = R.string.withdraw_success
            }
            3 -> {
                withdrawRecordViewHolder.failedTip.visibility = View.VISIBLE
                status.setTextColor(Color.parseColor("#FF3535"))
                stringId = R.string.withdraw_failed
            }
            else -> status.setTextColor(Color.parseColor("#1A1A1A"))
        }
        status.setText(stringId)
    }

}
