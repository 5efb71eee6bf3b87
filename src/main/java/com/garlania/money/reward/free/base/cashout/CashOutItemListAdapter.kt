/*
 * Holds the gears and the selected index. update() swaps the data, keeps the selection in range
 * and restarts a one-shot Timer whose task posts onFinish to the main looper, since TimerTask runs
 * on the timer's own thread; release() cancels that timer. Clicking a gear rebinds every row,
 * which also refreshes the sign-in line.
 */
package com.garlania.money.reward.free.base.cashout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cashout.adapter.AmountFormatter
import app.cashout.adapter.GearItemViewHolder
import app.cashout.adapter.SignInDayViewHolder
import app.cashout.adapter.WithdrawHelper
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawDetailDTO
import java.math.RoundingMode
import java.util.Timer
import java.util.TimerTask

/**
 * The old coin screen's gears, three to a row (view type 1), followed by a full-row line (view
 * type 2) with the sign-in days the selected gear needs. At the next UTC midnight (counted from
 * the server time) the finish listener fires.
 */
class CashOutItemListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val gears = ArrayList<WithdrawDetailDTO.Gear>()
    private var userData: WithdrawDetailDTO.UserData? = null
    private var selectedIndex = 0
    private var finishListener: FinishListener? = null
    private var timer: Timer? = null

    interface FinishListener {
        fun onFinish()
    }

    val selectedGear: WithdrawDetailDTO.Gear?
        get() = gears.getOrNull(selectedIndex)

    fun getSelectedIndex() = selectedIndex

    fun setFinishListener(listener: FinishListener) {
        finishListener = listener
    }

    fun update(userData: WithdrawDetailDTO.UserData, gears: List<WithdrawDetailDTO.Gear>) {
        this.userData = userData
        this.gears.clear()
        this.gears.addAll(gears)
        // An index past the end of the new list, such as 4 when three gears arrive, falls back to
        // the first gear.
        if (selectedIndex >= gears.size) selectedIndex = 0
        notifyDataSetChanged()
        // Cancels the previous update's timer so only one task is pending.
        release()
        // The delay is what is left of the UTC day on the server clock: a timestamp 18 hours into
        // its day is 64,800,000 ms, leaving 21,600,000 ms.
        val day = 24 * 60 * 60 * 1000L
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    android.os.Handler(android.os.Looper.getMainLooper()).post { finishListener?.onFinish() }
                }
            }, day - userData.timestamp % day)
        }
    }

    fun removeItem(gear: WithdrawDetailDTO.Gear) {
        gears.remove(gear)
        if (selectedIndex >= gears.size) selectedIndex = 0
    }

    fun release() {
        timer?.cancel()
        timer = null
    }

    /**
     * One extra row follows the gears for the sign-in line, so four gears give five items; with no
     * gears not even that line is shown.
     */
    override fun getItemCount() = if (gears.isEmpty()) 0 else gears.size + 1

    override fun getItemViewType(position: Int) = if (position < gears.size) 1 else 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) {
            val holder = GearItemViewHolder(inflater.inflate(R.layout.item_cash_out_gear, parent, false))
            holder.root.setOnClickListener {
                // Read at click time; the full rebind moves the selected background and shows the
                // new gear's sign-in days.
                selectedIndex = holder.adapterPosition
                notifyDataSetChanged()
            }
            holder
        } else {
            SignInDayViewHolder(inflater.inflate(R.layout.item_condition, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GearItemViewHolder) {
            val gear = gears[position]
            // Divided by WithdrawHelper's getHundred() and cut to two decimals rounding down, so a
            // quotient of 12.349 shows as 12.34.
            val money = gear.balance.divide(WithdrawHelper.getInstance().getHundred(), 2, RoundingMode.FLOOR)
            holder.amount.text = String.format("%s%s", gear.currency, AmountFormatter.formatWithMillionsPlain(money))
            holder.remainTimes.text = holder.itemView.context.getString(R.string.withdraw_remain_times, gear.remanentFrequency)
            val selected = position == selectedIndex
            holder.root.setBackgroundResource(if (selected) R.drawable.cash_out_selected_bg else R.drawable.cash_out_normal_bg)
            holder.selectIcon.visibility = if (selected) View.VISIBLE else View.GONE
            holder.tickIcon.visibility = if (WithdrawHelper.getInstance().getBonus() >= gear.balance) View.VISIBLE else View.GONE
        } else if (holder is SignInDayViewHolder) {
            val days = selectedGear?.needSignDays ?: 0
            val signed = userData?.signedDays ?: 0
            // Signed days are capped at the required count, so five signed days against a
            // three-day gear show three; with no selected gear both values are 0.
            holder.signDays.text = holder.itemView.context.getString(R.string.withdraw_sign_days, days, minOf(signed, days))
        }
    }
}
