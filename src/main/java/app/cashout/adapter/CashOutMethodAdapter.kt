/*
 * Shows withdrawal accounts as selectable rows and highlights one row by index. A click moves
 * selectedPosition, asks for two partial rebinds tagged UpdateSelect, and then notifies the
 * listener and the tracker. A full bind also sets the payment icon, while the tagged partial bind
 * repaints only the highlight.
 */
package app.cashout.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import audio.bgm.CashOutTracker
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawDetailDTO

class CashOutMethodAdapter(private var listener: OnItemSelectedListener? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replacing the list triggers a full notifyDataSetChanged redraw; this setter leaves
     * selectedPosition as it is.
     */
    var accounts: List<WithdrawDetailDTO.UserData.Account> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Starts at 0, so the first row shows as selected before any click.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_new_cash_out_method, parent, false)
        val holder = CashOutMethodViewHolder(itemView)
        // Attached once per holder; it reads holder.adapterPosition at click time, so it follows
        // the holder after it is recycled to another row.
        itemView.setOnClickListener {
            //移除上一个选中
            val lastSelected = selectedPosition
            selectedPosition = holder.adapterPosition
            // The old and new rows are both rebound with the UpdateSelect payload, so only their
            // highlight changes, through the three-argument onBindViewHolder.
            notifyItemChanged(lastSelected, "UpdateSelect")
            notifyItemChanged(selectedPosition, "UpdateSelect")
            listener?.onItemSelected(selectedPosition)
            CashOutTracker.getInstance().onCashOutMethodClick()
        }
        return holder
    }

    override fun getItemCount(): Int {
        return accounts.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cashOutMethodViewHolder = holder as CashOutMethodViewHolder
        if (position == selectedPosition) {
            holder.itemBackground?.setBackgroundResource(R.drawable.cash_out_selected_bg)
            cashOutMethodViewHolder.selectedMark.visibility = View.VISIBLE
        } else {
            holder.itemBackground?.setBackgroundResource(R.drawable.cash_out_normal_bg)
            cashOutMethodViewHolder.selectedMark.visibility = View.INVISIBLE
        }
        val paymentIconProvider = WithdrawHelper.getInstance()
        // getOrNull yields null for an index outside the list, and that passes a null type to
        // getPayMethodRes.
        val account = accounts.getOrNull(position)
        val payMethodRes =
            paymentIconProvider.getPayMethodRes(account?.type)
        // A result of -1 clears the icon.
        if (payMethodRes != -1) cashOutMethodViewHolder.payMethodIcon.setImageResource(payMethodRes)
        else cashOutMethodViewHolder.payMethodIcon.setImageDrawable(null)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is read; any payload other than UpdateSelect leaves the row
            // unchanged.
            val s = payloads.get(0).toString()
            if (holder is CashOutMethodViewHolder) {
                if ("UpdateSelect".equals(s)) {
                    if (position == selectedPosition) {
                        (holder as CashOutMethodViewHolder).itemBackground?.setBackgroundResource(R.drawable.cash_out_selected_bg)
                        (holder as CashOutMethodViewHolder).selectedMark.visibility = View.VISIBLE
                    } else {
                        (holder as CashOutMethodViewHolder).itemBackground?.setBackgroundResource(R.drawable.cash_out_normal_bg)
                        (holder as CashOutMethodViewHolder).selectedMark.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * Receives the new selectedPosition after the highlight has been updated.
     */
    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }
}
