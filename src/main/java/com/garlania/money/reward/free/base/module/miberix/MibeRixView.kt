/*
 * A card that flips around its vertical axis to reveal a reward. reset puts the card face-down and
 * clears hadRotated. showReward sets the coin image and reward text, then flipCard turns the card
 * back to -90° and, through FlipOutListener, turns the result panel from 90° to 0°.
 * ResetRotationListener then returns the card back to 0° so that a later reset shows it flat.
 */
package com.garlania.money.reward.free.base.module.miberix

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ViewMibeRixBinding
import com.garlania.money.reward.free.R
import java.math.BigDecimal

class MibeRixView : ConstraintLayout {
    private lateinit var binding: ViewMibeRixBinding
    /**
     * Set as soon as the flip starts, not when it ends; only reset clears it.
     */
    var hadRotated = false
        private set

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        binding = ViewMibeRixBinding.inflate(LayoutInflater.from(context), this, true)
        // Lets the rotating children draw past this layout's bounds while they turn in 3D.
        clipChildren = false
    }

    fun reset(showAdIcon: Boolean = false) {
        binding.ivCardBack.visibility = VISIBLE
        binding.cslResult.visibility = GONE
        binding.ivAdIcon.visibility = if (showAdIcon) VISIBLE else GONE
        hadRotated = false
    }

    @SuppressLint("DefaultLocale")
    fun showReward(multiplier: Int, reward: BigDecimal, duration: Long) {
        binding.ivAdIcon.visibility = GONE
        if (multiplier > 1) {
            binding.ivCoin.setImageResource(R.drawable.rotate_card_coin2)
        } else {
            binding.ivCoin.setImageResource(R.drawable.rotate_card_coin1)
        }
        // The decimal format is used only when the reward has a nonzero fractional part: 1.50
        // strips to 1.5 (scale 1), so multiplier 2 shows +3.00, while 2.00 strips to 2 (scale 0)
        // and shows +4.
        if (reward.scale() > 0 && reward.stripTrailingZeros().scale() > 0) {
            binding.tvReward.text = "+%.2f".format(reward.toFloat() * multiplier)
        } else {
            binding.tvReward.text = "+%d".format(reward.toInt() * multiplier)
        }
        flipCard(binding.ivCardBack, binding.cslResult, duration)
        hadRotated = true
    }

    private fun flipCard(toHideView: View, toShowView: View, duration: Long): Boolean {
        // A camera distance of 20 view heights keeps the perspective distortion mild during the
        // turn.
        val scale = height * 20f
        toHideView.cameraDistance = scale
        toShowView.cameraDistance = scale
        // Starts edge-on, so it stays unseen even though FlipOutListener makes it visible when the
        // first half starts.
        toShowView.rotationY = 90f

        // 分别设置两个动画
        val hideAnim = ObjectAnimator.ofFloat(toHideView, View.ROTATION_Y, 0f, -90f).setDuration(duration / 2)
        // Each half takes half the total time, so 600 ms gives two 300 ms turns run back to back.
        val showAnim = ObjectAnimator.ofFloat(toShowView, View.ROTATION_Y, 90f, 0f).setDuration(duration / 2)
        // 把显示动画传进listener里，当被隐藏的控件，翻转至90°后自动调用showAnim显示控件
        hideAnim.addListener(FlipOutListener(toHideView, toShowView, showAnim))
        // 设置要显示的控件，翻转至正0°即为完整显示，重置旋转角即可
        showAnim.addListener(ResetRotationListener(toHideView))
        hideAnim.start()
        return true
    }
}
