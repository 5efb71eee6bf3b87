/*
 * Base IAdTool that holds one ad unit's state: entrance, revenue, the showing flag and the error
 * flag. It also retries failed loads with exponential backoff. loadAdWhenError schedules
 * reLoadRunnable on the UI thread, and the runnable flags the next loadAd as a retry so the
 * attempt counter carries over. onAdShow, onAdShowError and onAdClose switch isShowing, which
 * isShowingAd exposes. Here loadAd only manages the retry counter, and the four-argument showAd
 * only records the entrance.
 */
package com.ss.baselib.base.ad.common.interf

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

abstract class BaseAdTool(
    @AdType
    val adType: String,
    val tag: String
) : IAdTool {

    override val name: String
        get() = tag

    override val revenue: Double
        get() = curRevenue

    override val isShowingAd: Boolean
        get() = isShowing

    override var error: Boolean = false

    var entrance: String = "unknown_entrance"

    var thirdPartyAdId: String? = null
    var curRevenue = 0.0

    var adNetwork: String? = null

    var isShowing = false

    var retryAttempt = 0

    private var isRetry = false

    /**
     * A direct call resets retryAttempt to 0; a call from reLoadRunnable clears isRetry and keeps
     * the count growing.
     */
    override fun loadAd(context: Context?) {
        if (isRetry) {
            isRetry = false
        } else {
            retryAttempt = 0
        }
    }

    fun loadAdWhenError() {
        retryAttempt++
        if (retryAttempt >= 8) {
            LogUtil.e(tag, "adError, retry load count over 8")
            return
        }
        // Exponential backoff, capped at 2^6 seconds
        val retryDelaySecond = 2.0.pow(min(6, retryAttempt)).toLong()
        val delayMillis = TimeUnit.SECONDS.toMillis(retryDelaySecond)
        LogUtil.i(tag, "adError, retry to load retryAttempt = $retryAttempt, second = $retryDelaySecond s")
        TaskManager.execTaskOnUIThreadDelay(reLoadRunnable, delayMillis)
    }

    /**
     * isRetry is set first so loadAd keeps retryAttempt. This runs on the UI thread with the
     * application context.
     */
    private val reLoadRunnable = Runnable {
        isRetry = true
        loadAd(BaseLibApp.getContext())
    }

    override fun onAdClick() {

    }

    /**
     * A successful load resets the counter, so the next run of failures starts again at a 2-second
     * delay.
     */
    override fun onAdLoaded() {
        retryAttempt = 0
    }

    override fun onAdLoadError() {

    }

    override fun onAdShow() {
        this.isShowing = true
    }

    override fun onAdShowError() {
        this.isShowing = false
    }

    override fun onAdClose() {
        this.isShowing = false
    }

    /**
     * The shorter overloads store the entrance and pass null for the missing activity and
     * container, so an override of the four-argument version receives every show call.
     */
    override fun showAd(entrance: String, adCloseListener: RewardAdCloseListener) {
        this.entrance = entrance
        showAd(entrance, adCloseListener, null, null)
    }

    override fun showAd(
        entrance: String,
        adCloseListener: RewardAdCloseListener,
        activity: Activity?
    ) {
        this.entrance = entrance
        showAd(
            entrance, adCloseListener, activity, null
        )
    }

    override fun showAd(
        entrance: String, adCloseListener: RewardAdCloseListener,
        activity: Activity?, container: ViewGroup?
    ) {
        this.entrance = entrance
    }

}
