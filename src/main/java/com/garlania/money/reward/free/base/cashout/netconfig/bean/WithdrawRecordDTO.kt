package com.garlania.money.reward.free.base.cashout.netconfig.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * One withdraw record; paymentStatus 1 applying, 2 success, 3 failed.
 */
@Keep
data class WithdrawRecordDTO(
    @SerializedName("currency") val currency: String,
    @SerializedName("local_money") val localMoney: String,
    @SerializedName("pay_time") val payTime: String,
    @SerializedName("payment_status") val paymentStatus: Int,
    @SerializedName("timestamp") val timeStamp: Long?,
)
