/*
 * Describes a reward as a BigDecimal points amount plus an integer multiple, mapped from the JSON
 * keys rewards and multiple.
 */
package com.garlania.money.reward.free.base.cashout.netconfig.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

@Keep
data class RewardDetailDTO(
    //rewards是积分数量
    @SerializedName("rewards") val rewards: BigDecimal,
    @SerializedName("multiple") val multiple: Int,
)
