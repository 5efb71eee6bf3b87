/*
 * Contract for an ad backend that handles units by AdType string. It covers SDK setup, which can
 * be limited to the open ad, plus readiness and showing queries, reloading after an error, and
 * three showAd overloads. The overloads add an optional activity and then an optional container.
 */
package com.ss.baselib.base.ad.common.interf

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener

interface IAdUtil {

    fun initSdk(context: Context, onlyInitOpenAd: Boolean)

    fun resetErrorAndLoad(
        @AdType adType: String,
        context: Context?
    )

    fun isAdReady(@AdType adType: String): Boolean

    fun isShowingAd(@AdType adType: String): Boolean

    fun showAd(
        @AdType adType: String, entrance: String,
        adCloseListener: RewardAdCloseListener
    )

    fun showAd(
        @AdType adType: String, entrance: String,
        adCloseListener: RewardAdCloseListener,
        activity: Activity?
    )

    fun showAd(
        @AdType adType: String, entrance: String,
        adCloseListener: RewardAdCloseListener,
        activity: Activity?, container: ViewGroup?
    )

}
