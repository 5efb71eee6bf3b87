/*
 * Turns one ad impression's mediation, network, format, ad unit, placement and revenue into a
 * single "ad_impression_revenue" event whose value is those fields joined with "|". reportRevenue
 * and onAdImpression only forward to logRevenueEvent, so all three report the same way.
 */
package ads.mediation.report

import analytics.EventTracker

/**
 * Reports the revenue of each ad impression, with the mediation and network that served it.
 */
object AdEventReporter {
    fun logRevenueEvent(mediation: String, network: String, format: String, adUnitId: String, placement: String?, revenue: Double) {
        // A null placement is dropped, not written as "null", so the value then has five fields
        // instead of six; a revenue of 0.5 is written as "0.5".
        EventTracker.track("ad_impression_revenue", listOfNotNull(mediation, network, format, adUnitId, placement, revenue.toString()).joinToString("|"))
    }

    fun reportRevenue(mediation: String, network: String, format: String, adUnitId: String, placement: String?, revenue: Double) = logRevenueEvent(mediation, network, format, adUnitId, placement, revenue)

    fun onAdImpression(mediation: String, network: String, format: String, adUnitId: String, placement: String?, revenue: Double) = logRevenueEvent(mediation, network, format, adUnitId, placement, revenue)
}
