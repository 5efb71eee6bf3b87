/*
 * Compound widget pairing a balance icon with a ScrollDigitalAnimation text that rolls to new
 * amounts. initView inflates the layout, looks up both children by id and applies the styled icon,
 * text background, text color and clickability. updateBalance splits the incoming string into a
 * numeric part, which is scrolled to, and a trailing non-digit suffix, which becomes the postfix.
 */
package com.garlania.money.reward.free.base.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.spine.effects.SpineLoader
import com.garlania.money.reward.free.R

class BalanceView : ConstraintLayout {

    private lateinit var ivBalance: ImageView
    private lateinit var tvBalance: ScrollDigitalAnimation

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.layout_balance_view, this)

        ivBalance = findViewById(R.id.iv_balance)
        tvBalance = findViewById(R.id.tv_balance)

        setClickable(true)
        setFocusable(true)

        var defTextColor: Int = ContextCompat.getColor(context, R.color.title_reward_text_color_black)

        var defIconRes = R.drawable.ic_01_money
        // 设置背景
        var defTextBackgroundRes = R.drawable.bg_home_balance_white

        // Indices are positions in the BalanceView styleable array; any attribute that is missing
        // falls back to the defaults above.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.BalanceView)
        val iconRes =
            typeArray.getResourceId(2, defIconRes)

        val textBackgroundRes =
            typeArray.getResourceId(0, defTextBackgroundRes)
        val textColor = typeArray.getColor(3, defTextColor)

        val clickable = typeArray.getBoolean(1, true)
        setClickable(clickable)
        setFocusable(clickable)

        typeArray.recycle()


        ivBalance.setImageResource(iconRes)

        tvBalance.setBackgroundResource(textBackgroundRes)

        tvBalance.setDuration(500L)
        tvBalance.setTextColor(textColor)
    }

    fun updateBalance(balance: String, animated: Boolean) {
        // Start index of the trailing non-digit suffix, or -1 if the text ends with a digit
        var i = -1
        // Walks back from the end: for "12.50 USD" it stops at '0' with i at 5, giving suffix "
        // USD" and number "12.50". A string with no digits gives number "", and an empty string
        // leaves both suffix and number "".
        for (index in balance.indices.reversed()) {
            if (balance[index] in '0'..'9') {
                break
            }
            i = index
        }
        var suffix = ""
        var number = balance
        if (i >= 0) {
            suffix = balance.substring(i)
            number = balance.substring(0, i)
        }
        // The scroll starts from the view's getNumEnd value, and the postfix is replaced before
        // scrollToNumber is called.
        val beginText = tvBalance.getNumEnd()
        tvBalance.setPostfixString(suffix)
        tvBalance.scrollToNumber(beginText, number, animated)
    }

    /**
     * Always animates; updateBalance sets a value without animation.
     */
    fun setBalance(balance: String) {
        updateBalance(balance, true)
    }

    fun getIconPointF(): PointF {
        return SpineLoader.getCenterInWindow(ivBalance)
    }

    fun setDuration(duration: Long) {
        tvBalance.setDuration(duration)
    }

    fun setTextBackgroundRes(@DrawableRes resId: Int) {
        tvBalance.setBackgroundResource(resId)
    }

    fun setTextColor(@ColorInt color: Int) {
        tvBalance.setTextColor(color)
    }

}
