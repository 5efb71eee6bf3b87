/*
 * Animates a TextView's number from begin to end with BigDecimal arithmetic and appends the
 * postfix to every frame.
 */
package com.garlania.money.reward.free.base.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A number that rolls from one value to another, followed by a fixed postfix ("12.50" + "$").
 * The rolled number keeps the decimals of the end value.
 */
open class ScrollDigitalAnimation @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var numEnd = ""
    private var postfix = ""
    private var duration = 500L
    private var animator: ValueAnimator? = null

    fun getNumEnd(): String = numEnd

    fun setPostfixString(postfix: String) {
        this.postfix = postfix
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun scrollToNumber(begin: String, end: String, animated: Boolean) {
        // Stored before anything else, so getNumEnd returns the target even while the number is
        // rolling.
        numEnd = end
        animator?.cancel()
        val from = begin.toBigDecimalOrNull()
        val to = end.toBigDecimalOrNull()
        // Unparseable values, equal values or animated set to false all show end straight away.
        if (!animated || from == null || to == null || from.compareTo(to) == 0) {
            text = end + postfix
            return
        }
        // The scale comes from end: "12.50" gives 2 decimals and "100" none; a negative scale is
        // raised to 0.
        val scale = maxOf(to.scale(), 0)
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@ScrollDigitalAnimation.duration
            addUpdateListener {
                // At fraction 0.5, going from "0" to "12.50" gives 6.25, shown as "6.25" plus the
                // postfix.
                val value = from + (to - from) * BigDecimal(it.animatedFraction.toDouble())
                text = value.setScale(scale, RoundingMode.HALF_UP).toPlainString() + postfix
            }
            start()
        }
    }
}
