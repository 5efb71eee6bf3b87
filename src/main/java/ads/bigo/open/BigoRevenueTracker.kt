package ads.bigo.open

import ads.mediation.report.AdEventReporter
import ads.mediation.revenue.AdRevenueReporter

/**
 * mediation 收益上报工具类
 */
object BigoRevenueTracker {
    /**
     * 收益上报, 并计算总收益
     *
     * @param revenue revenue
     */
    fun reportRevenue(revenue: Double) {
        //事件上报
        AdEventReporter.logRevenueEvent("bigo", "bigo", "", "", "", revenue)
        //计算总收益
        AdRevenueReporter.addRevenue(revenue)
    }
}
