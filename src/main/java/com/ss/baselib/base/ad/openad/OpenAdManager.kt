package com.ss.baselib.base.ad.openad

import android.app.Activity
import ads.topon.TopOnAdUtil
import app.ads.mediation.AdConstants
import app.ads.mediation.MediationManager
import app.ads.mediation.compare.AdRevenueComparer
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.applovin.tool.bigo.BigoOpenActivity
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import sdk.ads.setup.loader.AdConfigLoader

/**
 * Drives the open (splash) ad: starts the open-ad units, tells the waiting screen when one has
 * loaded and when it has closed, and shows the one that pays most on BigoOpenActivity.
 */
class OpenAdManager private constructor() {

    fun interface LoadListener {
        /** Returns true when the ad is going to be shown. */
        fun onLoad(isSuccess: Boolean): Boolean
    }

    fun interface CloseListener {
        fun onClose(isShow: Boolean)
    }

    private var loadListener: LoadListener? = null
    private var closeListener: CloseListener? = null
    private var fromLaunch = false
    private var isShowing = false

    /** Starts the TopOn and Bigo open-ad units (the other units start with Home). */
    fun init(activity: Activity) {
        AdConfigLoader.load()
        TopOnAdUtil.initSdk(activity, true)
        MediationManager.initBigoAdSdk(true)
        // an open ad loaded earlier in the session is reported to the waiting screen at once
        if (isReady()) onAdLoadResult("cached", true)
    }

    fun setLoadListener(listener: LoadListener?) {
        loadListener = listener
    }

    fun setCloseListener(listener: CloseListener?) {
        closeListener = listener
    }

    fun setFromLaunch(fromLaunch: Boolean) {
        this.fromLaunch = fromLaunch
    }

    fun setShowing(showing: Boolean) {
        isShowing = showing
    }

    /** Whether an open ad of either network is loaded. */
    fun isReady(): Boolean =
        TopOnAdUtil.isAdReady("open") || UnityTool.getBigoOpenAdTool()?.isAdReady == true

    fun reset() {
        loadListener = null
        closeListener = null
        fromLaunch = false
    }

    /** Shows the open ad of the network that pays most; the close listener hears false if none can be. */
    fun showAd() {
        if (isShowing) return
        val winner = AdRevenueComparer.getMoreRevenueByAdType("open")
        val platform = when {
            winner == "Bigo" && UnityTool.getBigoOpenAdTool()?.isAdReady == true -> "Bigo"
            winner == "TOPON" && TopOnAdUtil.isAdReady("open") -> "TOPON"
            else -> null
        }
        LogUtil.i(TAG, "showAd winner = $winner, platform = $platform, fromLaunch = $fromLaunch")
        if (platform == null) {
            closeListener?.onClose(false)
            return
        }
        isShowing = true
        val entrance = if (fromLaunch) AdConstants.COLD_START else AdConstants.HOT_START
        BigoOpenActivity.start(BaseLibApp.getCurrentContext(), entrance, platform)
    }

    /** Shows an open ad again later in the session, when one is loaded. */
    fun show() {
        if (isReady()) showAd()
    }

    fun onAdLoadResult(tag: String, isSuccess: Boolean) {
        LogUtil.i(TAG, "onAdLoadResult $tag $isSuccess")
        loadListener?.onLoad(isSuccess || isReady())
    }

    fun onAdShowResult(tag: String, isSuccess: Boolean) {
        LogUtil.i(TAG, "onAdShowResult $tag $isSuccess")
        isShowing = isSuccess
        if (!isSuccess) closeListener?.onClose(false)
    }

    fun onAdClosed(tag: String) {
        LogUtil.i(TAG, "onAdClosed $tag")
        isShowing = false
        closeListener?.onClose(true)
    }

    companion object {
        private const val TAG = "admob_open"
        private val holder by lazy { OpenAdManager() }

        @JvmStatic
        fun getInstance(): OpenAdManager = holder
    }
}
