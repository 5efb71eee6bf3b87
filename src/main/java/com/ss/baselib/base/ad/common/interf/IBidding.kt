/*
 * Exposes the network name, statistics ad-type label and revenue of a bid.
 */
package com.ss.baselib.base.ad.common.interf

interface IBidding {
    val network: String
    val statisticAdType: String
    val revenue: Double
}
