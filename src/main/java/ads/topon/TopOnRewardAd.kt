/*
 * Wraps one TopOn rewarded-video placement behind BaseAdTool. It loads after a configured delay
 * and loads again after a close, a play failure or a load failure. The single ATRewardVideoAd
 * reports to two nested listener objects, which write back into this wrapper's shared fields:
 * rewardState, adNetwork, thirdPartyAdId and curRevenue. loadAd checks the mediation switch and
 * the SDK's loading flag before it sends a request. showAd stores the close listener and shows the
 * ad only when one is ready, and the closed callback hands rewardState to that listener.
 */
package ads.topon

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoExListener
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.ad.common.interf.BaseAdTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import ads.mediation.config.MediationConfigManager
import app.platform.base.feature.ads.statistics.AdStatistics
import baselib.util.storage.DeviceIdentity

class TopOnRewardAd(private val adId: String) : BaseAdTool("reward", "topon_reward") {

    /**
     * Stored by showAd only when it gets a non-null activity, and stored even if no ad is ready;
     * it is never cleared, so a close always reports to the listener from the most recent such
     * call.
     */
    private var closeListener: RewardAdCloseListener? = null

    //1代表已发放广告奖励，0代表未发放广告奖励
    private var rewardState: Int = 0

    /**
     * Called only from onRewardedVideoAdFailed; the retry policy itself belongs to the base
     * class's loadAdWhenError.
     */
    private fun loadAdAfterError() {
        loadAdWhenError()
    }

    /**
     * Declaration order matters: these delegates are created before rewardVideoAd's initializer
     * runs and reads them; declared after it, the delegate would still be null at that point.
     */
    private val videoListener by lazy {
        RewardVideoListener(this)
    }
    private val sourceListener by lazy {
        SourceStatusListener(this)
    }
    /**
     * Built once per wrapper and reused for every load and show; the local extra map sends the
     * device uuid and the app package name with each request.
     */
    private val rewardVideoAd: ATRewardVideoAd = run {
        val ad = ATRewardVideoAd(BaseLibApp.getAppContext(), adId)
        ad.setAdListener(createVideoListener())
        ad.setAdSourceStatusListener(createSourceListener())
        //user customized info
        val map = HashMap<String, Any>()
        map["user_id"] = DeviceIdentity.getInstance().uuid
        map["user_custom_data"] = BaseLibApp.getAppContext().packageName
        ad.setLocalExtra(map)
        ad
    }

    /**
     * Runs after the property initializers, so the delayed load below already has rewardVideoAd.
     * Example: lazyInitSecond = 3 posts the load to the UI thread 3000 ms later, using the
     * application context when there is no current activity.
     */
    init {
        entrance = AdStatistics.getEntrance()

        //  检查是否需要延迟初始化
        val mediationConfig = MediationConfigManager.getConfig("TOPON", "reward")
        // When the switch is off, loadAd refuses as well, so this placement never requests an ad
        // until the config says otherwise.
        if (mediationConfig.isSwitchOn) {
            val lazySecond = mediationConfig.lazyInitSecond
            LogUtil.e(tag, "延迟 $lazySecond s加载广告")
            TaskManager.execTaskOnUIThreadDelay({
                loadAd(BaseLibApp.getCurrentContext() ?: BaseLibApp.getAppContext())
            }, lazySecond * 1000L)
        } else {
            LogUtil.e(tag, "mediationConfig配置关闭，不请求")
        }
    }

    private fun createVideoListener(): ATRewardVideoListener {
        return videoListener
    }

    private fun createSourceListener(): ATAdSourceStatusListener {
        return sourceListener
    }

    /**
     * Holds curRevenue as last set by onAdSourceLoadFilled or onRewardedVideoAdLoaded, or 0.0 when
     * the SDK gave no revenue.
     */
    override val revenue: Double
        get() = curRevenue

    override val network: String
        get() = "TopOn"

    /**
     * Reading this has a side effect: a not-ready answer starts loadAd, and loadAd's isLoading
     * guard keeps repeated polling from sending duplicate requests.
     */
    override val isAdReady: Boolean get() {
        val isAdReady = rewardVideoAd.isAdReady
        LogUtil.i(tag, "isAdReady = $isAdReady")
        if (!isAdReady) {
            loadAd(BaseLibApp.getCurrentContext())
        }
        return isAdReady
    }

    override val isLoading: Boolean get() {
        val adStatusInfo = rewardVideoAd.checkAdStatus()
        // A null status counts as not loading, so loadAd then goes ahead with a request.
        return adStatusInfo?.isLoading ?: false
    }

    override fun showAd(entrance: String, adCloseListener: RewardAdCloseListener, activity: Activity?, container: ViewGroup?) {
        super.showAd(entrance, adCloseListener, activity, container)
        LogUtil.i(tag, "showAd activity = ${activity?.javaClass?.simpleName}, closeListener = $adCloseListener")
        // Returns before the listener is stored, so the caller gets no adClose for this call.
        if (activity == null) return
        closeListener = adCloseListener
        // No ad ready means nothing is shown and adClose is never called; callers must check
        // isAdReady first to avoid waiting forever.
        if (!rewardVideoAd.isAdReady) {
            return
        }
        rewardVideoAd.show(activity)
    }

    /**
     * Order of checks: mediation switch, then base bookkeeping, then the SDK loading flag, and
     * only then the statistics log and the SDK load.
     */
    override fun loadAd(context: Context?) {
        val mediationConfig = MediationConfigManager.getConfig("TOPON", "reward")
        if (!mediationConfig.isSwitchOn) {
            LogUtil.e(tag, "mediationConfig配置关闭，不请求")
            return
        }
        super.loadAd(context)
        val loading = this.isLoading
        LogUtil.i(tag, "loadAd isLoading = $loading")
        if (loading) {
            return
        }
        AdStatistics.logLoad(entrance, statisticAdType, null)
        rewardVideoAd.load(context)
    }

    /**
     * Here this is just a plain loadAd; no error state is kept locally to reset.
     */
    override fun resetErrorAndLoad(context: Context?) {
        LogUtil.i(tag, "resetErrorAndLoad")
        loadAd(context)
    }

    override val statisticAdType: String = "topon_reward"


    /**
     * Holds a strong reference to its wrapper and turns each SDK callback into state changes,
     * statistics calls and reloads.
     */
    class RewardVideoListener(private val rewardAd: TopOnRewardAd) : ATRewardVideoExListener {
        override fun onReward(p0: ATAdInfo?) {
            LogUtil.i(rewardAd.tag, "onReward $p0")
            // A value of 1 lasts until the next load succeeds or fails, and the close callback
            // reports it.
            rewardAd.rewardState = 1
        }

        override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo?) {
            LogUtil.i(rewardAd.tag, "onRewardedVideoAdPlayStart")
            rewardAd.onAdShow()
            // Revenue logged here is the value captured when the ad loaded.
            AdStatistics.logPlayStart(
                rewardAd.entrance,
                rewardAd.statisticAdType,
                rewardAd.adNetwork,
                rewardAd.thirdPartyAdId,
                rewardAd.revenue
            )
            TopOnAdUtil.reportAdShow(atAdInfo)
        }

        override fun onRewardedVideoAdPlayEnd(p0: ATAdInfo?) {
            LogUtil.i(rewardAd.tag, "onRewardedVideoAdPlayEnd")
        }

        override fun onRewardedVideoAdPlayFailed(adError: AdError?, atAdInfo: ATAdInfo?) {
            // Clears the showing flag but does not call closeListener, so a caller waiting for
            // adClose hears nothing on a play failure.
            rewardAd.isShowing = false
            LogUtil.e(rewardAd.tag, "onRewardedVideoAdPlayFailed  error = ${adError?.fullErrorInfo}, adInfo = $atAdInfo")
            AdStatistics.logPlayFailed(
                rewardAd.entrance,
                rewardAd.statisticAdType,
                rewardAd.adNetwork,
                rewardAd.thirdPartyAdId
            )
            //尝试加载下一条广告
            rewardAd.loadAd(BaseLibApp.getCurrentContext())
        }

        override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo?) {
            LogUtil.i(rewardAd.tag, "onRewardedVideoAdPlayClicked")
            AdStatistics.logClick(
                rewardAd.entrance,
                rewardAd.statisticAdType,
                rewardAd.adNetwork,
                rewardAd.thirdPartyAdId
            )
        }

        override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo?) {
            rewardAd.isShowing = false
            LogUtil.i(rewardAd.tag, "onRewardedVideoAdClosed closeListener = ${rewardAd.closeListener}")
            // true plus the reward state: for example, a user who closes before onReward fires
            // gets rewardState 0.
            rewardAd.closeListener?.adClose(true, rewardAd.rewardState)
            AdStatistics.logClose(
                rewardAd.entrance,
                rewardAd.statisticAdType,
                rewardAd.adNetwork,
                rewardAd.thirdPartyAdId
            )
            // Starts preloading the next ad; its onRewardedVideoAdLoaded resets rewardState to 0.
            rewardAd.loadAd(BaseLibApp.getCurrentContext())
        }

        override fun onAgainReward(p0: ATAdInfo?) {
            LogUtil.i(rewardAd.tag, "onAgainReward")
        }

        override fun onRewardedVideoAdAgainPlayStart(atAdInfo: ATAdInfo?) {
            LogUtil.i(rewardAd.tag, "onRewardedVideoAdAgainPlayStart")
            // A repeat play is logged as another play start at the same revenue.
            AdStatistics.logPlayStart(
                rewardAd.entrance,
                rewardAd.statisticAdType,
                rewardAd.adNetwork,
                rewardAd.thirdPartyAdId,
                rewardAd.revenue
            )
        }

        override fun onRewardedVideoAdAgainPlayEnd(p0: ATAdInfo?) {
            LogUtil.i(rewardAd.tag, "onRewardedVideoAdAgainPlayEnd")
        }

        override fun onRewardedVideoAdAgainPlayFailed(p0: AdError?, p1: ATAdInfo?) {
            LogUtil.e(rewardAd.tag, "onRewardedVideoAdAgainPlayFailed")
            // Unlike the first-play failure, this one neither clears isShowing nor reloads.
            AdStatistics.logPlayFailed(
                rewardAd.entrance,
                rewardAd.statisticAdType,
                rewardAd.adNetwork,
                rewardAd.thirdPartyAdId
            )
        }

        override fun onRewardedVideoAdAgainPlayClicked(atAdInfo: ATAdInfo?) {
            LogUtil.i(rewardAd.tag, "onRewardedVideoAdAgainPlayClicked")
            AdStatistics.logClick(
                rewardAd.entrance,
                rewardAd.statisticAdType,
                rewardAd.adNetwork,
                rewardAd.thirdPartyAdId
            )
        }

        override fun onDownloadConfirm(context: Context?, adInfo: ATAdInfo?, adMediaInfo: ATNetworkConfirmInfo?) {
            LogUtil.i(rewardAd.tag, "onDownloadConfirm, confirmInfo = $adMediaInfo")
        }

        override fun onDeeplinkCallback(adInfo: ATAdInfo?, isSuccess: Boolean) {
            LogUtil.i(rewardAd.tag, "onDeeplinkCallback, isSuccess = $isSuccess")
        }

        override fun onRewardedVideoAdLoaded() {
            // A fresh ad starts with no reward granted.
            rewardAd.rewardState = 0
            // Network, placement and revenue come from the SDK's top cached ad; with no status,
            // the first two become null and revenue becomes 0.0.
            val adInfo = rewardAd.rewardVideoAd.checkAdStatus()?.getATTopAdInfo()
            rewardAd.adNetwork = adInfo?.let { TopOnAdUtil.getNetworkName(it) }
            rewardAd.thirdPartyAdId = adInfo?.networkPlacementId
            rewardAd.curRevenue = adInfo?.publisherRevenue ?: 0.0
            rewardAd.onAdLoaded()
            LogUtil.i(rewardAd.tag, "onRewardedVideoAdLoaded adNetwork = ${rewardAd.adNetwork}, thirdPartyAdId = ${rewardAd.thirdPartyAdId}")
            AdStatistics.logLoaded(
                rewardAd.entrance,
                rewardAd.statisticAdType,
                rewardAd.adNetwork,
                rewardAd.thirdPartyAdId
            )
        }

        override fun onRewardedVideoAdFailed(adError: AdError?) {
            LogUtil.e(rewardAd.tag, "onRewardedVideoAdFailed error = ${adError?.fullErrorInfo}")
            // Resets the reward state so a stale 1 is not reported for the next ad.
            rewardAd.rewardState = 0
            AdStatistics.logLoadFailed(
                rewardAd.entrance,
                rewardAd.statisticAdType,
                adError?.printStackTrace() ?: ""
            )
            rewardAd.loadAdAfterError()
        }
    }

    /**
     * Handles per-source waterfall events, but only fills and load failures do anything.
     */
    class SourceStatusListener(private val rewardAd: TopOnRewardAd) : ATAdSourceStatusListener {
        override fun onAdSourceAttempt(p0: ATAdInfo?) {
        }

        override fun onAdSourceLoadFilled(adInfo: ATAdInfo?) {
            // This per-source revenue can be overwritten when onRewardedVideoAdLoaded reads the
            // top ad's revenue.
            rewardAd.curRevenue = adInfo?.publisherRevenue ?: 0.0
            LogUtil.i(rewardAd.tag, "onAdSourceLoadFilled adInfo = $adInfo, curRevenue = ${rewardAd.curRevenue}")
        }

        override fun onAdSourceBiddingAttempt(p0: ATAdInfo?) {
        }

        override fun onAdSourceBiddingFilled(p0: ATAdInfo?) {
        }

        override fun onAdSourceBiddingFail(p0: ATAdInfo?, p1: AdError?) {
        }

        override fun onAdSourceLoadFail(atAdInfo: ATAdInfo?, adError: AdError?) {
            LogUtil.e(rewardAd.tag, "onAdSourceLoadFail  adInfo = $atAdInfo, error = ${adError?.fullErrorInfo}")
        }
    }
}
