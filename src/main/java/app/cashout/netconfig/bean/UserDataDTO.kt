package app.cashout.netconfig.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * The user's data from withdrawal/userData; CashOutManager reads it by position.
 */
@Keep
data class UserDataDTO(
    @SerializedName("bonus") val bonus: BigDecimal,
    @SerializedName("money_exchange") val moneyExchange: String,
    @SerializedName("ever_got_user_data") val isEverGotUserData: Boolean,
    @SerializedName("gcash") val gcash: BigDecimal,
    @SerializedName("rl") val rl: BigDecimal,
    @SerializedName("time_zone") val timeZone: String?,
    @SerializedName("pay_type") val payType: String?,
    @SerializedName("payment_account") val paymentAccount: String?,
    @SerializedName("payment_mobile") val paymentMobile: String?,
)
