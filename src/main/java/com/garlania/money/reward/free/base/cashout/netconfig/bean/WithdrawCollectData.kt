/*
 * Holds one withdrawal attempt: its currency type, the matched gear, the pay channel, and how many
 * times coin, green and interstitial ad displays were shown.
 */
package com.garlania.money.reward.free.base.cashout.netconfig.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.UUID

@Keep
data class WithdrawCollectData(
    //当前提现的类型  绿币  || 金币
    val type: Int = GOLD_COIN,

    // 符合要求的档位数据
    @SerializedName("gear") var gear: WithdrawDetailDTO.Gear,

    // 提现所用的支付渠道
    @SerializedName("payType") var payType: String,

    // gear选项中金币提现曝光次数
    @SerializedName("coinCollectCount") var coinCollectCount: Int,

    // gear选项中绿币提现曝光次数
    @SerializedName("greenCollectCount") var greenCollectCount: Int,

    // 运营页插屏广告的展示次数
    @SerializedName("interstitialAdCollectCount") var interstitialAdCollectCount: Int,
) {


    /**
     * As a body property, uuid is left out of equals and hashCode, and copy() draws a new random
     * UUID.
     */
    val uuid: UUID = UUID.randomUUID()

    /**
     * These two fields are also outside equals and copy, so a copy restarts at false and 0.
     */
    var isStartTask = false
    var startTaskTime = 0L

    companion object {
        const val GREEN_MONEY = 0x00010001  // 65537
        const val GOLD_COIN = 0x00010002   // 65538
    }
}
