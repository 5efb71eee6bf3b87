package com.garlania.money.reward.free.base.cashout.netconfig.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Request body of a coin withdraw.
 */
@Keep
data class WithdrawParam(
    @SerializedName("bracket_id") val bracketId: Int,
    @SerializedName("pay_type") val payType: String,
    @SerializedName("account") val account: String,
    @SerializedName("name") val name: String?,
)
