/*
 * Clickable entrance tile built through view binding, showing an icon, an action text and an
 * optional subtitle with an arrow. initView reads these from styled attributes once, at
 * construction. After that, only setMoneyVisible changes the subtitle row, and only its
 * visibility.
 */
package com.garlania.money.reward.free.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.ViewGameEntranceBinding
import com.garlania.money.reward.free.R

class GameEntranceView : FrameLayout {

    private lateinit var binding: ViewGameEntranceBinding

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
        val inflater = LayoutInflater.from(context)
        binding = ViewGameEntranceBinding.inflate(inflater, this, true)

        isClickable = true

        // Indices are positions in the GameEntranceView styleable array; when no icon attribute is
        // given, the scratch game icon is used.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.GameEntranceView)
        val iconRes = typeArray.getResourceId(0, R.drawable.game_ic_scratch)
        val actionText = typeArray.getString(2)
        val subtitle = typeArray.getString(1)
        typeArray.recycle()

        binding.actionText.setText(actionText)
        binding.iconView.setImageResource(iconRes)

        // A null, empty or whitespace-only subtitle hides both the arrow and the subtitle;
        // INVISIBLE keeps their space, so the layout does not shift.
        if (subtitle.isNullOrBlank()) {
            binding.arrowIcon.visibility = INVISIBLE
            binding.subtitleText.visibility = INVISIBLE
        } else {
            binding.arrowIcon.visibility = VISIBLE
            binding.subtitleText.visibility = VISIBLE
            binding.subtitleText.text = subtitle
        }
    }

    /**
     * Toggles visibility only and leaves the subtitle text as initView set it. Showing the row on
     * a tile created without a subtitle reveals whatever text the layout holds.
     */
    fun setMoneyVisible(visible: Boolean) {
        if (visible) {
            binding.arrowIcon.visibility = VISIBLE
            binding.subtitleText.visibility = VISIBLE
        } else {
            binding.arrowIcon.visibility = INVISIBLE
            binding.subtitleText.visibility = INVISIBLE
        }
    }
}
