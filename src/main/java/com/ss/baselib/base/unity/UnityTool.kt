package com.ss.baselib.base.unity

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import ads.bigo.open.BigoInterstitialAdapter
import ads.bigo.open.BigoOpenAd
import ads.bigo.open.BigoRewardAd
import ads.bigo.open.callback.AdCallback
import ads.topon.TopOnAdUtil
import app.ads.mediation.compare.AdRevenueComparer
import app.ads.mediation.format.BannerAdHolder
import app.util.AppPrefs
import app.ads.mediation.format.InterstitialAdHolder
import app.ads.mediation.format.OpenAdController
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.adListener.AdCloseListener
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.ad.common.interf.IBidding
import com.ss.baselib.base.util.LogUtil

/**
 * The app's one door to the ads: builds the ad units of every network and shows the rewarded,
 * interstitial and open ads of whichever network pays most.
 */
object UnityTool {
    private const val TAG = "UnityTool"

    /** Set once Home has started the ad SDKs. */
    @JvmField
    var isLoadingFinish = false

    private var initData: InitData? = null

    private var applovinInterTool: InterstitialAdHolder? = null
    private var applovinOpenAd: OpenAdController? = null
    private var bannerAdHolder: BannerAdHolder? = null
    private var bigoRewardAdTool: BigoRewardAd? = null
    private var bigoInterAdTool: BigoInterstitialAdapter? = null
    private var bigoOpenAdTool: BigoOpenAd? = null

    /** The caller waiting for the ad on screen; each is told once. */
    private var rewardListener: RewardAdCloseListener? = null
    private var interListener: AdCloseListener? = null

    /** Handed to the ad tools (TopOn keeps only a weak reference, so these stay held here). */
    private val rewardClose = RewardAdCloseListener { fromAd, rewardCount ->
        val listener = rewardListener
        rewardListener = null
        // every two rewarded videos watched give five raffles (the lottery tab's tip)
        if (fromAd) AppPrefs.incrementWatchAdCount()
        listener?.adClose(fromAd, rewardCount)
    }
    private val interClose = AdCloseListener { fromAd ->
        val listener = interListener
        interListener = null
        listener?.adClose(fromAd)
    }
    private val toponInterClose = RewardAdCloseListener { fromAd, _ -> interClose.adClose(fromAd) }

    @JvmStatic
    fun getInitData(): InitData = initData ?: InitData(BaseLibApp.getAppContext()).also { initData = it }

    /** The MAX open ad unit. */
    @JvmStatic
    fun initOpenAdUnit(activity: Activity) {
        if (applovinOpenAd == null) {
            applovinOpenAd = OpenAdController(getInitData().getMaxOpenUnitId())
        }
        applovinOpenAd?.preloadOpenAd(activity)
    }

    /** The MAX interstitial unit. */
    @JvmStatic
    fun initAdUnit(activity: Activity?) {
        if (applovinInterTool == null && activity != null) {
            applovinInterTool = InterstitialAdHolder(activity, getInitData().getMaxInterUnitId())
        }
    }

    @JvmStatic
    fun initBigoAdUnit(context: Context?) {
        val data = getInitData()
        if (bigoRewardAdTool == null) bigoRewardAdTool = BigoRewardAd(data.getBigoRewardSlotId())
        if (bigoInterAdTool == null) {
            bigoInterAdTool = BigoInterstitialAdapter(context ?: BaseLibApp.getAppContext(), data.getBigoInterSlotId())
        }
    }

    @JvmStatic
    fun initBigoOpenAd() {
        if (bigoOpenAdTool == null) bigoOpenAdTool = BigoOpenAd(getInitData().getBigoOpenSlotId())
    }

    /** Puts the MAX banner at the bottom of this activity. */
    @JvmStatic
    fun initBannerAdUnit(activity: Activity) {
        bannerAdHolder?.destroy()
        bannerAdHolder = BannerAdHolder(activity, getInitData().getMaxBannerUnitId()).also { it.showBanner() }
    }

    @JvmStatic
    fun getBigoRewardAdTool(): BigoRewardAd? = bigoRewardAdTool

    @JvmStatic
    fun getBigoInterAdTool(): BigoInterstitialAdapter? = bigoInterAdTool

    @JvmStatic
    fun getBigoOpenAdTool(): BigoOpenAd? = bigoOpenAdTool

    /** The app has no MAX rewarded unit. */
    @JvmStatic
    fun getApplovinRewardTool(): IBidding? = null

    @JvmStatic
    fun getApplovinInterTool(): InterstitialAdHolder? = applovinInterTool

    /** The MAX open ad takes no part in the revenue comparison. */
    @JvmStatic
    fun getApplovinOpenAdTool(): IBidding? = null

    @JvmStatic
    fun isShowingAdmobOpenAd(): Boolean = applovinOpenAd?.isShowingAd() ?: false

    /** Drops the loser's ad of a comparison and loads a new one. */
    @JvmStatic
    fun destroyAdAndLoadNew(sourceName: String, adType: String) {
        when (sourceName) {
            "Bigo" -> when (adType) {
                "reward" -> bigoRewardAdTool?.loadAdByDestory()
                "inter" -> bigoInterAdTool?.loadAdByDestory()
                "open" -> bigoOpenAdTool?.loadAdByDestory()
            }
            "MAX" -> if (adType == "inter") applovinInterTool?.loadAdByDestory()
            "TOPON" -> TopOnAdUtil.resetErrorAndLoad(adType, BaseLibApp.getCurrentContext())
        }
    }

    @JvmStatic
    fun showBigoOpenAd(entrance: String, callback: AdCallback) {
        val tool = bigoOpenAdTool
        if (tool != null && tool.isAdReady) tool.showAdWithEntrance(entrance, callback) else callback.onDismissed()
    }

    /**
     * Shows the rewarded ad of the network that pays most; the listener hears (true, 1) once a
     * watched ad closes, and (false, 0) when none can be shown.
     */
    @JvmStatic
    fun showRewardAD(isNeedReward: Boolean, entrance: String, listener: RewardAdCloseListener) {
        rewardListener = listener
        val winner = AdRevenueComparer.getMoreRevenueByAdType("reward")
        LogUtil.i(TAG, "showRewardAD entrance = $entrance, isNeedReward = $isNeedReward, winner = $winner")
        val bigo = bigoRewardAdTool
        when {
            winner == "Bigo" && bigo != null && bigo.isAdReady -> bigo.showAd(entrance, rewardClose)
            winner == "TOPON" && TopOnAdUtil.isAdReady("reward") ->
                TopOnAdUtil.showAd("reward", entrance, rewardClose, BaseLibApp.getCurrentActivity())
            else -> rewardClose.adClose(false, 0)
        }
    }

    /**
     * Shows the interstitial of the network that pays most; the listener hears true once it
     * closes, false when none can be shown.
     */
    @JvmStatic
    fun showFullVideoAD(isNeedReward: Boolean, entrance: String, listener: AdCloseListener) {
        interListener = listener
        val winner = AdRevenueComparer.getMoreRevenueByAdType("inter")
        LogUtil.i(TAG, "showFullVideoAD entrance = $entrance, isNeedReward = $isNeedReward, winner = $winner")
        val bigo = bigoInterAdTool
        val shown = when {
            winner == "Bigo" && bigo != null && bigo.isAdReady -> true.also { bigo.showAd(entrance, interClose) }
            winner == "TOPON" && TopOnAdUtil.isAdReady("inter") -> true.also {
                TopOnAdUtil.showAd("inter", entrance, toponInterClose, BaseLibApp.getCurrentActivity())
            }
            winner == "MAX" -> applovinInterTool?.showAd(entrance, interClose) ?: false
            else -> false
        }
        if (!shown) interClose.adClose(false)
    }

    @JvmStatic
    fun removeRewardListener() {
        rewardListener = null
    }

    @JvmStatic
    fun removeInterListener() {
        interListener = null
    }

    @JvmStatic
    fun getNetTimeStamp(): Long = System.currentTimeMillis()

    @JvmStatic
    fun vibrate() {
        val vibrator = BaseLibApp.getAppContext().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION") vibrator.vibrate(50)
        }
    }
}
