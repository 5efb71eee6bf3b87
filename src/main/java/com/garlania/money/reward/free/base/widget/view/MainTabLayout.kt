/*
 * Builds one equal-width MainTabView per TabItem and binds each with whether it is the selected
 * one. Taps report tabId to the listener, and the selection changes only through setSelectedTab,
 * which rebinds every child.
 */
package com.garlania.money.reward.free.base.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import app.reward.core.common.main.feature.model.TabItem

/**
 * The bottom tab bar: one MainTabView per tab. A tap reports the tab's id (not its index); the
 * host selects the tab once its page is shown.
 */
class MainTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun interface TabListener {
        fun onTabSelected(tabId: Int)
    }

    private var listener: TabListener? = null
    private var tabs: List<TabItem> = emptyList()
    private var selectedIndex = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setTabListener(listener: TabListener?) {
        this.listener = listener
    }

    fun setTabs(tabs: List<TabItem>, selectedIndex: Int) {
        this.tabs = tabs
        this.selectedIndex = selectedIndex
        removeAllViews()
        tabs.forEachIndexed { index, tab ->
            val view = MainTabView(context)
            // Captures the tab's id, not its index, and does not change the selection itself.
            view.setOnClickListener { listener?.onTabSelected(tab.tabId) }
            // A width of 0 with weight 1 shares the bar equally among the tabs.
            addView(view, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            view.bindTab(tab, index == selectedIndex)
        }
    }

    fun setSelectedTab(index: Int) {
        selectedIndex = index
        // Does not call the listener.
        notifyTabsChanged()
    }

    fun notifyTabsChanged() {
        // Children beyond the end of the tab list are bound with null.
        for (i in 0 until childCount) {
            (getChildAt(i) as MainTabView).bindTab(tabs.getOrNull(i), i == selectedIndex)
        }
    }
}
