/*
 * Gson model of the cash-out detail response; @SerializedName maps each JSON key, and @Keep stops
 * the classes from being stripped or renamed, which reflective parsing needs.
 */
package com.garlania.money.reward.free.base.cashout.netconfig.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * The coin cash-out detail: the user's balance, sign-in days and accounts, and the gears.
 */
@Keep
data class WithdrawDetailDTO(
    @SerializedName("user_data") val userData: UserData,
    @SerializedName("bracket_list") val bracketList: MutableList<Gear>,
) {
    /**
     * CashOutItemListAdapter reads timestamp as milliseconds to time the next UTC midnight, and
     * signedDays feeds its sign-in line.
     */
    @Keep
    data class UserData(
        @SerializedName("balance") var balance: BigDecimal,
        @SerializedName("signed_days") var signedDays: Int,
        @SerializedName("signed_today") var signedToday: Boolean,
        @SerializedName("timestamp") val timestamp: Long,//服务器当前时间(毫秒)
        @SerializedName("accounts") var accounts: MutableList<Account>,
    ) {
        @Keep
        data class Account(
            @SerializedName("withdrawal_open") val withdrawalOpen: Boolean,
            @SerializedName("type") val type: String,
            @SerializedName("is_show_edit") var isShowEdit: Boolean,
        )
    }

    /**
     * CashOutItemListAdapter compares balance with the user's bonus and divides it for display,
     * and shows remanentFrequency as the remaining times.
     */
    @Keep
    data class Gear(
        @SerializedName("balance") val balance: BigDecimal,//所需金币
        @SerializedName("bracket_id") val bracketId: Int,
        @SerializedName("currency") val currency: String,
        @SerializedName("level") val level: Int,//处理中需要观看的广告数
        @SerializedName("remanent_frequency") var remanentFrequency: Int,//剩余次数
        @SerializedName("need_sign_days") val needSignDays: Int,
        @SerializedName("daily_tasks") val dailyTasks: Int,//验证中需要完成的任务数
        @SerializedName("limit_frequency") val limitFrequency: Int,
    )
}
