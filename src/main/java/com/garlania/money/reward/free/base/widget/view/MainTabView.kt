/*
 * A tab cell made of an icon, a title and a notification badge. The constructor inflates
 * view_main_tab into itself, applies the icon, title and text color from XML attributes, and
 * precomputes pixel sizes for each badge shape. bindTab stores a TabItem, and refresh then copies
 * its title, icon and selection into the views before refreshRedDot picks the badge shape.
 */
package com.garlania.money.reward.free.base.widget.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ss.baselib.base.util.getDp

import app.reward.core.common.main.feature.model.TabItem
import guide.NewUserGuideMgr
import app.util.ResourceUtils

import com.garlania.money.reward.free.R

class MainTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * These are resolved on first access, which in init comes after the layout is inflated, so the
     * lookups find the children.
     */
    private val icon: ImageView by lazy { findViewById<ImageView>(R.id.iv_icon) }
    private val title: TextView by lazy { findViewById<TextView>(R.id.tv_title) }
    private val redDot: TextView by lazy { findViewById<TextView>(R.id.v_dot_notify) }
    private val tabDarkColor by lazy(DarkTabColorProvider(context))
    private val tabLightColor by lazy(LightTabColorProvider(context))

    private val singleDotSize: Int
    private val twoDotSize: Int
    private val tenDotWidth: Int
    private val tenDotHeight: Int
    private val newDotWidth: Int
    private val newDotHeight: Int

    private val tenDotTopMargin: Int
    private val tenDotEndMargin: Int
    private val twoDotTopMargin: Int
    private val twoDotEndMargin: Int
    private val newDotTopMargin: Int
    private val newDotEndMargin: Int
    private var singleDotTopMargin: Int = 0
    private val singleDotEndMargin: Int

    var tabBean: TabItem? = null
        private set

    private var textColorList: ColorStateList? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.view_main_tab, this)
        context.obtainStyledAttributes(attrs, R.styleable.MainTabView).run {
            val icon = getDrawable(0)
            val title = getString(1)
            // Index 2 holds a color resource id and defaults to home_tab_text_color. It is
            // resolved as a ColorStateList, so the title color can follow the selected state.
            val textColor = getResourceId(2, R.color.home_tab_text_color)
            recycle()

            this@MainTabView.icon.setImageDrawable(icon)

            this@MainTabView.title.text = title
            textColorList = ContextCompat.getColorStateList(context, textColor)
            this@MainTabView.title.setTextColor(textColorList)

        }
        // Badge dimensions in pixels, converted from dp with getDp and truncated by toInt.
        singleDotSize = getDp(8f).toInt()
        twoDotSize = getDp(14f).toInt()
        tenDotWidth = getDp(19f).toInt()
        tenDotHeight = getDp(14f).toInt()
        newDotWidth = getDp(27f).toInt()
        newDotHeight = getDp(14f).toInt()

        // Margins are stored negated, which shifts the badge up and toward the end, past the
        // position its layout rules give it.
        tenDotTopMargin = -getDp(5f).toInt()
        tenDotEndMargin = -getDp(12f).toInt()
        twoDotTopMargin = -getDp(3f).toInt()
        twoDotEndMargin = -getDp(5f).toInt()
        newDotTopMargin = -getDp(3f).toInt()
        newDotEndMargin = -getDp(20f).toInt()
        singleDotEndMargin = -getDp(3f).toInt()
    }

    /**
     * Sets the selected state on both the icon and the title, so their state-based drawable and
     * color list change appearance.
     */
    private fun applySelected(isSelected: Boolean, isHighlighted: Boolean) {
        icon.isSelected = isSelected
        title.isSelected = isSelected
    }

    fun refreshRedDot() {
        val isTaskFinished = NewUserGuideMgr.isGuideFinished()
        val count = tabBean?.count ?: 0
        val isNew = tabBean?.isNew ?: false

        // The badge stays hidden until NewUserGuideMgr reports the guide finished. It is also
        // hidden for a non-positive count unless the item is new.
        if ((count <= 0 && !isNew) || !isTaskFinished) {
            redDot.visibility = GONE
            return
        }
        redDot.visibility = VISIBLE
        // Counts above 99 are capped, so 150 is shown as "99".
        val strCount = (if (count < 99) count else 99).toString()
        // Pair of (width, height) and (top margin, end margin) for the badge
        val (size, margin) = when {
            // isNew is checked before any count, so a new item with count 25 still shows the new
            // label.
            isNew -> {
                redDot.text = ResourceUtils.getStringById(R.string.red_dot_new)
                Pair(
                    Pair(newDotWidth, newDotHeight),
                    Pair(newDotTopMargin, newDotEndMargin)
                )
            }
            // Counts of 10 and above, capped at 99, get the wider badge.
            count >= 10 -> {
                redDot.text = strCount
                Pair(
                    Pair(tenDotWidth, tenDotHeight),
                    Pair(tenDotTopMargin, tenDotEndMargin)
                )
            }
            count > 1 -> {
                redDot.text = strCount
                Pair(
                    Pair(twoDotSize, twoDotSize),
                    Pair(twoDotTopMargin, twoDotEndMargin)
                )
            }
            else -> {
                // This branch is reached only for count 1, because non-positive counts without
                // isNew returned earlier. It shows a plain dot with no text.
                redDot.text = ""
                Pair(
                    Pair(singleDotSize, singleDotSize),
                    Pair(singleDotTopMargin, singleDotEndMargin)
                )
            }
        }
        val (w, h) = size
        val (top, end) = margin
        redDot.apply {
            // Only existing layout params are edited, and assigning them back makes the view
            // request a new layout. The margins are applied only when the params are
            // RelativeLayout ones.
            layoutParams = layoutParams?.apply {
                width = w
                height = h
                (this as? RelativeLayout.LayoutParams)?.apply {
                    topMargin = top
                    marginEnd = end
                }
            }
        }
    }

    fun bindTab(tab: TabItem?, isSelected: Boolean) {
        // A null tab keeps the previously bound item, so the call then only changes that item's
        // selection.
        tab?.let {
            tabBean = it
        }
        // The selection is written into the TabItem itself, and refresh reads it back from there.
        tabBean?.isSelected = isSelected

        refresh()
    }

    fun refresh() {
        tabBean?.let { tabBean ->
            title.text = tabBean.title
            icon.setImageDrawable(tabBean.icon)
            icon.isSelected = tabBean.isSelected
            applySelected(tabBean.isSelected, tabBean.isHighlighted)
            refreshRedDot()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        onInit()
    }

    private fun onInit() {
    }
    private class DarkTabColorProvider(private val context: Context) : () -> Int {
        override fun invoke(): Int = ContextCompat.getColor(context, R.color.tab_dark_text)
    }

    private class LightTabColorProvider(private val context: Context) : () -> Int {
        override fun invoke(): Int = ContextCompat.getColor(context, R.color.tab_light_text)
    }
}
