package com.garlania.money.reward.free.base.lottery

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.garlania.money.reward.free.R
import com.ss.baselib.base.widget.dialog.BaseDialog

/**
 * Shown when a game has no chance left: watching an ad gives [count] more (spins or cards). The
 * watch button hands over to the listener, which closes the dialog once the ad pays; back or a tap
 * outside cancels it.
 */
class GameMoreChanceDialog(
    activity: Activity,
    @DrawableRes private val iconRes: Int,
    private val count: Int,
    private val content: String
) : BaseDialog(activity) {

    interface Listener {
        fun onCloseClicked(dialog: GameMoreChanceDialog)
        fun onWatchVideoClicked(dialog: GameMoreChanceDialog)
        fun onDismissed()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_game_more_chance

    override fun initView() {
        findViewById<ImageView>(R.id.iv_icon).setImageResource(iconRes)
        findViewById<TextView>(R.id.tv_count).text = "x$count"
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            onButtonClick()
            dismiss()
            listener?.onCloseClicked(this)
        }
        findViewById<TextView>(R.id.tv_watch).setOnClickListener {
            onButtonClick()
            listener?.onWatchVideoClicked(this)
        }
        setOnCancelListener { listener?.onDismissed() }
    }
}
