/*
 * Loads and shows a Bigo splash ad as a full-screen open ad, gated by the "Bigo"/"open" mediation
 * config. The constructor builds one request, one loader and one interaction listener, then
 * schedules the first load. Load results set the bid price and are reported to OpenAdManager and
 * AdStatistics. showAdWithEntrance shows the ad only when isAdReady finds a live, unexpired one;
 * otherwise that check starts a new load. Dismissal, skip, finish or a display error destroys the
 * ad and its container and requests another, so one instance cycles through load, show, destroy
 * and reload.
 */
package ads.bigo.open

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.openad.OpenAdManager
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import ads.bigo.open.callback.AdCallback
import ads.mediation.config.MediationConfigManager
import app.platform.base.feature.ads.statistics.AdStatistics
import java.util.concurrent.TimeUnit
import kotlin.math.min
import sg.bigo.ads.api.AdBid
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.SplashAd
import sg.bigo.ads.api.SplashAdInteractionListener
import sg.bigo.ads.api.SplashAdLoader
import sg.bigo.ads.api.SplashAdRequest

class BigoOpenAd(adUnitId: String) : RewardBiddingAd {
    /**
     * The getter is renamed so its JVM signature differs from the getBid() override below, which
     * returns the same value.
     */
    @get:JvmName("getAdBid")
    var bid: AdBid? = null
    /**
     * Passed to every statistics call; it is replaced by whichever entrance loadAd or
     * showAdWithEntrance last received.
     */
    private var entrance: String
    var adCallback: AdCallback? = null
    var isShowingAd = false
        private set
    var adRequest: SplashAdRequest? = null
    var adLoader: SplashAdLoader? = null
    var splashAd: SplashAd? = null
    var adContainer: ViewGroup? = null
    var adUnitId: String? = null
    var interactionListener: SplashAdInteractionListener? = null
    /**
     * Set when a request starts and cleared when the loader answers or the ad closes or errors;
     * while it is set, loadAd returns early, so only one request is in flight.
     */
    private var loading = false
    /**
     * Bid price of the loaded ad; it is zeroed before each fresh load and by loadAdByDestory.
     */
    var revenueEcpm = 0.0
    override fun getBid(): AdBid? = bid

    override val statisticAdType: String
        get() = "bigo_open"
    override val network: String
        get() = "Bigo"
    override val revenue: Double
        get() =  (revenueEcpm / 1000)
    /**
     * Count of consecutive load failures, kept as a Double so it feeds Math.pow directly; any
     * loadAd call without resetRetry sets it back to zero.
     */
    private var retryDelay = 0.0

    init {
        entrance = AdStatistics.defaultEntrance()
        this.adUnitId = adUnitId
        interactionListener = object : SplashAdInteractionListener {
            override fun onAdClicked() {
                LogUtil.d(TAG, "onAdClicked")
                AdStatistics.onAdClick(entrance, statisticAdType, network, null)
            }

            override fun onAdClosed() {
                LogUtil.d(TAG, "onAdClosed")
                loading = false
            }

            override fun onAdError(adError: AdError) {
                LogUtil.d(TAG, "onAdDiaplayError:" + adError.code + " msg:" + adError.message)
                // loading is cleared before loadAd so that its in-flight guard does not block the
                // replacement request.
                isShowingAd = false
                loading = false
                destroyAd()
                loadAd()
                adManager?.onAdShowResult(TAG,false)
                AdStatistics.onAdShowFail(entrance, statisticAdType, network, null)
                if (adCallback != null) {
                    adCallback!!.onDismissed()
                }
            }

            override fun onAdFinished() {
                LogUtil.d(TAG, "onAdFinished")
                onAdDismissed()
            }

            override fun onAdImpression() {
                LogUtil.d(TAG, "onAdImpression")
                adManager?.onAdShowResult(TAG,true)
                AdStatistics.onAdShow(entrance, statisticAdType, network, null, null)
                // Both receive the per-impression value (2.5 eCPM gives 0.0025).
                AdStatistics.onAdRevenue(
                    entrance,
                    statisticAdType,
                    network,
                    null,
                    revenue
                )
                BigoRevenueTracker.reportRevenue(revenue)
            }

            override fun onAdOpened() {
                LogUtil.d(TAG, "onAdOpened")
            }

            override fun onAdSkipped() {
                LogUtil.d(TAG, "onAdSkipped")
                onAdDismissed()
            }
        }
        adRequest = SplashAdRequest.Builder()
            .withSlotId(adUnitId)
            .withAppName(AppUtils.getAppName(BaseLibApp.getAppContext()))
            .build()
        adLoader = SplashAdLoader.Builder()
            .withAdLoadListener(object : AdLoadListener<SplashAd> {
                override fun onAdLoaded(ad: SplashAd) {
                    bid = ad.bid
                    // When there is no bid, revenue stays at zero, so the impression reports 0.0.
                    revenueEcpm =  if (bid == null) 0.0 else bid!!.price
                    loading = false
                    LogUtil.d(
                        TAG, "onAdLoaded: adNetwork:" + network + " ----isBigoTest = " + isBigoTest() + " -- mRevenueEcpm = " + revenueEcpm
                    )
                    splashAd = ad
                    // The shared listener is attached to each newly loaded ad, so every ad's
                    // events reach the same handlers.
                    splashAd?.setAdInteractionListener(interactionListener)
                    adManager?.onAdLoadResult(TAG,true)
                    AdStatistics.onAdLoadSuccess(entrance, statisticAdType, network, null)
                }

                override fun onError(adError: AdError) {
                    loading = false
                    LogUtil.e(TAG, "onAdLoadFailed:errorCode:" + adError.code)
                    AdStatistics.onAdLoadFail(
                        entrance,
                        statisticAdType,
                        adError.code.toString()
                    )
                    adManager?.onAdLoadResult(TAG,false)

                    // Retry with exponential backoff, giving up beyond 16 seconds
                    retryDelay++
                    var delaySecond =
                        TimeUnit.SECONDS.toMillis(Math.pow(2.0, min(5.0, retryDelay)).toLong())
                    // Failures wait 2, 4, 8 and then 16 seconds; the fifth gives 2^5 = 32 s, which
                    // exceeds the limit, so retries stop until some other caller starts a load.
                    if (delaySecond > TimeUnit.SECONDS.toMillis(16)) {
                        return
                    }
                    // resetRetry = true keeps the failure count, so the next failure waits longer.
                    TaskManager.execTaskOnUIThreadDelay({ loadAd(resetRetry = true) },delaySecond)
                }
            })
            .build()

        // Delay the first load by the configured number of seconds
        val mediationConfig = MediationConfigManager.getConfig("Bigo", "open")
        // With lazyInitSecond = 3, the first load runs 3000 ms later on the UI thread; with the
        // switch off, nothing is scheduled here, and loadAd also refuses while it stays off.
        if (mediationConfig.isSwitchOn){
            val sec = mediationConfig.lazyInitSecond
            LogUtil.e(TAG,"\u5ef6\u8fdf $sec s\u52a0\u8f7d\u5e7f\u544a")
            TaskManager.execTaskOnUIThreadDelay({ loadAd() },sec.toLong()*1000)
        }else{
            LogUtil.e(TAG,"mediationConfig\u914d\u7f6e\u5173\u95ed\uff0c\u4e0d\u8bf7\u6c42")
        }

    }

    /**
     * Discards the current ad and its revenue, then loads again; loadAd is called without
     * resetRetry, so the failure count starts over.
     */
    fun loadAdByDestory(entrance: String = this.entrance, resetRetry: Boolean = false) {
        splashAd?.destroy()
        splashAd = null
        revenueEcpm = 0.0
        LogUtil.e(TAG,"loadAdByDestory")
        loadAd(entrance)
    }

    /**
     * Adds a new match-parent container to the current activity's content view and renders the ad
     * in it; isShowingAd is set before the null check on splashAd.
     */
    private fun showAd() {
        isShowingAd = true
        val activity = BaseLibApp.getWeakAndroidActivity()
        val adParent = activity.window.decorView.findViewById(android.R.id.content) as ViewGroup?
        adContainer = createAdContainer(activity, adParent)
        if (splashAd != null) {
            splashAd!!.showInAdContainer(adContainer!!)
        }
    }

    /**
     * Shared end path for the skip and finish events; it notifies the caller before the next load
     * begins.
     */
    private fun onAdDismissed() {
        destroyAd()
        if (adCallback != null) {
            adCallback!!.onDismissed()
        }
        isShowingAd = false
        loading = false
        adManager?.onAdClosed(TAG)
        // destroyAd above has already nulled splashAd, so this call serves to clear revenue and
        // start the next load.
        loadAdByDestory()
        AdStatistics.onAdClose(entrance, statisticAdType, network, null)
    }

    fun loadAd(entrance: String = this.entrance, resetRetry: Boolean = false) {
        val config = MediationConfigManager.getConfig("Bigo", "open")
        if (!config.isSwitchOn){
            LogUtil.e(TAG,"mediationConfig\u914d\u7f6e\u5173\u95ed\uff0c\u4e0d\u8bf7\u6c42")
            return
        }
        // Resetting happens before the loading check, so a call that the check turns away still
        // zeroes the failure count and revenue.
        if (!resetRetry){
            retryDelay = 0.0
            revenueEcpm = 0.0
        }
        if (loading) {
            return
        }
        // Clearing bid now means getBid() returns null until the new ad arrives.
        bid = null
        loading = true
        isShowingAd = false
        LogUtil.d(TAG, "loadAd")
        this.entrance = entrance
        AdStatistics.onAdLoadStart(this.entrance, statisticAdType, network)
        if (adLoader != null) {
            adLoader!!.loadAd(adRequest)
        }
    }

    /**
     * Releases the SDK ad, empties the container and detaches it from the current activity's
     * content view; each step checks for null, so repeated calls do nothing further.
     */
    fun destroyAd() {
        if (splashAd != null) {
            splashAd!!.destroy()
            splashAd = null
        }
        if (adContainer != null) {
            adContainer!!.removeAllViews()
        }
        val activity = BaseLibApp.getWeakAndroidActivity()
        val adParent =
            activity.window.decorView.findViewById(android.R.id.content) as ViewGroup?
        adParent?.removeView(adContainer)
        adContainer = null
    }

    /**
     * The container is attached to adParent only when that parent exists, but it is returned
     * either way.
     */
    fun createAdContainer(context: Context, adParent: ViewGroup?): ViewGroup {
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val adContainer: ViewGroup = RelativeLayout(context)
        adContainer.setLayoutParams(params)
        adParent?.addView(adContainer)
        return adContainer
    }

    /**
     * Looked up on each access rather than cached.
     */
    private val adManager: OpenAdManager?
        get() =  OpenAdManager.getInstance()

    /**
     * The entrance and callback are stored even when no ad is ready, so a later dismissal still
     * reaches this callback.
     */
    fun showAdWithEntrance(entrance: String, adCallback: AdCallback?) {
        this.entrance = entrance
        this.adCallback = adCallback
        if (isAdReady) {
            showAd()
        }
    }

    /**
     * Reading this property has a side effect: a missing or expired ad triggers loadAd and yields
     * false for this call.
     */
    val isAdReady: Boolean
        get() {
            if (splashAd == null || splashAd!!.isExpired) {
                loadAd()
                return false
            }
            return true
        }

    companion object {
        private const val TAG = "applovin_bigo_open"

        /**
         * Used only in the load log message.
         */
        private val bigoTest = false

        fun isBigoTest(): Boolean = bigoTest
    }
}
