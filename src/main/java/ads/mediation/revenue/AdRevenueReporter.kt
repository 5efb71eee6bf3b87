/*
 * Keeps a running revenue total as text in the DeviceIdentity store. Each report overload reduces
 * an ad-SDK object to its revenue and calls addRevenue, which adds it to the total, stores the
 * total and tracks it as "ad_revenue_total".
 */
package ads.mediation.revenue

import analytics.EventTracker
import baselib.util.storage.DeviceIdentity
import com.anythink.core.api.ATAdInfo
import com.applovin.mediation.MaxAd

/**
 * Adds up the revenue of every ad shown and reports the running total.
 */
object AdRevenueReporter {
    private const val KEY_TOTAL = "key_total_ad_revenue"

    /**
     * A missing publisher revenue counts as 0.0, so the unchanged total is still reported.
     */
    fun report(adInfo: ATAdInfo) = addRevenue(adInfo.publisherRevenue ?: 0.0)

    fun report(ad: MaxAd) = addRevenue(ad.revenue)

    /**
     * Synchronized so that two calls on this object can't interleave their read, add and write and
     * lose one amount.
     */
    @Synchronized
    fun addRevenue(revenue: Double) {
        val store = DeviceIdentity.getInstance()
        // An absent key starts from "0"; for example, a stored "1.25" plus 0.5 stores and reports
        // "1.75".
        val total = store.getString(KEY_TOTAL, "0").toDouble() + revenue
        store.putString(KEY_TOTAL, total.toString())
        EventTracker.track("ad_revenue_total", total.toString())
    }
}
