/*
 * Compound widget showing a balance icon, a scrolling number text and a progress bar. Every
 * constructor runs initialize, which inflates the layout through view binding and applies the
 * styled icon, bar drawable and clickability. Callers then use updateProgress, which scrolls the
 * text to the clamped value over the new max and moves the bar either at once or through one
 * shared animator. The last requested progress and max are kept in fields for the next call.
 */
package com.garlania.money.reward.free.base.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.databinding.LayoutBalanceProgressViewBinding
import app.spine.effects.SpineLoader
import com.garlania.money.reward.free.R

class BalanceProgressView : ConstraintLayout {

    private lateinit var binding: LayoutBalanceProgressViewBinding

    private var progress: Int = 0
    private var max: Int = 100
    /**
     * Built on the first animated update, so the update listener is attached only once and then
     * reused; its 500 ms matches the text scroll duration set in initialize.
     */
    private val progressAnimator by lazy {
        val animator = ValueAnimator()
        animator.addUpdateListener { onAnimationUpdate(it) }
        animator.duration = 500
        animator
    }

    constructor(context: Context) : super(context) {
        initialize(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        binding = LayoutBalanceProgressViewBinding.inflate(LayoutInflater.from(context), this, true)
        setClickable(true)
        setFocusable(true)

        var iconRes = R.drawable.ic_01_money
        var pbBackgroundRes = R.drawable.money_progress_bg

        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.BalanceProgressView)
        // Indices are positions in the BalanceProgressView styleable array, so reordering that
        // declaration changes which attribute each read picks up.
        iconRes = typeArray.getResourceId(1, iconRes)
        pbBackgroundRes = typeArray.getResourceId(2, pbBackgroundRes)

        val clickable = typeArray.getBoolean(0, true)
        setClickable(clickable)
        setFocusable(clickable)

        typeArray.recycle()

        binding.ivBalance.setImageResource(iconRes)
        binding.progressBar.progressDrawable = ContextCompat.getDrawable(context, pbBackgroundRes)
        binding.scrollDigitalView.setDuration(500L)
    }

    private fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Int
        if (progress != binding.progressBar.progress) {
            binding.progressBar.progress = progress
        }
    }

    fun updateProgress(newProgress: Int, newMax: Int, animated: Boolean) {
        val beginText = binding.scrollDigitalView.getNumEnd()
        binding.scrollDigitalView.setPostfixString("/$newMax")
        // The text never shows more than the max: with newProgress 120 and newMax 100 the scroll
        // target is "100" with postfix "/100", while the bar below still receives 120.
        if (newProgress > newMax) {
            binding.scrollDigitalView.scrollToNumber(beginText, "$newMax", animated)
        } else {
            binding.scrollDigitalView.scrollToNumber(beginText, "$newProgress", animated)
        }
        // Max is set before progress because ProgressBar clamps progress to its current max; going
        // from max 100 to max 200 with progress 150 in the other order would stop at 100.
        binding.progressBar.max = newMax
        if (animated) {
            // Animates from the stored progress field, not from the bar's displayed value, so a
            // call made mid-animation restarts from the last requested value.
            progressAnimator.setIntValues(progress, newProgress)
            progressAnimator.start()
        } else {
            binding.progressBar.progress = newProgress
        }
        progress = newProgress
        max = newMax
    }

    fun getIconPointF():PointF{
        return SpineLoader.getCenterInWindow(binding.ivBalance)
    }

    fun setDuration(duration: Long){
        binding.scrollDigitalView.setDuration(duration)
    }

    fun setTextBackgroundRes(@DrawableRes resId: Int) {
        binding.scrollDigitalView.setBackgroundResource(resId)
    }

    fun setTextColor(@ColorInt color: Int) {
        binding.scrollDigitalView.setTextColor(color)
    }
}
