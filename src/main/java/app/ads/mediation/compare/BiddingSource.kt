/*
 * Lets the comparer check availability, read revenue and name each ad source per ad type string,
 * whatever the underlying SDK.
 */
package app.ads.mediation.compare

import android.app.Activity
import com.ss.baselib.base.ad.common.interf.IBidding

interface BiddingSource {
    fun initSdk(activity: Activity?)
    fun isAvailable(adType: String): Boolean
    fun getBidding(adType: String): IBidding?
    fun getRevenue(adType: String): Double
    fun getPlacementName(adType: String): String
    fun getSourceName(): String
}
