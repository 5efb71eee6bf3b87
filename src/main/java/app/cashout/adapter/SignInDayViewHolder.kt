/*
 * Holds the sign row, its days text and its triangle image. They are looked up once by id when the
 * holder is built.
 */
package app.cashout.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlania.money.reward.free.R

class SignInDayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var signRow: ViewGroup = itemView.findViewById(R.id.rl_sign)
    var signDays: TextView = itemView.findViewById(R.id.tv_sign_days)
    var triangle: ImageView = itemView.findViewById(R.id.iv_sanjiao)
}
