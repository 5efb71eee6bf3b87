/*
 * Holds a row's background, amount text, remaining-times text, select icon and tick icon. Each
 * view is looked up once by id when the holder is built, so binds skip repeated findViewById
 * calls.
 */
package app.cashout.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlania.money.reward.free.R

class GearItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var root: ViewGroup = itemView.findViewById(R.id.cl_gear_bg)
    var amount: TextView = itemView.findViewById(R.id.tv_amount)
    var remainTimes: TextView = itemView.findViewById(R.id.tv_remain_times)
    var selectIcon: ImageView = itemView.findViewById(R.id.iv_select)
    var tickIcon: ImageView = itemView.findViewById(R.id.iv_tick)
}
