/*
 * Lists the payment channels from the money config's comma-separated bracketList, one row per
 * channel, with exactly one row marked as selected. A tap moves the selection, redraws the old and
 * the new row, and reports the new position to the listener. Binding picks the selected or normal
 * background and the channel's icon from WithdrawHelper.
 */
package app.cashout.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.cashout.netconfig.bean.MoneyDetailDTO

/**
 * The money screen's payment methods: the channels of the money config, one row each.
 */
class CashOutMethodAdapter2(
    moneyDetailDTO: MoneyDetailDTO,
    private val listener: OnMethodSelectedListener
) : RecyclerView.Adapter<CashOutMethodViewHolder>() {

    /**
     * Blank entries are dropped, so "a,,b," gives two rows, a and b, and an empty string gives
     * none.
     */
    private val channels = moneyDetailDTO.bracketList.split(",").filter { it.isNotBlank() }
    /**
     * Starts at the first row, so that row is shown as selected before any tap.
     */
    private var selectedPosition = 0

    interface OnMethodSelectedListener {
        fun onMethodSelected(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashOutMethodViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_new_cash_out_method, parent, false)
        val holder = CashOutMethodViewHolder(itemView)
        itemView.setOnClickListener {
            val last = selectedPosition
            // The position is read at click time, not when the holder is created, because a holder
            // is reused for other positions.
            selectedPosition = holder.adapterPosition
            // Only the two affected rows are redrawn. Tapping the row that is already selected
            // redraws it twice and reports it again.
            notifyItemChanged(last)
            notifyItemChanged(selectedPosition)
            listener.onMethodSelected(selectedPosition)
        }
        return holder
    }

    override fun getItemCount() = channels.size

    override fun onBindViewHolder(holder: CashOutMethodViewHolder, position: Int) {
        val selected = position == selectedPosition
        holder.itemBackground?.setBackgroundResource(if (selected) R.drawable.cash_out_selected_bg else R.drawable.cash_out_normal_bg)
        holder.selectedMark.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        // -1 means this channel has no icon. The image is then cleared, so a recycled row doesn't
        // keep the previous channel's icon.
        val res = WithdrawHelper.getInstance().getPayMethodRes(channels[position])
        if (res != -1) holder.payMethodIcon.setImageResource(res)
        else holder.payMethodIcon.setImageDrawable(null)
    }
}
