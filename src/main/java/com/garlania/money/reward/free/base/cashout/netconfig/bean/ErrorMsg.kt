/*
 * Holds a withdrawal error code and its description, mapped from the JSON keys code and content.
 */
package com.garlania.money.reward.free.base.cashout.netconfig.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ErrorMsg(
    @SerializedName("code") val code: String,//提现错误码
    @SerializedName("content") var content: String,//提现错误描述
)
