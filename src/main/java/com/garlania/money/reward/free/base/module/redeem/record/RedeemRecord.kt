/*
 * A redemption record that LitePal stores, with its lottery id, time and one of the status
 * constants below. @Keep preserves the fields for LitePal's reflective mapping, and id holds the
 * row id.
 */
package com.garlania.money.reward.free.base.module.redeem.record

import androidx.annotation.Keep
import org.litepal.crud.LitePalSupport

@Keep
data class RedeemRecord(
    val lotteryId: Int,
    val redeemTime: Long,
    val redeemStatus: Int
) : LitePalSupport() {

    companion object {
        const val STATUS_IN_TRANSIT = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_FAIL = -1

        @Retention(AnnotationRetention.SOURCE)
        annotation class Status
    }

    @Suppress("unused")
    private var id: Int = 0
}
