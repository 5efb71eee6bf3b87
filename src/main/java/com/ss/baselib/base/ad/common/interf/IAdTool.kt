/*
 * Contract for a single ad unit: its readiness, loading and showing state, load and show
 * operations, and, through IAdListener and IBidding, its event callbacks and bid data. The showAd
 * overloads add an optional activity and then an optional container.
 */
package com.ss.baselib.base.ad.common.interf

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener

interface IAdTool : IAdListener, IBidding {

    val name: String

    val isAdReady: Boolean

    val isShowingAd: Boolean

    var error: Boolean

    val isLoading: Boolean

    fun loadAd(context: Context?)

    fun showAd(entrance: String, adCloseListener: RewardAdCloseListener)

    fun showAd(
        entrance: String,
        adCloseListener: RewardAdCloseListener,
        activity: Activity?
    )

    fun showAd(
        entrance: String,
        adCloseListener: RewardAdCloseListener,
        activity: Activity?,
        container: ViewGroup?
    )

    fun resetErrorAndLoad(context: Context?)

}
