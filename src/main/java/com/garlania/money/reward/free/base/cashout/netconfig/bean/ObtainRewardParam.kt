/*
 * Request body for obtaining a reward, sent as JSON with a reward type and a multiple.
 */
package com.garlania.money.reward.free.base.cashout.netconfig.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ObtainRewardParam(
    @SerializedName("reward_type") val rewardType: Int,
    @SerializedName("multiple") val multiple: Int,
)
