/*
 * Reads the ad SDK ids from string resources through the given Context. Each call fetches the
 * resource again, so the values follow the Context's resource configuration, and nothing is
 * cached. Any Context works, including the application context, since it is only used for
 * getString.
 */
package com.ss.baselib.base.unity

import android.content.Context
import com.garlania.money.reward.free.R

/**
 * The ad network ids the app starts its SDKs with (values in res/values/ads_strings.xml).
 */
class InitData(private val context: Context) {
    fun appId(): String = context.getString(R.string.ads_topon_app_id)
    fun appKey(): String = context.getString(R.string.ads_topon_app_key)
    fun openAdId(): String = context.getString(R.string.ads_topon_open_id)
    fun rewardAdId(): String = context.getString(R.string.ads_topon_reward_id)
    fun interAdId(): String = context.getString(R.string.ads_topon_inter_id)
    fun getBigoAppId(): String? = context.getString(R.string.ads_bigo_app_id)
    fun getBigoOpenSlotId(): String = context.getString(R.string.ads_bigo_open_slot)
    fun getBigoRewardSlotId(): String = context.getString(R.string.ads_bigo_reward_slot)
    fun getBigoInterSlotId(): String = context.getString(R.string.ads_bigo_inter_slot)
    fun getMaxInterUnitId(): String = context.getString(R.string.ads_max_inter_unit)
    fun getMaxBannerUnitId(): String = context.getString(R.string.ads_max_banner_unit)
    fun getMaxOpenUnitId(): String = context.getString(R.string.ads_max_open_unit)
}
