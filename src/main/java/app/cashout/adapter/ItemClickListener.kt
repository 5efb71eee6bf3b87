/*
 * A RecyclerView row holder for a started collect task. It finds the row's action button, status
 * and tip texts, progress bar and text, icons, amount and click area once, at creation. Its nested
 * TaskListener is the callback set for such rows, with one call per action: Go and Apply receive
 * the row's WithdrawCollectData, while Play and item selection carry no data.
 */
package app.cashout.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawCollectData

/**
 * Row of a started collect task (item_new_cash_out_task): "Go" while verifying, "Play" while
 * processing, "Apply" once a stage is done.
 */
class ItemClickListener(view: View) : RecyclerView.ViewHolder(view) {
    val actionButton: TextView = view.findViewById(R.id.tv_action)
    val statusText: TextView = view.findViewById(R.id.tv_status)
    val tipText: TextView = view.findViewById(R.id.tv_tip)
    val progressBar: ProgressBar = view.findViewById(R.id.progress_bar)
    val progressText: TextView = view.findViewById(R.id.tv_progress)
    val coinIcon: ImageView = view.findViewById(R.id.iv_coin_icon)
    val payIcon: ImageView = view.findViewById(R.id.iv_pay_icon)
    val amountText: TextView = view.findViewById(R.id.tv_amount)
    val clickArea: View = view.findViewById(R.id.click_area)

    interface TaskListener {
        fun onGo(data: WithdrawCollectData)
        fun onApply(data: WithdrawCollectData)
        fun onPlay()
        fun onItemSelected()
    }
}
