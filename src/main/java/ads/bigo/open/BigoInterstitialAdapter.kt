/*
 * Wraps one Bigo interstitial slot with a single loader and request, both built in the
 * constructor. Load callbacks store the ad, its bid and its price, and every load goes through
 * loadAd. loadAd is gated by the remote mediation switch and by a loading flag, so only one
 * request is outstanding. A failed load retries itself with growing delays, closing a shown ad
 * loads the next one, and getBid exposes the latest bid to BigoBiddingNotifier.
 */
package ads.bigo.open

import android.content.Context
import com.ss.baselib.base.ad.common.adListener.AdCloseListener
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import ads.mediation.config.MediationConfigManager
import app.platform.base.feature.ads.statistics.AdStatistics
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import sg.bigo.ads.api.AdBid
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.InterstitialAdLoader
import sg.bigo.ads.api.InterstitialAdRequest

open class BigoInterstitialAdapter(context: Context, var adUnitId: String?) : RewardBiddingAd {
    var interstitialAd: InterstitialAd? = null
    /**
     * This is a Double so it can feed pow directly. It counts consecutive failures and is reset
     * only by loads that do not come from the retry path.
     */
    private var retryCount = 0.0
    private var entrance = AdStatistics.defaultEntrance()
    /**
     * Set from the request until onAdLoaded or onError runs; while it is set, loadAd returns
     * without requesting.
     */
    private var loading = false
    private var showing = false
    private var closeListener: AdCloseListener? = null
    /**
     * Holds the eCPM bid price of the last loaded ad, or 0.0 when there is none; revenue divides
     * it by 1000.
     */
    var revenueEcpm = 0.0
    var adBid: AdBid? = null
    var interactionListener: AdInteractionListener? = null
    var adRequest: InterstitialAdRequest? = null
    var adLoader: InterstitialAdLoader? = null

    init {
        interactionListener = object : AdInteractionListener {
            override fun onAdClicked() {
                LogUtil.d("applovin_bigo_inter", "onAdClicked")
                AdStatistics.logClick(entrance, statisticAdType, networkName(), null)
            }

            override fun onAdClosed() {
                showing = false
                LogUtil.d("applovin_bigo_inter", "onAdClosed")
                AdStatistics.logClose(entrance, statisticAdType, networkName(), null)
                // The close listener fires here and on display errors; a new ad is requested
                // afterwards.
                if (closeListener != null) closeListener!!.adClose(true)
                interstitialAd?.destroy()
                interstitialAd = null

                //load next ad
                loadAd()
            }

            override fun onAdError(adError: AdError) {
                showing = false
                LogUtil.e("applovin_bigo_inter", "display onAdError")
                AdStatistics.logPlayFailed(entrance, statisticAdType, networkName(), null)
                // On a display error the ad is dropped and the close listener receives false, but
                // unlike onAdClosed no new load starts here.
                interstitialAd?.destroy()
                interstitialAd = null
                closeListener?.adClose(false)
            }

            override fun onAdImpression() {
                showing = true
                LogUtil.d("applovin_bigo_inter", "onAdImpression")
                // Revenue is reported only on impression, per impression: the bid price divided by
                // 1000 (price 2.0 gives 0.002).
                AdStatistics.logPlayStart(entrance, statisticAdType, networkName(), null, null)
                //ad revenue
                AdStatistics.logRevenue(entrance, statisticAdType, networkName(), null, revenue)
                BigoRevenueTracker.reportRevenue(revenue)
            }

            override fun onAdOpened() {
                showing = true
                LogUtil.d("applovin_bigo_inter", "onAdOpened")
            }
        }
        // Built once from adUnitId and reused for every load, so later changes to adUnitId do not
        // reach requests.
        adRequest = InterstitialAdRequest.Builder().withSlotId(this.adUnitId).build()
        adLoader = InterstitialAdLoader.Builder().withAdLoadListener(object : AdLoadListener<InterstitialAd> {
            override fun onAdLoaded(interstitialAdN: InterstitialAd) {
                interstitialAd = interstitialAdN
                interstitialAdN.creativeId
                if (interstitialAd != null) {
                    interstitialAd!!.setAdInteractionListener(interactionListener)
                }
                // Kept for getBid so BigoBiddingNotifier can report a win or loss on this ad's
                // bid; a missing bid leaves revenueEcpm at 0.0.
                adBid = interstitialAdN.bid
                val bid = interstitialAdN.bid
                revenueEcpm = bid?.price ?: 0.0
                LogUtil.d("applovin_bigo_inter", "onAdLoaded: adNetwork:" + networkName() + " mRevenueEcpm:" + revenueEcpm)
                AdStatistics.logLoaded(entrance, statisticAdType, networkName(), null)
                loading = false
            }

            override fun onError(adError: AdError) {
                showing = false
                LogUtil.e("applovin_bigo_inter", "onError:errorCode:" + adError.code + " errorMsg:" + adError.message)
                // Retry loads pass byDestory true, so this count keeps growing across failures
                // instead of resetting.
                retryCount++
                loading = false
                //失败后按 2^n 秒重试, 最多 2^7 秒
                val delay = TimeUnit.SECONDS.toMillis(2.0.pow(min(7.0, retryCount)).toLong())
                AdStatistics.logLoadFailed(entrance, statisticAdType, adError.code.toString())
                // Failures 1 to 6 give delays of 2 to 64 seconds and schedule a retry. The seventh
                // gives 128 seconds, so retrying stops until another loadAd call resets the count.
                if (delay > TimeUnit.SECONDS.toMillis(64)) {
                    //没有可用广告;
                } else {
                    TaskManager.execTaskOnUIThreadDelay(
                        Runnable { loadAd(entrance, true) }, delay
                    )
                }
            }
        }).build()
        // The switch is checked here and again on every loadAd, so turning it off later also
        // blocks reloads.
        val mediationConfig = MediationConfigManager.getConfig(network, "inter")
        if (mediationConfig.isSwitchOn) {
            val lazyInitSecond: Int = mediationConfig.lazyInitSecond
            LogUtil.e("applovin_bigo_inter", "延迟 $lazyInitSecond s加载广告")
            // For example, a lazyInitSecond of 3 starts the first load 3000 ms after construction.
            TaskManager.execTaskOnUIThreadDelay(
                Runnable { loadAdDelayed() }, lazyInitSecond * 1000L
            )
        } else {
            LogUtil.e("applovin_bigo_inter", "mediationConfig配置关闭，不请求")
        }
    }


    private fun loadAdDelayed() {
        loadAd()
    }

    override fun getBid(): AdBid? {
        return adBid
    }

    override val network: String
        get() = BigoConfig.networkName

    override val statisticAdType: String
        get() = "bigo_inter"


    fun networkName(): String {
        return BigoConfig.networkName
    }

    /**
     * Stays 0.0 until an ad with a bid loads, and again after any non-retry loadAd clears
     * revenueEcpm.
     */
    override val revenue: Double
        get() = revenueEcpm / 1000

    val isAdReady: Boolean
        get() {
            // Reading this has a side effect: with no ad or an expired one, it starts a load and
            // reports false.
            if (interstitialAd == null || interstitialAd!!.isExpired) {
                loadAd()
                return false
            }
            return true
        }
    val isShowingAd: Boolean
        get() = showing

    fun showAd(entranceN: String, adCloseListener: AdCloseListener?) {
        entrance = entranceN

        closeListener = adCloseListener
        // Without a usable ad, a load starts instead, and this call never invokes the stored close
        // listener.
        if (interstitialAd == null || interstitialAd!!.isExpired) {
            loadAd()
        } else {
            interstitialAd!!.show()
        }
    }

    /**
     * Callers outside the retry path leave byDestory false, which resets the retry count, bid and
     * price. The switch and loading checks run first, so a blocked call changes nothing.
     */
    fun loadAd(entranceN: String = entrance, byDestory: Boolean = false) {
        val mediationConfig = MediationConfigManager.getConfig(network, "inter")
        if (!mediationConfig.isSwitchOn) {
            LogUtil.e("applovin_bigo_inter", "mediationConfig配置关闭，不请求")
            return
        }
        if (loading) {
            LogUtil.e("applovin_bigo_inter", "adLoading no request")
            return
        }
        if (!byDestory) {
            retryCount = 0.0
            adBid = null
            revenueEcpm = 0.0
        }
        loading = true
        LogUtil.d("applovin_bigo_inter", "loadAd")
        entrance = entranceN
        adLoader?.loadAd(adRequest)
        AdStatistics.logLoad(entrance, statisticAdType, null)
    }

    fun loadAdByDestory(entranceN: String = entrance, byDestory: Boolean = false) {
        // If a load is already running, loadAd returns early, and the adapter holds no ad until
        // that load finishes.
        if (interstitialAd != null) {
            interstitialAd!!.destroy()
        }
        interstitialAd = null
        adBid = null
        revenueEcpm = 0.0
        LogUtil.e("applovin_bigo_inter", "loadAdByDestory")
        // Passes only the entrance, so the reload resets the retry count.
        loadAd(entranceN)
    }
}
