/*
 * Holds two rows from one item view: a pass row with its level text and a sign row with its days
 * text, plus a triangle image. All are looked up once by id at construction.
 */
package app.cashout.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlania.money.reward.free.R

class MoneySignViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var passRow: ViewGroup = itemView.findViewById(R.id.money_pass)
    var passLevel: TextView = itemView.findViewById(R.id.money_pass_level)
    var signRow: ViewGroup = itemView.findViewById(R.id.money_sign)
    var signDays: TextView = itemView.findViewById(R.id.money_sign_days)
    var triangle: ImageView = itemView.findViewById(R.id.iv_money_sanjiao)
}
