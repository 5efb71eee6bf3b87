/*
 * Manages one AppLovin MAX interstitial for an activity. Construction wires a single listener and,
 * when the remote "MAX"/"inter" switch is on, schedules a first load after the configured delay.
 * showAd stores the entrance and a one-shot close listener, then shows the ad if it is ready or
 * requests one if not. The listener reports each event to AdStatistics, tells the close listener
 * whether the ad was shown, and reloads after a close or a failure, with exponential backoff on
 * load failures. loadAdByDestory swaps in a fresh ad object that reuses the same listener.
 */
package app.ads.mediation.format

import android.app.Activity
import app.ads.mediation.MediationManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ss.baselib.base.ad.common.adListener.AdCloseListener
import com.ss.baselib.base.ad.common.interf.IBidding
import com.ss.baselib.base.stat.util.StatAppUtil
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import ads.mediation.config.MediationConfigManager
import app.platform.base.feature.ads.statistics.AdStatistics
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

/**
 * 管理插屏广告的加载与展示
 */
open class InterstitialAdHolder(private val activity: Activity, adUnitId: String) : IBidding {

    /**
     * Kept as a Double for pow. It is reset on a successful load and on any non-retry loadAd.
     */
    private var retryCount = 0.0

    /**
     * Kept so loadAdByDestory can build a replacement ad for the same unit.
     */
    public  var adUnitId: String? = null
    /**
     * A var because loadAdByDestory replaces it.
     */
    private var interstitialAd: MaxInterstitialAd
    /**
     * Captured in init so each replacement ad gets the same callbacks and the same shared state.
     */
    private lateinit var maxListener: MaxAdListener

    // ad review params
    var networkName: String? = null

    /**
     * Filled from the loaded ad by MediationManager.getPlacementId and included in every
     * statistic.
     */
    private var placementId: String? = null

    private var loading = false

    /**
     * Holds the loaded ad's revenue from onAdLoaded. It is zeroed at the start of every load and
     * exposed through revenue.
     */
    var impressionRevenue = 0.0

    val isAdReady: Boolean
        get() {
            // Reading this property can start a load as a side effect; it still returns the
            // readiness from before that load was requested.
            var isAdReady = interstitialAd.isReady
            if (!isAdReady) {
                loadAd()
            }
            return isAdReady
        }

    /**  是否正在展示广告 */
    var isShowingAd = false
        /**
         * Set true on display and false on hide, on display failure and on load failure.
         */
        private set

    // 记录广告位置
    private var entrance: String = AdStatistics.getDefaultInterEntrance()

    // 广告关闭时的回调
    private var closeListener: AdCloseListener? = null

    override val network: String
        get() = networkName ?: ""

    override val revenue: Double
        get() = impressionRevenue

    init {
        interstitialAd = MaxInterstitialAd(adUnitId, activity)
        this.adUnitId = adUnitId
        interstitialAd.setListener(object : MaxAdListener {

            // A listener-local copy used by the display, click and close statistics. It keeps its
            // value after loadAd nulls networkName and changes only on the next onAdLoaded.
            var adNetwork: String? = null

            override fun onAdLoaded(maxAd: MaxAd) {
                LogUtil.e(TAG, "onAdLoaded")
                adNetwork = MediationManager.normalizeNetworkName(maxAd.networkName)
                this@InterstitialAdHolder.networkName = adNetwork
                placementId = MediationManager.getPlacementId(maxAd)
                AdStatistics.onAdLoaded(
                    entrance,
                    AD_TYPE_SAVE_WALLPAPER,
                    adNetwork,
                    placementId
                )
                LogUtil.d(
                    TAG,
                    "onAdLoaded: adNetwork:$adNetwork; thirdPartyAdPlacementId:$placementId;"
                )
                // Revenue is taken at load time, so the revenue property reflects the ready ad
                // before it is shown.
                impressionRevenue =  maxAd.revenue
                retryCount = 0.0
                loading = false
            }

            override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
                LogUtil.e(TAG, "onAdLoadFailed:errorCode:$maxError")
                AdStatistics.onAdLoadFail(
                    entrance,
                    AD_TYPE_SAVE_WALLPAPER,
                    maxError.code.toString()
                )
                // Load failure reports adClose(false) once. closeListener is then cleared, so later
                // failed retries do not call it again.
                if (closeListener != null) {
                    closeListener!!.adClose(false)
                    closeListener = null
                }
                // A load failure also ends any pending show attempt.
                isShowingAd = false
                // Backoff: 2s after the 1st failure, 4s after the 2nd, up to 64s from the 6th
                // onward.
                retryCount++
                loading = false
                // 指数退避重试，最长 64s
                val delayShowTime =
                    TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryCount)).toLong())
                // The retry runs through loadAd, so turning the config switch off ends the retry
                // chain.
                TaskManager.execTaskOnUIThreadDelay(
                    { loadAd(isRetry = true) },
                    delayShowTime
                )
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
                // Cleared so the reload below is not blocked by the loading guard.
                loading = false
                LogUtil.e(TAG, "onAdDisplayFailed:errorCode:$maxError \n $maxAd")
                AdStatistics.onAdShowFail(
                    entrance,
                    AD_TYPE_SAVE_WALLPAPER,
                    adNetwork, placementId
                )
                // The caller is told the ad was not shown.
                if (closeListener != null) {
                    closeListener!!.adClose(false)
                    closeListener = null
                }
                isShowingAd = false
                // If the ad failed to display, we should try loading the next ad.
                loadAd()
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                // A display is reported as an impression with the ad's revenue, then forwarded to
                // the shared revenue reporting.
                isShowingAd = true
                LogUtil.e(TAG, "onAdDisplayed")
                AdStatistics.onAdImpression(
                    entrance,
                    AD_TYPE_SAVE_WALLPAPER,
                     adNetwork, placementId, maxAd.revenue
                )
                MediationManager.reportAdRevenue(maxAd)
            }

            override fun onAdClicked(maxAd: MaxAd) {
                LogUtil.e(TAG, "onInterstitialVideoAdPlayClicked")
                AdStatistics.onAdClick(
                    entrance,
                    AD_TYPE_SAVE_WALLPAPER,
                    adNetwork, placementId
                )
            }

            override fun onAdHidden(maxAd: MaxAd) {
                LogUtil.e(TAG, "onInterstitialVideoAdClosed:")
                AdStatistics.onAdClose(
                    entrance,
                    AD_TYPE_SAVE_WALLPAPER,
                    adNetwork, placementId
                )
                // A normal close reports true, then a replacement ad is preloaded.
                if (closeListener != null) {
                    closeListener!!.adClose(true)
                    closeListener = null
                }
                isShowingAd = false
                loadAd()
            }
        }.also { maxListener = it })

        // When the switch is on, the first load is delayed by lazyInitSecond seconds, so 3 gives
        // 3000 ms; when off, nothing loads at construction.
        val config = MediationConfigManager.getConfig("MAX", "inter")

        if (config.isSwitchOn) {
            val lazyInitSecond = config.lazyInitSecond
            LogUtil.e(
                TAG,
                "延迟 " + lazyInitSecond + " s加载广告"
            )
            TaskManager.execTaskOnUIThreadDelay(
                { loadAd() },
                lazyInitSecond * 1000L
            )
        } else {
            LogUtil.e(TAG, "mediationConfig配置关闭，不请求")
        }

    }

    fun loadAd(entrance: String = this.entrance, isRetry: Boolean = false) {
        // The switch is re-read on every call, so a config change takes effect on the next load or
        // retry.
        val config = MediationConfigManager.getConfig("MAX", "inter")
        if (!config.isSwitchOn) {
            LogUtil.e(TAG, "mediationConfig配置关闭，不请求")
            return
        }
        if (loading) {
            LogUtil.e(TAG, "adLoading no request")
            return
        }
        if (!isRetry) {
            retryCount = 0.0
        }

        // With networkName cleared and revenue zeroed, network reads "" and revenue 0.0 until the
        // next onAdLoaded.
        networkName = null
        loading = true
        impressionRevenue = 0.0
        val adType = AD_TYPE_SAVE_WALLPAPER
        LogUtil.e(TAG, "loadAd")
        // Saved so the asynchronous callbacks report under this entrance.
        this.entrance = entrance
        AdStatistics.onAdRequest(
            entrance,
            adType,
            null
        )
        interstitialAd.loadAd()
    }

    /**
     * Destroys the current ad, zeroes revenue and loads a new one into a fresh ad object.
     */
    fun loadAdByDestory(entrance: String = this.entrance, isRetry: Boolean = false) {
        // The old ad is destroyed and a new one built with the same listener. loading is forced
        // false so the following loadAd passes its guard even if a request was outstanding.
        interstitialAd.destroy()
        interstitialAd = MaxInterstitialAd(adUnitId, activity).apply { setListener(maxListener) }
        impressionRevenue = 0.0
        loading = false
        LogUtil.e(TAG, "loadAdByDestory")
        loadAd(entrance, isRetry)
    }

    fun showAd(entrance: String, closeListener: AdCloseListener?): Boolean {
        // Entrance and listener are stored before the readiness check, so a failed show or a later
        // load failure still reports to this caller.
        this.entrance = entrance
        this.closeListener = closeListener
        // When not ready, the getter has already called loadAd; the loadAd in the else branch is
        // then normally stopped by the loading guard, so one request goes out.
        if (isAdReady) {
            // The placement is the install-day count as text.
            interstitialAd.showAd(StatAppUtil.getInstallDays().toString())
            return true
        } else {
            loadAd(entrance)
            // false means nothing was shown. The close listener stays set, so a later load failure
            // will report adClose(false) to it.
            return false
        }
    }

    override val statisticAdType: String = AD_TYPE_SAVE_WALLPAPER

}

/**
 * File-private log tag for this holder.
 */
private const val TAG = "applovin_inter"

/**
 * Module-internal type label attached to every interstitial statistic.
 */
internal const val AD_TYPE_SAVE_WALLPAPER = "mobpub_media_screen"
