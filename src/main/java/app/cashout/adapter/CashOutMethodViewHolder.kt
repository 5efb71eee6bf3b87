/*
 * Looks up a payment-method row's background, selection mark and icon once, at creation, for the
 * adapter to set on each bind.
 */
package app.cashout.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garlania.money.reward.free.R

/**
 * Row of a payment method (item_new_cash_out_method).
 */
class CashOutMethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Nullable, so the adapter's safe call skips the background when the row has no
     * item_background view.
     */
    val itemBackground: View? = itemView.findViewById(R.id.item_background)
    val selectedMark: View = itemView.findViewById(R.id.v_selected_mark)
    val payMethodIcon: ImageView = itemView.findViewById(R.id.iv_pay_method)
}
