/*
 * Shows one cell per money tier, then one extra line with the sign-in days the selected tier
 * needs. A timer started in the constructor fires once, at the next whole-day boundary counted
 * from the server timestamp, and calls the finish listener on the main thread; release cancels it.
 * Tapping a tier changes the selection and redraws every row, so the extra line follows the
 * selection. Tapping the extra line calls the go-home listener. Each tier's amount is its balance
 * times WithdrawHelper's exchange rate, and a tick marks tiers whose sign-in days are already
 * reached.
 */
package app.cashout.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.cashout.netconfig.bean.MoneyDetailDTO
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask

/**
 * The money tiers (one cell each, view type 1) followed by a full-row line (view type 2) with
 * the sign-in days the selected tier needs; tapping that line sends the user home to earn. At
 * the next UTC midnight (counted from the server time) the finish listener fires.
 */
class CashOutMoneyItemListAdapter(
    private val balances: MutableList<Int>,
    private val signDays: MutableList<Int>,
    private val dto: MoneyDetailDTO
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The selected tier. It indexes both balances and signDays, so the two lists are read entry
     * for entry at the same index. Starts at the first tier.
     */
    private var selectedPosition = 0
    private var finishListener: OnFinishListener? = null
    private var goHomeListener: OnGoHomeListener? = null
    /**
     * Nullable so that release can drop it; after release no timer is left to cancel.
     */
    private var timer: Timer? = Timer()

    interface OnFinishListener {
        fun onFinish()
    }

    interface OnGoHomeListener {
        fun onGoHome()
    }

    init {
        // The delay is in milliseconds, so timeStamp is used as milliseconds too. For example, a
        // timeStamp of 3,600,000 (01:00 of a day) gives 86,400,000 − 3,600,000 = 82,800,000 ms. A
        // timeStamp exactly on a day boundary gives a full day.
        val day = 24 * 60 * 60 * 1000L
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Timer runs its task on its own thread, so the callback is posted to the main
                // looper. The listener is read when the task fires, so one set after construction
                // but before the tick is still called.
                android.os.Handler(android.os.Looper.getMainLooper()).post { finishListener?.onFinish() }
            }
        }, day - dto.timeStamp % day)
    }

    fun getSelectedPosition() = selectedPosition

    fun setOnFinishListener(listener: OnFinishListener) {
        finishListener = listener
    }

    fun setOnGoHomeListener(listener: OnGoHomeListener) {
        goHomeListener = listener
    }

    /**
     * Once the timer is cancelled, this adapter no longer calls the finish listener.
     */
    fun release() {
        timer?.cancel()
        timer = null
    }

    /**
     * The extra line is added only when there is at least one tier; for example, 3 tiers give 4
     * rows, and an empty list shows nothing.
     */
    override fun getItemCount() = if (balances.isEmpty()) 0 else balances.size + 1

    /**
     * Positions 0 to size−1 are tiers (type 1), and the last position is the sign-in line (type
     * 2).
     */
    override fun getItemViewType(position: Int) = if (position < balances.size) 1 else 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) {
            val holder = MoneyItemViewHolder(inflater.inflate(R.layout.item_cash_out_money, parent, false))
            holder.root.setOnClickListener {
                selectedPosition = holder.adapterPosition
                // The whole list is redrawn, not just two cells, because the sign-in line's text
                // depends on the selection.
                notifyDataSetChanged()
            }
            holder
        } else {
            val holder = MoneySignViewHolder(inflater.inflate(R.layout.item_cash_out_money_sign, parent, false))
            holder.signRow.setOnClickListener { goHomeListener?.onGoHome() }
            holder
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val helper = WithdrawHelper.getInstance()
        if (holder is MoneyItemViewHolder) {
            // The tier amount is the balance times the exchange rate (for example, 500 × 0.002 =
            // 1.000), shown after the currency symbol.
            val amount = BigDecimal(balances[position]).multiply(BigDecimal(helper.getMoneyExchange()))
            holder.amount.text = String.format("%s%s", dto.currencySymbol, AmountFormatter.formatWholeMillions(amount))
            val selected = position == selectedPosition
            holder.root.setBackgroundResource(if (selected) R.drawable.cash_out_selected_bg else R.drawable.cash_out_normal_bg)
            holder.selectIcon.visibility = if (selected) View.VISIBLE else View.GONE
            // The tick shows when the user's sign-in count already meets this tier's required
            // days.
            holder.tickIcon.visibility = if (helper.getSignNum() >= signDays[position]) View.VISIBLE else View.GONE
        } else if (holder is MoneySignViewHolder) {
            // Passes the needed days and the signed days capped at that number; for example, 7
            // needed and 9 signed give 7 and 7.
            val days = signDays[selectedPosition]
            holder.signDays.text = holder.itemView.context.getString(
                R.string.withdraw_sign_days, days, minOf(helper.getSignNum(), days)
            )
        }
    }
}
