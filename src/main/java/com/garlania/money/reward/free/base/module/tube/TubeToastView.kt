/*
 * Shows a brief reward notice: every constructor inflates the same layout into this LinearLayout
 * and caches its icon and text views. showToast fills those views, makes the view visible and
 * posts a hide through the view's own message queue one second later.
 */
package com.garlania.money.reward.free.base.module.tube

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garlania.money.reward.free.R

class TubeToastView  : LinearLayout {

    /**
     * Assigned in each constructor right after inflation, so later calls never repeat the lookup.
     */
    private val iconView: ImageView
    private val contentView: TextView

    constructor(context: Context?) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tube_toast, this)
        iconView = findViewById(R.id.iv_icon)
        contentView = findViewById(R.id.tv_toast_content)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tube_toast, this)
        iconView = findViewById(R.id.iv_icon)
        contentView = findViewById(R.id.tv_toast_content)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tube_toast, this)
        iconView = findViewById(R.id.iv_icon)
        contentView = findViewById(R.id.tv_toast_content)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tube_toast, this)
        iconView = findViewById(R.id.iv_icon)
        contentView = findViewById(R.id.tv_toast_content)
    }

    /**
     * GONE rather than INVISIBLE, so the hidden notice gives up its layout space.
     */
    private fun hideToast(toastView: TubeToastView) {
        toastView.visibility = GONE
    }

    /**
     * @param isMoney true-显示绿色现金图标，false-显示金币图标
     * @param amount 显示的金额，不需要加+，方法会进行自动拼接
     */
    fun showToast(isMoney: Boolean, amount: Int) {
        if (isMoney) {
            iconView.setImageResource(R.drawable.home_ic_toast_green_money)
        } else {
            iconView.setImageResource(R.drawable.home_ic_toast_coin)
        }
        // The plus sign is always prepended, so amount 50 shows "+50".
        contentView.text = "+$amount"
        visibility = VISIBLE
        val toastView = this
        // Earlier hides are not removed, so after two calls half a second apart the view hides one
        // second after the first call.
        postDelayed({
            hideToast(toastView)
        }, 1000)
    }
}
