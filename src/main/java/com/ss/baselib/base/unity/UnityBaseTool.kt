package com.ss.baselib.base.unity

import android.content.Context
import com.garlania.money.reward.free.R
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.stat.util.StatAppUtil
import java.util.TimeZone

/**
 * The user's region facts the app is shown by: country, time zone (as the server last sent it),
 * and whether the bonus (coins) and money (cash) sides of the app are shown (res/values/ads_bools.xml).
 */
object UnityBaseTool {
    private const val KEY_TIME_ZONE = "key_user_time_zone"

    private fun prefs() = BaseLibApp.getContext().getSharedPreferences("unity_base", Context.MODE_PRIVATE)

    @JvmStatic
    fun country(): String? = StatAppUtil.getSimCountry(BaseLibApp.getContext())

    @JvmStatic
    fun getTimeZone(): String = prefs().getString(KEY_TIME_ZONE, null) ?: TimeZone.getDefault().id

    @JvmStatic
    fun setTimeZone(timeZone: String?) {
        if (!timeZone.isNullOrEmpty()) prefs().edit().putString(KEY_TIME_ZONE, timeZone).apply()
    }

    @JvmStatic
    fun isBonusShow(): Boolean = BaseLibApp.getContext().resources.getBoolean(R.bool.unity_bonus_show)

    @JvmStatic
    fun isMoneyShow(): Boolean = BaseLibApp.getContext().resources.getBoolean(R.bool.unity_money_show)
}
