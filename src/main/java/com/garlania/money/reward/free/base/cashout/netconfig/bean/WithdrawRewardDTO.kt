package com.garlania.money.reward.free.base.cashout.netconfig.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Coins granted by calRewards.
 */
@Keep
data class WithdrawRewardDTO(
    @SerializedName("rewards") val rewards: BigDecimal,
)
