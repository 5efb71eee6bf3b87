/*
 * User data sent as JSON: country code, time zone and user level; Kotlin callers that omit
 * userLevel send 0.
 */
package com.garlania.money.reward.free.base.cashout.netconfig.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UserDataParam(
    @SerializedName("country") val country: String,//用户所在国家简码
    @SerializedName("time_zone") val timeZone: String,//用户所在时区
    @SerializedName("user_level") val userLevel: Int = 0,//用户所在等级
)
