/*
 * Keeps the cash-out screen's local state in key-value storage and maps payment methods to example
 * strings, input filters, gear ids, drawables and account-format checks. Most state is in
 * DeviceIdentity; the sign-success flag read by isSignSuccess is in CacheStore. Most members are
 * setter and getter pairs over one key each, with a default applied on read when nothing was
 * stored. Collect tasks are kept as two JSON lists of WithdrawCollectData under separate keys.
 * Each advance or reset method loads a list, changes the decoded objects in place and writes the
 * whole list back, reporting milestones to EventTracker under a gear label plus a suffix constant.
 */
package app.cashout.adapter

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import androidx.annotation.DrawableRes
import app.reward.minigame.MoneyManager
import app.task.TaskManager2
import app.util.AppPrefs
import app.util.CacheStore
import app.video.reward.RewardInfoProvider
import analytics.EventTracker
import baselib.util.storage.DeviceIdentity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawCollectData
import com.ss.baselib.base.util.TimeUtils
import java.math.BigDecimal
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * Singleton reached through getInstance. The private constructor leaves the companion's lazy
 * holder as the only way to create it, and SUPPORTED_PAY_TYPES is its only field, so all
 * persistent state is in the stores.
 */
class WithdrawHelper private constructor() {

    companion object {
        /**
         * Returned by getDefaultPayType. VISA is also in SUPPORTED_PAY_TYPES, so
         * isSupportedPayType(getDefaultPayType()) is true.
         */
        private val DEFAULT_PAY_TYPE = PaymentMethod.VISA

        /**
         * SYNCHRONIZED mode builds exactly one instance even when several threads make the first
         * getInstance call at the same moment.
         */
        private val INSTANCE_HOLDER = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WithdrawHelper() }

        fun getInstance() = INSTANCE_HOLDER.value

        fun getDefaultPayType() = DEFAULT_PAY_TYPE

        /**
         * Implements the InputFilter contract for getPayAccountFilter: only source[start, end) is
         * examined, and dest and its range are ignored. Letters and whitespace pass for every
         * method. Digits, '-' and '.' pass only for JAZZCASH, EASYPAISA and BKASH. Any other
         * character is dropped from the result.
         */
        private fun filterPayAccount(
            payType: PaymentMethod, source: CharSequence, start: Int, end: Int,
            dest: Spanned?, dstart: Int, dend: Int,
        ): CharSequence? {
            val sb = StringBuilder()
            for (i in start until end) {
                val afterChar = source[i]
                if (afterChar.isLetter() || afterChar.isWhitespace()) {
                    sb.append(afterChar)
                } else if (payType == PaymentMethod.JAZZCASH ||
                    payType == PaymentMethod.EASYPAISA ||
                    payType == PaymentMethod.BKASH
                ) {
                    if (afterChar.isDigit() || afterChar == '-' || afterChar == '.') {
                        sb.append(afterChar)
                    }
                }
            }
            // When nothing was dropped the lengths match, and null tells the framework to keep the
            // typed text unchanged. For example, "ab1" typed into a VISA field becomes "ab", while
            // "03-1" in a JAZZCASH field keeps all four characters and returns null.
            if (sb.length == end - start) {
                return null
            }
            return sb.toString()
        }

        const val QUEUE_NUM_TWO_KEY = "key_queue_num_two"

        const val QUEUE_NUM_THREE_KEY = "key_queue_num_three"

        const val QUEUE_LIST_KEY = "key_queue_list"

        const val TIMESTAMP_KEY = "key_timestamp"

        const val BALANCE_7_KEY = "key_banlance_7"

        const val BALANCE_14_KEY = "key_banlance_14"

        const val BALANCE_21_KEY = "key_banlance_21"

        const val BALANCE_28_KEY = "key_banlance_28"


        const val QUEUE_NUM_KEY = "key_queue_num"

        const val EMPTY_STRING = ""

        const val BASE_AMOUNT = 100000

        const val BASE_COIN_AMOUNT = 100000

        const val PAY_ACCOUNT_TYPE_KEY = "key_str_pay_account_type"

        const val FIRST_MONEY_GEAR_BALANCE_KEY = "key_int_first_money_gear_balance"

        const val FIRST_COIN_GEAR_BALANCE_KEY = "key_int_first_coin_gear_balance"

        const val FIRST_COIN_NO_NEW_USER_GEAR_BALANCE_KEY =
            "key_int_first_coin_no_new_user_gear_balance"

        // threshold for reward
        const val WATCH_VIDEO_REWARD_THRESHOLD = 50

        const val DEFAULT_LIMIT = 20

        /**
         * Holds a JSON array of WithdrawCollectData, written by saveGearCollectTasks and parsed by
         * loadGearCollectTasks.
         */
        const val GEAR_COLLECT_TASK_KEY = "key_withdraw_gear_collect_task"

        /**
         * Second task list in the same JSON format, used by the green load and save methods.
         */
        const val GREEN_COLLECT_TASK_KEY = "key_withdraw_green_collect_task"

        /**
         * reportCollectEvent appends these suffixes to the label from getGearLabel to build the
         * event name; for example, "first" plus this suffix gives "first_verifying_done".
         */
        const val VERIFYING_DONE_SUFFIX = "_verifying_done" // 验证
        const val PROCESSING_DONE_SUFFIX = "_processing_done" // 处理中

        const val VERIFYING_CLICK_APPLY_SUFFIX = "_verifying_click_apply" // 验证
        const val PROCESSING_CLICK_APPLY_SUFFIX = "_processing_click_apply" // 处理中

        /**
         * Compared with a task's bracketId in getGearLabel; getGreenGearId returns -1 when it was
         * never set.
         */
        const val GREEN_GEAR_ID_KEY = "cash.out.KEY_CASH_OUT_GREEN_GEAR_ID"

        /**
         * Compared with a task's bracketId in getGearLabel; getGoldCoinGearId returns -1 when it
         * was never set.
         */
        const val GOLD_COIN_GEAR_ID_KEY = "cash.out.KEY_CASH_OUT_GOLD_COIN_GEAR_ID"

        const val EVER_GOT_USER_DATA_KEY = "key_ever_got_user_data"

        const val NEW_CASH_OUT_USER_KEY = "key_new_cash_out_user"

        const val SHOW_CHEST_FORM_TIMES_KEY = "key_show_chest_form_times"

        const val NEED_GUIDE_CASHOUT_KEY = "key_need_guide_cashout"

        const val TODAY_CHEST_AD_TIMES_KEY = "key_today_show_chest_ad_times"

        const val LAST_CHEST_AD_DAY_KEY = "key_last_chest_ad_day"

        const val BONUS_KEY = "key_bonus"

        const val NEW_USER_REWARD_COIN_KEY = "key_int_new_user_reward_coin"

        const val RL_KEY = "key_rl"

        const val ADDUP_BONUS_KEY = "key_addup_bonus"

        const val PASS_LEVEL_KEY = "key_pass_level"

        /**
         * ACCOUNT_KEY and the three key constants after it are suffixes placed after
         * PaymentMethod.name, giving each method its own entries such as "VISAkey_account".
         */
        const val ACCOUNT_KEY = "key_account"

        const val MONEY_ACCOUNT_KEY = "key_money_account"

        const val PAY_NAME_KEY = "key_pay_name"

        const val PAY_MONEY_NAME_KEY = "key_pay_money_name"

        const val CURRENCY_SYMBOL_KEY = "key_currency_symbol"

        /**
         * setSignSuccess and isSignSuccess use this key in CacheStore, while checkSignedToday
         * writes it to DeviceIdentity.
         */
        const val SIGN_SUCCESS_KEY = "key_sign_success"

        const val SIGN_NUM_KEY = "key_sign_num"

        const val WATCH_VIDEO_NUM_KEY = "key_watch_video_num"

        const val WATCH_VIDEO_REWARD_COUNT_KEY = "key_watch_video_num_got_reward_count"

        const val SIGN_TIME_KEY = "key_sign_time"

        const val MONEY_EXCHANGE_KEY = "key_money_exchange"

        const val QUEUE_NUM_ONE_KEY = "key_queue_num_one"

        const val MONEY_TIMESTAMP_KEY = "key_money_timestamp"

        const val LOGGED_IN_KEY = "key_logged_in"
    }



    /**
     * Read only by isSupportedPayType, so the order of entries has no effect.
     */
    private val SUPPORTED_PAY_TYPES = listOf(
        PaymentMethod.JAZZCASH,
        PaymentMethod.EASYPAISA,
        PaymentMethod.BKASH,
        PaymentMethod.GOPAY,
        PaymentMethod.OVO,
        PaymentMethod.VISA,
        PaymentMethod.MASTERCARD,
    )

    fun setQueueNum(num : Int){
        DeviceIdentity.getInstance().putInt(QUEUE_NUM_KEY,num)
    }

    fun setFirstMoneyGearBalance(num: Int) {
        DeviceIdentity.getInstance().putInt(FIRST_MONEY_GEAR_BALANCE_KEY,num)
    }

    fun setFirstCoinGearBalance(num: Int) {
        DeviceIdentity.getInstance().putInt(FIRST_COIN_GEAR_BALANCE_KEY,num)
    }

    fun setFirstCoinNoNewUserGearBalance(num: Int) {
        DeviceIdentity.getInstance().putInt(FIRST_COIN_NO_NEW_USER_GEAR_BALANCE_KEY,num)
    }

    fun setBalance7(num: Int){
        DeviceIdentity.getInstance().putInt(BALANCE_7_KEY,num)
    }

    fun getBalance7() : Int{
        // Returns 700000 when nothing is stored; the 14, 21 and 28 getters below fall back to
        // 1400000, 2100000 and 2800000 the same way.
        return DeviceIdentity.getInstance().getInt(BALANCE_7_KEY,700000)
    }

    fun setBalance14(num: Int){
        DeviceIdentity.getInstance().putInt(BALANCE_14_KEY,num)
    }

    fun getBalance14() : Int {
        return DeviceIdentity.getInstance().getInt(BALANCE_14_KEY,1400000)
    }

    fun setBalance21(num: Int){
        DeviceIdentity.getInstance().putInt(BALANCE_21_KEY,num)
    }

    fun getBalance21() : Int {
        return DeviceIdentity.getInstance().getInt(BALANCE_21_KEY,2100000)
    }

    fun setBalance28(num: Int){
        DeviceIdentity.getInstance().putInt(BALANCE_28_KEY,num)
    }

    fun getBalance28() : Int {
        return DeviceIdentity.getInstance().getInt(BALANCE_28_KEY,2800000)
    }

    fun setPassLevel(gp : Int){
        DeviceIdentity.getInstance().putInt(PASS_LEVEL_KEY,gp)
    }

    fun getPassLevel() : Int {
        return DeviceIdentity.getInstance().getInt(PASS_LEVEL_KEY,0)
    }

    /**
     * Stored as Int, while setSignTime and setMoneyTimeStamp take Long, so values above
     * Int.MAX_VALUE cannot be passed here.
     */
    fun setTimestamp(time: Int){
        DeviceIdentity.getInstance().putInt(TIMESTAMP_KEY,time)
    }

    fun setPayAccountType(type: String) {
        DeviceIdentity.getInstance().putString(PAY_ACCOUNT_TYPE_KEY, type)
    }

    fun setQueueNumThree(num : Int){
        DeviceIdentity.getInstance().putInt(QUEUE_NUM_THREE_KEY,num)
    }

    fun setQueueNumTwo(num : Int){
        DeviceIdentity.getInstance().putInt(QUEUE_NUM_TWO_KEY,num)
    }

    fun setBlankKeyValue(num: Int) {
        DeviceIdentity.getInstance().putInt(EMPTY_STRING, num)
    }

    fun setNewCashOutUser(newUser: Boolean) {
        DeviceIdentity.getInstance().putBoolean(NEW_CASH_OUT_USER_KEY, newUser)
    }

    fun setGoldCoinGearId(gearId: Int) {
        DeviceIdentity.getInstance().putInt(GOLD_COIN_GEAR_ID_KEY, gearId)
    }

    fun setQueueNumOne(num : Int){
        DeviceIdentity.getInstance().putInt(QUEUE_NUM_ONE_KEY,num)
    }

    fun setAddupBonus(addup: BigDecimal) {
        // BigDecimal.toString keeps the scale, so getAddupBonus reads back 1.50 as 1.50, not 1.5.
        DeviceIdentity.getInstance().putString(ADDUP_BONUS_KEY, addup.toString())
    }

    fun setEverGotUserData(newUser: Boolean) {
        DeviceIdentity.getInstance().putBoolean(EVER_GOT_USER_DATA_KEY, newUser)
    }

    fun setNeedGuideCashout(needGuide: Boolean) {
        DeviceIdentity.getInstance().putBoolean(NEED_GUIDE_CASHOUT_KEY, needGuide)
    }

    fun setBonus(bonus: BigDecimal) {
        DeviceIdentity.getInstance().putString(BONUS_KEY, bonus.toString())
    }

    fun setRl(rl: BigDecimal) {
        DeviceIdentity.getInstance().putString(RL_KEY, rl.toString())
    }

    fun setCurrencySymbol(currencySymbol: String) {
        DeviceIdentity.getInstance().putString(CURRENCY_SYMBOL_KEY, currencySymbol)
    }

    fun setSignSuccess(success: Boolean) {
        CacheStore.getInstance().putBoolean(SIGN_SUCCESS_KEY, success)
    }

    fun setSignNum(num: Int){
        DeviceIdentity.getInstance().putInt(SIGN_NUM_KEY,num)
    }

    fun setWatchVideoNum(num: Int){
        DeviceIdentity.getInstance().putInt(WATCH_VIDEO_NUM_KEY,num)
    }

    // 已触发的奖励次数
    fun setWatchVideoRewardCount(num: Int) {
        DeviceIdentity.getInstance().putInt(WATCH_VIDEO_REWARD_COUNT_KEY,num)
    }

    fun setNewUserRewardCoin(coin: Float) {
        DeviceIdentity.getInstance().putFloat(NEW_USER_REWARD_COIN_KEY, coin)
    }

    fun setSignTime(time: Long) {
        DeviceIdentity.getInstance().putLong(SIGN_TIME_KEY, time)
    }

    fun setMoneyExchange(moneyExchange: String) {
        DeviceIdentity.getInstance().putString(MONEY_EXCHANGE_KEY, moneyExchange)
    }

    fun setGreenGearId(gearId: Int) {
        DeviceIdentity.getInstance().putInt(GREEN_GEAR_ID_KEY, gearId)
    }

    fun setQueueList(list: String){
        DeviceIdentity.getInstance().putString(QUEUE_LIST_KEY,list)
    }

    fun getQueueNum() : Int{
        return DeviceIdentity.getInstance().getInt(QUEUE_NUM_KEY,0)
    }

    fun getQueueNumThree() : Int{
        return DeviceIdentity.getInstance().getInt(QUEUE_NUM_THREE_KEY,0)
    }

    fun getTimestamp() : Int {
        return DeviceIdentity.getInstance().getInt(TIMESTAMP_KEY,0)
    }

    fun getQueueNumTwo() : Int{
        return DeviceIdentity.getInstance().getInt(QUEUE_NUM_TWO_KEY,0)
    }

    fun getBlankKeyValue() = DeviceIdentity.getInstance().getInt(EMPTY_STRING, 0)

    fun isNewCashOutUser() = DeviceIdentity.getInstance().getBoolean(NEW_CASH_OUT_USER_KEY, false)

    fun getGoldCoinGearId() = DeviceIdentity.getInstance().getInt(GOLD_COIN_GEAR_ID_KEY, -1)

    fun getAddupBonus(): BigDecimal {
        // toBigDecimal throws NumberFormatException if the stored text is not a decimal, so this
        // key should be written only through setAddupBonus. An unset key parses the default "0" to
        // zero.
        val addupString = DeviceIdentity.getInstance().getString(ADDUP_BONUS_KEY, "0")
        return addupString.toBigDecimal()
    }

    fun isEverGotUserData() = DeviceIdentity.getInstance().getBoolean(EVER_GOT_USER_DATA_KEY, false)

    /**
     * Defaults to true, so a user for whom setNeedGuideCashout was never called is treated as
     * needing the guide.
     */
    fun isNeedGuideCashout() = DeviceIdentity.getInstance().getBoolean(NEED_GUIDE_CASHOUT_KEY, true)

    fun getBonus(): BigDecimal {
        val bonusString = DeviceIdentity.getInstance().getString(BONUS_KEY, "0")
        return bonusString.toBigDecimal()
    }

    fun getRl(): BigDecimal {
        val rlString = DeviceIdentity.getInstance().getString(RL_KEY, "0")
        return rlString.toBigDecimal()
    }

    fun getCurrencySymbol() = DeviceIdentity.getInstance().getString(CURRENCY_SYMBOL_KEY, "")

    fun isSignSuccess(): Boolean {
        // Reads only CacheStore, so only setSignSuccess changes the result; the flag
        // checkSignedToday writes goes to DeviceIdentity.
        return CacheStore.getInstance().getBoolean(SIGN_SUCCESS_KEY, false)
    }

    fun getSignNum() = DeviceIdentity.getInstance().getInt(SIGN_NUM_KEY, 0)

    fun getWatchVideoNum() = DeviceIdentity.getInstance().getInt(WATCH_VIDEO_NUM_KEY, 0)

    fun getWatchVideoRewardCount() = DeviceIdentity.getInstance().getInt(WATCH_VIDEO_REWARD_COUNT_KEY, 0)

    fun getNewUserRewardCoin() = DeviceIdentity.getInstance().getFloat(NEW_USER_REWARD_COIN_KEY, 0f)

    fun getSignTime() = DeviceIdentity.getInstance().getLong(SIGN_TIME_KEY, 0)

    // Stores whether the last sign time falls on the same day as the given time
    fun checkSignedToday(time: Long): Boolean {
        var sameDay = false
        val signTime = DeviceIdentity.getInstance().getLong(SIGN_TIME_KEY, 0)
        // A stored sign time of 0 means no sign-in was ever recorded: the flag is set false, false
        // is returned and TaskManager2 is not touched.
        if (signTime == 0L) {
            DeviceIdentity.getInstance().putBoolean(SIGN_SUCCESS_KEY, false)
        } else {
            // TimeUtils.isSameDay decides the day by comparing the two Date values built from the
            // millisecond times.
            sameDay = TimeUtils.isSameDay(Date(time), Date(signTime))
            if (sameDay) {
                DeviceIdentity.getInstance().putBoolean(SIGN_SUCCESS_KEY, true)
            } else {
                // On a different day, TaskManager2.resetDaily runs on every call until the stored
                // sign time moves to the current day.
                DeviceIdentity.getInstance().putBoolean(SIGN_SUCCESS_KEY, false)
                TaskManager2.resetDaily()
                // Runs after resetDaily on the same different-day path.
                TaskManager2.resetSign()
            }
        }
        // True only when a sign time exists and falls on the same day. This method never updates
        // SIGN_TIME_KEY itself; setSignTime does.
        return sameDay
    }

    fun setMoneyTimeStamp(time: Long) {
        DeviceIdentity.getInstance().putLong(MONEY_TIMESTAMP_KEY, time)
    }

    fun setLoggedIn(loggedIn: Boolean) {
        DeviceIdentity.getInstance().putBoolean(LOGGED_IN_KEY, loggedIn)
    }

    fun isLoggedIn() = DeviceIdentity.getInstance().getBoolean(LOGGED_IN_KEY, false)

    fun getMoneyExchange() = DeviceIdentity.getInstance().getString(MONEY_EXCHANGE_KEY, EMPTY_STRING)

    fun getGreenGearId() = DeviceIdentity.getInstance().getInt(GREEN_GEAR_ID_KEY, -1)

    fun getQueueList() = DeviceIdentity.getInstance().getString(QUEUE_LIST_KEY, EMPTY_STRING)

    fun getQueueNumOne() = DeviceIdentity.getInstance().getInt(QUEUE_NUM_ONE_KEY,0)

    fun getFirstMoneyGearBalance(): Int {
        return DeviceIdentity.getInstance().getInt(FIRST_MONEY_GEAR_BALANCE_KEY, 0)
    }

    fun getFirstCoinGearBalance(): Int {
        return DeviceIdentity.getInstance().getInt(FIRST_COIN_GEAR_BALANCE_KEY, 0)
    }

    fun getFirstCoinNoNewUserGearBalance(): Int {
        return DeviceIdentity.getInstance().getInt(
            FIRST_COIN_NO_NEW_USER_GEAR_BALANCE_KEY, 0
        )
    }

    fun getPayExampleName(context: Context, payType: PaymentMethod): String {
        // The result is R.string.example followed by the chosen example with no separator between
        // them. Ordinals 2, 3, 18 and 19 pick example3, ordinal 12 picks example2, and all others
        // keep example1. Inserting or reordering PaymentMethod constants shifts these ordinals and
        // changes which example is shown.
        var exampleRes = R.string.withdraw_name_example1
        // cases follow the declaration order of PaymentMethod
        when (payType.ordinal) {
            2, 3, 18, 19 -> {
                exampleRes = R.string.withdraw_name_example3
            }
            12 -> {
                exampleRes = R.string.withdraw_name_example2
            }
            else -> {}
        }
        return String.format(
            "%s%s", context.getString(R.string.example), context.getString(exampleRes)
        )
    }

    /**
     * Each call returns a new filter bound to payType. Placed in an EditText's filters, it sends
     * typed or pasted text through filterPayAccount.
     */
    fun getPayAccountFilter(payType: PaymentMethod) = InputFilter { source, start, end, dest, dstart, dend ->
        filterPayAccount(payType, source, start, end, dest, dstart, dend)
    }

    fun getGearIdForPayType(payType: PaymentMethod): Int {
        // cases follow the declaration order of PaymentMethod
        return when (payType.ordinal) {
            8 -> 3
            9, in 20..43 -> 1
            4, 15, 16 -> 33
            0, 1, 2, 3, 5, 6, 7, 10, 11, 12, 14, 17, 18, 19 -> 2
            else -> 1
        }
    }

    @DrawableRes
    fun getPayMethodRes(payTypeValue: String?): Int {
        // Matching ignores case, so "GoPay" and "GOPAY" both resolve. Locale.ROOT keeps
        // lowercasing the same under any device locale. A null or unknown name yields -1, which is
        // not a drawable id, so callers must check for it.
        return when (payTypeValue?.lowercase(Locale.ROOT)) {
            "mastercard" -> R.drawable.pay_method_mastercard
            "rabbitlinepay" -> R.drawable.pay_method_rabbit_line_pay
            "surecash" -> R.drawable.pay_method_surecash
            "airpay" -> R.drawable.pay_method_airpay
            "onecard" -> R.drawable.pay_method_onecard
            "emoney" -> R.drawable.pay_method_e_money
            "samsungpay" -> R.drawable.pay_method_samsungpay
            "jkopay" -> R.drawable.pay_method_jkopay
            "kbzpay" -> R.drawable.pay_method_kbzpay
            "lazada" -> R.drawable.pay_method_lazada
            "papara" -> R.drawable.pay_method_papara
            "paypal" -> R.drawable.pay_method_paypal
            "paypay" -> R.drawable.pay_method_paypay
            "picpay" -> R.drawable.pay_method_picpay
            "shopee" -> R.drawable.pay_method_shopee
            "yoomoney" -> R.drawable.pay_method_yoomoney
            "touchngo" -> R.drawable.pay_method_touchngo
            "pagbank" -> R.drawable.pay_method_pagbank
            "paymaya" -> R.drawable.pay_method_paymaya
            "mobikwik" -> R.drawable.pay_method_mobikwik
            "viettelmoney" -> R.drawable.pay_method_viettel_money
            "zalopay" -> R.drawable.pay_method_zalo_pay
            "jazzcash" -> R.drawable.pay_method_jazzcash
            "yandexmoney" -> R.drawable.pay_method_yandex_money
            "ovo" -> R.drawable.pay_method_ovo
            "pix" -> R.drawable.pay_method_pix
            "dana" -> R.drawable.pay_method_dana
            "momo" -> R.drawable.pay_method_momo
            "qiwi" -> R.drawable.pay_method_qiwi
            "toss" -> R.drawable.pay_method_toss
            "visa" -> R.drawable.pay_method_visa
            "bkash" -> R.drawable.pay_method_bkash
            "boost" -> R.drawable.pay_method_boost
            "ezpay" -> R.drawable.pay_method_ezpay
            "gcash" -> R.drawable.pay_method_gcash
            "gopay" -> R.drawable.pay_method_gopay
            "payby" -> R.drawable.pay_method_payby
            "payit" -> R.drawable.pay_method_payit
            "paytm" -> R.drawable.pay_method_paytm
            "pipay" -> R.drawable.pay_method_pi_pay
            "payumoney" -> R.drawable.pay_method_payumoney
            "linepay" -> R.drawable.pay_method_linepay
            "grabpay" -> R.drawable.pay_method_grab
            "kakaopay" -> R.drawable.pay_method_kakaopay
            "wavepay" -> R.drawable.pay_method_wavepay
            "truemoney" -> R.drawable.pay_method_truemoney
            "rockets" -> R.drawable.pay_method_rocket
            "rakutenpay" -> R.drawable.pay_method_rakuten_pay
            "easypaisa" -> R.drawable.pay_method_easypaisa
            else -> -1
        }
    }

    @DrawableRes
    fun getPayIconRes(payTypeValue: String?): Int {
        // Uses the same keys and the same -1 fallback as getPayMethodRes but returns the icon_
        // drawables; a newly added method needs an entry in both maps.
        return when (payTypeValue?.lowercase(Locale.ROOT)) {
            "mastercard" -> R.drawable.icon_pay_method_mastercard
            "rabbitlinepay" -> R.drawable.icon_pay_method_rabbit_line_pay
            "surecash" -> R.drawable.icon_pay_method_surecash
            "airpay" -> R.drawable.icon_pay_method_airpay
            "onecard" -> R.drawable.icon_pay_method_onecard
            "emoney" -> R.drawable.icon_pay_method_emoney
            "samsungpay" -> R.drawable.icon_pay_method_samsungpay
            "jkopay" -> R.drawable.icon_pay_method_jkopay
            "kbzpay" -> R.drawable.icon_pay_method_kbzpay
            "lazada" -> R.drawable.icon_pay_method_lazada
            "papara" -> R.drawable.icon_pay_method_papara
            "paypal" -> R.drawable.icon_pay_method_paypal
            "paypay" -> R.drawable.icon_pay_method_paypay
            "picpay" -> R.drawable.icon_pay_method_picpay
            "shopee" -> R.drawable.icon_pay_method_shopee
            "yoomoney" -> R.drawable.icon_pay_method_yoomoney
            "touchngo" -> R.drawable.icon_pay_method_touchngo
            "pagbank" -> R.drawable.icon_pay_method_pagbank
            "paymaya" -> R.drawable.icon_pay_method_paymaya
            "mobikwik" -> R.drawable.icon_pay_method_mobikwik
            "viettelmoney" -> R.drawable.icon_pay_method_viettel_money
            "zalopay" -> R.drawable.icon_pay_method_zalo_pay
            "jazzcash" -> R.drawable.icon_pay_method_jazzcash
            "yandexmoney" -> R.drawable.icon_pay_method_yandex_money
            "ovo" -> R.drawable.icon_pay_method_ovo
            "pix" -> R.drawable.icon_pay_method_pix
            "dana" -> R.drawable.icon_pay_method_dana
            "momo" -> R.drawable.icon_pay_method_momo
            "qiwi" -> R.drawable.icon_pay_method_qiwi
            "toss" -> R.drawable.icon_pay_method_toss
            "visa" -> R.drawable.icon_pay_method_visa
            "bkash" -> R.drawable.icon_pay_method_bkash
            "boost" -> R.drawable.icon_pay_method_boost
            "ezpay" -> R.drawable.icon_pay_method_ezpay
            "gcash" -> R.drawable.icon_pay_method_gcash
            "gopay" -> R.drawable.icon_pay_method_gopay
            "payby" -> R.drawable.icon_pay_method_payby
            "payit" -> R.drawable.icon_pay_method_payit
            "paytm" -> R.drawable.icon_pay_method_paytm
            "pipay" -> R.drawable.icon_pay_method_pi_pay
            "payumoney" -> R.drawable.icon_pay_method_payumoney
            "linepay" -> R.drawable.icon_pay_method_linepay
            "grabpay" -> R.drawable.icon_pay_method_grab
            "kakaopay" -> R.drawable.icon_pay_method_kakaopay
            "wavepay" -> R.drawable.icon_pay_method_wavepay
            "truemoney" -> R.drawable.icon_pay_method_truemoney
            "rockets" -> R.drawable.icon_pay_method_rocket
            "rakutenpay" -> R.drawable.icon_pay_method_rakuten_pay
            "easypaisa" -> R.drawable.icon_pay_method_easypaisa
            else -> -1
        }
    }

    // type 65538: coin gear, type 65537: green gear
    private fun getGearLabel(data: WithdrawCollectData): String {
        val bracketId = data.gear.bracketId
        val type = data.type
        var label = ""

        // Coin-gear tasks with bracketId 0 get "first", even when the stored gold coin gear id is
        // also 0, because that check comes first. A coin-gear task whose bracketId equals
        // getGoldCoinGearId gets "coin1". Every other type, not only 65537, is compared against
        // getGreenGearId. With no match the label stays empty, and reportCollectEvent then logs
        // nothing.
        if (type == 65538) {
            if (bracketId == 0) {
                label = "first"
            } else if (bracketId == getGoldCoinGearId()) {
                label = "coin1"
            }
        } else {
            if (bracketId == getGreenGearId()) {
                label = "greenbank1"
            }
        }
        return label
    }

    fun getPayAccountType() = DeviceIdentity.getInstance().getString(PAY_ACCOUNT_TYPE_KEY, EMPTY_STRING)

    // 保存 Pay侧账户 和 Money侧账户
    fun savePayAccount(payType: PaymentMethod, account: String, payName: String? = null) {
        // Writes "<NAME>key_account" and "<NAME>key_pay_name". savePayMoneyAccount writes a
        // parallel pair under different suffixes, so the two sides never overwrite each other.
        // payName is null when omitted.
        DeviceIdentity.getInstance().putString("${payType.name}$ACCOUNT_KEY", account)
        DeviceIdentity.getInstance().putString("${payType.name}$PAY_NAME_KEY", payName)
    }

    fun savePayMoneyAccount(payType: PaymentMethod, account: String, payName: String? = null) {
        DeviceIdentity.getInstance().putString("${payType.name}$MONEY_ACCOUNT_KEY", account)
        DeviceIdentity.getInstance().putString("${payType.name}$PAY_MONEY_NAME_KEY", payName)
    }

    /**
     * Returns "" when nothing has been saved for that method; the three getters below behave the
     * same for their keys.
     */
    fun getPayAccount(payType: PaymentMethod) = DeviceIdentity.getInstance().getString("${payType.name}$ACCOUNT_KEY", EMPTY_STRING)

    fun getPayMoneyAccount(payType: PaymentMethod) = DeviceIdentity.getInstance().getString("${payType.name}$MONEY_ACCOUNT_KEY", EMPTY_STRING)

    fun getPayName(payType: PaymentMethod) = DeviceIdentity.getInstance().getString("${payType.name}$PAY_NAME_KEY", EMPTY_STRING)

    fun getPayMoneyName(payType: PaymentMethod) = DeviceIdentity.getInstance().getString("${payType.name}$PAY_MONEY_NAME_KEY", EMPTY_STRING)

    /**
     * With 50 videos watched and AppPrefs.isRewardGot false the result is true; with 49 it is
     * false. After the flag is set, the result stays false until resetClaimInfo clears it.
     */
    fun isWatchVideoRewardEligible() = getInstance().getWatchVideoNum() >= WATCH_VIDEO_REWARD_THRESHOLD && !AppPrefs.isRewardGot

    fun addBonus(add: BigDecimal) {
        // Read-add-write over the stored string; for example, a stored "1.50" plus 0.25 is saved
        // as "1.75".
        setBonus(getBonus().add(add))
    }

    fun isSupportedPayType(payType: PaymentMethod) = SUPPORTED_PAY_TYPES.contains(payType)

    fun reportCollectEvent(data: WithdrawCollectData, suffix: String, value: String = EMPTY_STRING) {
        // No event is sent for tasks whose label is empty. value defaults to "" when a caller
        // gives only the suffix.
        val label = getInstance().getGearLabel(data)
        if (label.isNotEmpty()) {
            EventTracker.logEvent("$label$suffix", value)
        }
    }

    fun advanceInterstitialCounts() {
        // The gear list is processed and saved first, then the green list. Each task with level
        // above 0 gains one count. An event fires only on the call where the count equals level: a
        // task with level 3 reports on its third call with value "3", and later calls push the
        // count to 4, 5 and so on without reporting again.
        val coinCollectList = loadGearCollectTasks()
        if (coinCollectList.isNotEmpty()) {
            coinCollectList.forEach { data ->
                if (data.gear.level > 0) {
                    data.interstitialAdCollectCount += 1
                    if (data.interstitialAdCollectCount == data.gear.level) {
                        // 处理中奖励打点
                        reportCollectEvent(data, PROCESSING_DONE_SUFFIX, data.gear.level.toString())
                    }
                }
            }
        }
        // Saved even when the list is empty, so a stored value that was missing or failed to parse
        // is replaced by "[]".
        saveGearCollectTasks(coinCollectList)

        val greenCollectList = loadGreenCollectTasks()
        if (greenCollectList.isNotEmpty()) {
            greenCollectList.forEach { data ->
                if (data.gear.level > 0) {
                    data.interstitialAdCollectCount += 1
                    if (data.interstitialAdCollectCount == data.gear.level) {
                        // 处理中奖励打点
                        reportCollectEvent(data, PROCESSING_DONE_SUFFIX, data.gear.level.toString())
                    }
                }
            }
        }
        saveGreenCollectTasks(greenCollectList)
    }

    fun advanceGearCollectCounts() {
        val goldList = loadGearCollectTasks()
        // Unlike advanceInterstitialCounts, an empty list returns early without writing anything
        // back.
        if (goldList.isEmpty()) return

        goldList.forEach { data ->
            if (data.gear.dailyTasks > 0 && data.type == 65538) {
                data.coinCollectCount += 1
                if (data.coinCollectCount == data.gear.dailyTasks) {
                    // 确认中奖励打点
                    reportCollectEvent(data, VERIFYING_DONE_SUFFIX, data.gear.dailyTasks.toString())
                }
            }
        }
        saveGearCollectTasks(goldList)
    }

    fun advanceGreenCollectCounts() {
        val greenList = loadGreenCollectTasks()
        if (greenList.isEmpty()) return

        greenList.forEach { data ->
            if (data.gear.dailyTasks > 0 && data.type == 65537) {
                data.greenCollectCount += 1
                if (data.greenCollectCount == data.gear.dailyTasks) {
                    // 确认中奖励打点
                    reportCollectEvent(data, VERIFYING_DONE_SUFFIX, data.gear.dailyTasks.toString())
                }
            }
        }
        saveGreenCollectTasks(greenList)
    }

    /**
     * gearType is one argument applied to every task, not compared with each task's own type.
     * coinCollectCount is reset only when resetGoldCollect is true and gearType is 65538, and
     * greenCollectCount only when it is true and gearType is 65537. resetGreenCollect zeroes
     * interstitialAdCollectCount in both lists. For example, (65538, true, false) clears
     * coinCollectCount in the gear list and rewrites the green list unchanged.
     */
    fun resetCollectCounts(gearType: Int, resetGoldCollect: Boolean, resetGreenCollect: Boolean) {
        val goldList = loadGearCollectTasks()
        if (goldList.isNotEmpty()) {
            goldList.forEach {
                if (resetGoldCollect && gearType == 65538) {
                    it.coinCollectCount = 0
                }
                if (resetGreenCollect) {
                    it.interstitialAdCollectCount = 0
                }
            }
        }
        saveGearCollectTasks(goldList)

        val greenList = loadGreenCollectTasks()
        if (greenList.isNotEmpty()) {
            greenList.forEach {
                if (resetGoldCollect && gearType == 65537) {
                    it.greenCollectCount = 0
                }
                if (resetGreenCollect) {
                    it.interstitialAdCollectCount = 0
                }
            }
        }
        saveGreenCollectTasks(greenList)
    }

    fun getAllCollectTasks(): List<WithdrawCollectData> {
        // A new list with the gear tasks first, then the green tasks. It is not stored, and
        // changes to its objects persist only if passed back to the matching save method.
        val list = ArrayList<WithdrawCollectData>()
        list.addAll(loadGearCollectTasks())
        list.addAll(loadGreenCollectTasks())
        return list
    }

    fun loadGearCollectTasks(): List<WithdrawCollectData> {
        val jsonString = DeviceIdentity.getInstance().getString(GEAR_COLLECT_TASK_KEY, EMPTY_STRING)
        // A missing or blank value yields an empty LinkedList.
        if (jsonString.isNullOrBlank()) {
            return LinkedList()
        }
        return try {
            // GoldCollectListType keeps the element type at runtime; without it Gson would decode
            // elements as generic maps. A parse failure is caught, so corrupted data reads as an
            // empty list.
            Gson().fromJson(jsonString, GoldCollectListType().type)
        } catch (e: Exception) {
            LinkedList()
        }
    }

    fun saveGearCollectTasks(data: List<WithdrawCollectData>) {
        val jsonString = try {
            Gson().toJson(data)
        } catch (e: Exception) {
            // If serialization throws, "" is stored, which loadGearCollectTasks then reads back as
            // an empty list.
            EMPTY_STRING
        }
        DeviceIdentity.getInstance().putString(GEAR_COLLECT_TASK_KEY, jsonString)
    }

    fun loadGreenCollectTasks(): List<WithdrawCollectData> {
        // Same rules as loadGearCollectTasks, reading GREEN_COLLECT_TASK_KEY with
        // GreenCollectListType.
        val jsonString = DeviceIdentity.getInstance().getString(GREEN_COLLECT_TASK_KEY, EMPTY_STRING)
        if (jsonString.isNullOrBlank()) {
            return LinkedList()
        }
        return try {
            Gson().fromJson(jsonString, GreenCollectListType().type)
        } catch (e: Exception) {
            LinkedList()
        }
    }

    fun saveGreenCollectTasks(data: List<WithdrawCollectData>) {
        // Same as saveGearCollectTasks: a serialization failure stores "", which loads as an empty
        // list.
        val jsonString = try {
            Gson().toJson(data)
        } catch (e: Exception) {
            EMPTY_STRING
        }
        DeviceIdentity.getInstance().putString(GREEN_COLLECT_TASK_KEY, jsonString)
    }

    fun getHundred(): BigDecimal {
        // A new BigDecimal of 100 with scale 0 on each call.
        return BigDecimal.valueOf(100L)
    }

    fun isValidAccount(payType: PaymentMethod, account: String): Boolean {
        // Examples: VISA and MASTERCARD need exactly 16 digits, so a number typed with spaces
        // fails. PAPARA accepts "PL123456" or "123456" but rejects "PL12345". PAYBY accepts
        // "+12-345678". The email-or-digits group also accepts any six or more digits. Unlisted
        // methods need six or more digits only.
        val regexString = when (payType) {
            PaymentMethod.VISA,
            PaymentMethod.MASTERCARD -> {
                "^\\d{16}$"
            }
            // PayPal アカウント用
            PaymentMethod.PAYPAL,
            PaymentMethod.PAGBANK,
            PaymentMethod.LINEPAY -> {
                "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$"
            }
            // パパラ用
            PaymentMethod.PAPARA -> {
                "^(PL)?\\d{6,}$"
            }
            // メールアドレス、もしくは電話番号
            PaymentMethod.PICPAY,
            PaymentMethod.PIX,
            PaymentMethod.YANDEXMONEY,
            PaymentMethod.RABBITLINEPAY,
            PaymentMethod.AIRPAY,
            PaymentMethod.BOOST,
            PaymentMethod.GRABPAY,
            PaymentMethod.PAYIT,
            PaymentMethod.ONECARD,
            PaymentMethod.PAYMAYA,
            PaymentMethod.GCASH,
            PaymentMethod.PAYPAY,
            PaymentMethod.RAKUTENPAY,
            PaymentMethod.JKOPAY,
            PaymentMethod.EZPAY,
            PaymentMethod.PAYUMONEY,
            PaymentMethod.MOBIKWIK,
            PaymentMethod.KAKAOPAY,
            PaymentMethod.TOSS,
            PaymentMethod.SAMSUNGPAY,
            PaymentMethod.ROCKETS,
            PaymentMethod.SURECASH,
            PaymentMethod.WAVEPAY,
            PaymentMethod.KBZPAY,
            PaymentMethod.LAZADA,
            PaymentMethod.EMONEY,
            PaymentMethod.PIPAY,
            PaymentMethod.MOMO,
            PaymentMethod.ZALOPAY,
            PaymentMethod.VIETTELMONEY -> {
                "^(\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*)|(\\d{6,})$"
            }
            // 電話番号 のみ
            PaymentMethod.PAYBY -> {
                "^\\+\\d{2,}-\\d{6,}$"
            }
            else -> {
                "^\\d{6,}$"
            }
        }
        val regex = Regex(regexString)
        // matches tests the whole string, so each pattern must cover the entire account. A new
        // Regex is compiled on every call.
        return regex.matches(account)
    }

    fun resetClaimInfo() {
        val appPrefs = AppPrefs
        // Does nothing unless AppPrefs.isRewardGot is set. The reward info is read before the flag
        // is cleared. The flag is cleared before the count and money updates, so a second call
        // credits nothing.
        if (appPrefs.isRewardGot) {
            val rewardInfo = RewardInfoProvider.getRewardInfo()
            appPrefs.isRewardGot = false
            val withdrawHelper = getInstance()
            withdrawHelper.setWatchVideoRewardCount(withdrawHelper.getWatchVideoRewardCount() + 1)
            // Adds rewardInfo.reward to the MoneyManager total after the watch-video reward count
            // has been increased by one.
            MoneyManager.addTotalMoneyCount(rewardInfo.reward)
        }
    }

    fun getAccountExample(context: Context, payType: PaymentMethod): String {
        var exampleRes = R.string.withdraw_account_example1
        // Matches on enum constants rather than ordinals, so reordering PaymentMethod has no
        // effect here. Unlisted methods keep example1. As in getPayExampleName, the result is
        // R.string.example followed by the example with no separator.
        when (payType) {
            PaymentMethod.DANA,
            PaymentMethod.SHOPEE -> {
                exampleRes = R.string.withdraw_account_example2
            }
            PaymentMethod.YOOMONEY -> {
                exampleRes = R.string.withdraw_account_example3
            }
            PaymentMethod.VISA -> {
                exampleRes = R.string.withdraw_account_example12
            }
            PaymentMethod.MASTERCARD -> {
                exampleRes = R.string.withdraw_account_example13
            }
            // PayPal アカウント用
            PaymentMethod.PAYPAL,
            PaymentMethod.PAGBANK,
            PaymentMethod.LINEPAY -> {
                exampleRes = R.string.withdraw_account_example5
            }
            PaymentMethod.PAYBY -> {
                exampleRes = R.string.withdraw_account_example4
            }
            // パパラ用
            PaymentMethod.PAPARA -> {
                exampleRes = R.string.withdraw_account_example8
            }
            PaymentMethod.PAYTM -> {
                exampleRes = R.string.withdraw_account_example7
            }
            // メールアドレス、もしくは電話番号
            PaymentMethod.PICPAY,
            PaymentMethod.PIX,
            PaymentMethod.YANDEXMONEY,
            PaymentMethod.RABBITLINEPAY,
            PaymentMethod.AIRPAY,
            PaymentMethod.BOOST,
            PaymentMethod.GRABPAY,
            PaymentMethod.PAYIT,
            PaymentMethod.ONECARD,
            PaymentMethod.PAYMAYA,
            PaymentMethod.GCASH,
            PaymentMethod.PAYPAY,
            PaymentMethod.RAKUTENPAY,
            PaymentMethod.JKOPAY,
            PaymentMethod.EZPAY,
            PaymentMethod.PAYUMONEY,
            PaymentMethod.MOBIKWIK,
            PaymentMethod.KAKAOPAY,
            PaymentMethod.TOSS,
            PaymentMethod.SAMSUNGPAY,
            PaymentMethod.ROCKETS,
            PaymentMethod.SURECASH,
            PaymentMethod.WAVEPAY,
            PaymentMethod.KBZPAY,
            PaymentMethod.LAZADA,
            PaymentMethod.EMONEY,
            PaymentMethod.PIPAY,
            PaymentMethod.MOMO,
            PaymentMethod.ZALOPAY,
            PaymentMethod.VIETTELMONEY -> {
                exampleRes = R.string.withdraw_account_example6
            }
            // QiWi アカウント用
            PaymentMethod.QIWI -> {
                exampleRes = R.string.withdraw_account_example9
            }
            // TNG
            PaymentMethod.TOUCHNGO -> {
                exampleRes = R.string.withdraw_account_example10
            }
            // JC,EP
            PaymentMethod.JAZZCASH,
            PaymentMethod.EASYPAISA -> {
                exampleRes = R.string.withdraw_account_example11
            }
            else -> {}
        }
        return String.format(
            "%s%s", context.getString(R.string.example), context.getString(exampleRes)
        )
    }


    /**
     * These TypeToken subclasses capture List<WithdrawCollectData> for Gson. The two have the same
     * type; loadGearCollectTasks uses the first and loadGreenCollectTasks the second.
     */
    class GoldCollectListType : TypeToken<List<WithdrawCollectData>>()
    class GreenCollectListType : TypeToken<List<WithdrawCollectData>>()
}
