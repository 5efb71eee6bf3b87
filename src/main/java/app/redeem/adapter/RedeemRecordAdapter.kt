/*
 * Lists redeem records in a RecyclerView, one row per record in the given order. Each row shows
 * the lottery name looked up by lotteryId through LotteryManager, the redeem date, and a status
 * string.
 */
package app.redeem.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.task.LotteryManager
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.module.redeem.record.RedeemRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RedeemRecordAdapter(
    private val records: List<RedeemRecord>
) : RecyclerView.Adapter<RedeemRecordAdapter.RedeemViewHolder>() {

    /**
     * A single formatter per adapter, reused across binds; Locale.US fixes the digits and symbols
     * whatever the device locale is.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedeemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_redeem_record, parent, false)
        return RedeemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RedeemViewHolder, position: Int) {
        val record = records[position]
        holder.prizeName.text = LotteryManager.getLotteryName(record.lotteryId)
        // Date reads redeemTime as epoch milliseconds, and the formatter applies the device's
        // default time zone, so 0 shows as 1970-01-01 in UTC.
        holder.redeemTime.text = dateFormat.format(Date(record.redeemTime))
        // Every row gets the same redeemed-in-transit text, whatever else the record holds.
        holder.redeemStatus.text = holder.redeemStatus.context.getString(R.string.redeemed_in_transit)
    }

    override fun getItemCount() = records.size

    class RedeemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val prizeName: TextView = itemView.findViewById(R.id.tv_prize_name)
        val redeemTime: TextView = itemView.findViewById(R.id.tv_redeem_time)
        val redeemStatus: TextView = itemView.findViewById(R.id.tv_redeem_status)
    }
}
