/*
 * Holds a gear row's views and runs a pulsing fade on its click area between startGlow and
 * stopGlow. startGlow creates one endless animator and does nothing while one already exists.
 * stopGlow cancels it and restores full opacity, so the pair can be called on every bind.
 */
package app.cashout.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlania.money.reward.free.R

/**
 * Row of a gear (item_new_cash_out); it glows while the balance is enough to cash it out.
 */
class CashOutViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val payIcon: ImageView = view.findViewById(R.id.iv_pay_icon)
    val coinIcon: ImageView = view.findViewById(R.id.iv_coin_icon)
    val amountText: TextView = view.findViewById(R.id.tv_amount)
    val progressText: TextView = view.findViewById(R.id.tv_progress)
    val progressBar: ProgressBar = view.findViewById(R.id.progress_bar)
    val clickArea: View = view.findViewById(R.id.click_area)
    private var glow: ObjectAnimator? = null

    fun startGlow() {
        if (glow == null) {
            // Alpha goes from 1 to 0.6 and back, 800 ms each way, repeating until the animator is
            // cancelled.
            glow = ObjectAnimator.ofFloat(clickArea, View.ALPHA, 1f, 0.6f).apply {
                duration = 800L
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }
    }

    fun stopGlow() {
        glow?.cancel()
        glow = null
        // Cancelling leaves the alpha wherever the animation stopped, so it is reset by hand;
        // otherwise a recycled row could stay dimmed.
        clickArea.alpha = 1f
    }
}
