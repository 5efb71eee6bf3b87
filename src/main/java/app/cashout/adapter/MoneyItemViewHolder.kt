/*
 * Holds a row's background, amount text, select icon and tick icon. Each view is looked up once by
 * id when the holder is built, so each bind reuses them.
 */
package app.cashout.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlania.money.reward.free.R

class MoneyItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var root: ViewGroup = itemView.findViewById(R.id.cl_money_bg)
    var amount: TextView = itemView.findViewById(R.id.tv_money_amount)
    var selectIcon: ImageView = itemView.findViewById(R.id.iv_money_select)
    var tickIcon: ImageView = itemView.findViewById(R.id.iv_money_tick)
}
