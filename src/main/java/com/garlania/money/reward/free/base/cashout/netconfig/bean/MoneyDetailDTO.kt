/*
 * Holds money settings read from JSON: a channel list string, an exchange rate, a currency symbol,
 * the fetch timestamp and a list of sign-in days.
 */
package com.garlania.money.reward.free.base.cashout.netconfig.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MoneyDetailDTO(
    @SerializedName("channel_list") val bracketList: String,
    @SerializedName("exchange_rate")val exchangeRate: Double,
    @SerializedName("currency_symbol")val currencySymbol: String,
    @SerializedName("timestamp")val timeStamp: Long,//获取的时候时间

    //签到日
    @SerializedName("sign_day_list") val signDayList: List<Int>,
)
