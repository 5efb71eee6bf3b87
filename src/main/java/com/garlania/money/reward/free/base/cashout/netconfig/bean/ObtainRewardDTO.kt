/*
 * Wraps the points amount returned for an obtained reward, held as a BigDecimal so no binary
 * rounding occurs.
 */
package com.garlania.money.reward.free.base.cashout.netconfig.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

@Keep
data class ObtainRewardDTO(
    //积分数量
    @SerializedName("rewards") val rewards: BigDecimal,
)
