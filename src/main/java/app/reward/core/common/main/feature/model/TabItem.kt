package app.reward.core.common.main.feature.model

import android.graphics.drawable.Drawable

/**
 * One bottom tab: its id (the page type of its fragment), icon, title, badge count, "new" mark
 * and selection. Tabs are equal when their ids are.
 */
class TabItem(val tabId: Int, var icon: Drawable?, var title: String) {
    @set:JvmName("setBadgeCount")
    var count = 0
    @set:JvmName("setVisible")
    var isNew = false
    var isSelected = false
    var isHighlighted = false

    override fun equals(other: Any?) = other is TabItem && other.tabId == tabId

    override fun hashCode() = tabId
}
