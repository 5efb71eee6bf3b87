/*
 * Drives one TopOn interstitial placement through load, show and reload. The constructor wires the
 * SDK listeners and pass-through user data, then schedules the first load after the mediation
 * config's delay if the config is switched on; each later loadAd checks that switch again. State
 * changes happen in interListener. A load records network, placement and revenue from
 * checkAdStatus, and a failure hands off to loadAdWhenError. A close or a video error starts the
 * next load at once. showAd keeps the close listener for onInterstitialAdClose and shows only when
 * the SDK already holds an ad; otherwise it starts a load.
 */
package ads.topon

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialExListener
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.ad.common.interf.BaseAdTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import ads.mediation.config.MediationConfigManager
import app.platform.base.feature.ads.statistics.AdStatistics
import baselib.util.storage.DeviceIdentity
import java.lang.ref.WeakReference

/**
 * TopOn插页广告
 */
class TopOnInterstitialAd(private val adId: String): BaseAdTool("inter", "topon_inter") {
    private val interstitial = ATInterstitial(BaseLibApp.getAppContext(), adId)
    /**
     * Replaced on each showAd, so only the latest caller hears the close; a collected listener
     * gets no call.
     */
    private var adCloseListenerRef: WeakReference<RewardAdCloseListener>? = null
    private val sourceStatusListener by lazy { TopOnAdSourceListener(this) }

    private val interListener = object : ATInterstitialExListener {
        override fun onInterstitialAdLoaded() {
            // Uses the top cached ad's info; if the status or its info is null, network and
            // placement id become null and curRevenue 0.0.
            val currentCheckedResult = interstitial.checkAdStatus()
            val adInfo = currentCheckedResult?.getATTopAdInfo()
            adNetwork = adInfo?.let { TopOnAdUtil.getNetworkName(it) }
            thirdPartyAdId = adInfo?.networkPlacementId
            curRevenue = adInfo?.publisherRevenue?.toDouble() ?: 0.0
            onAdLoaded()
            LogUtil.i(tag, "onInterstitialAdLoaded adNetwork = $adNetwork, thirdPartyAdId = $thirdPartyAdId")
            AdStatistics.onLoaded(entrance, statisticAdType, adNetwork, thirdPartyAdId)
        }

        override fun onInterstitialAdLoadFail(adError: AdError?) {
            LogUtil.e(tag, "onInterstitialAdLoadFail error = ${adError?.fullErrorInfo}")
            onAdLoadError()
            AdStatistics.onLoadFailed(entrance, statisticAdType, adError?.printStackTrace() ?: "")
            // Retrying after a failure is left to loadAdWhenError rather than calling loadAd here.
            loadAdWhenError()
        }

        override fun onInterstitialAdClicked(entity: ATAdInfo?) {
            LogUtil.i(tag, "onInterstitialAdClicked adInfo = $entity")
            AdStatistics.onAdClicked(entrance, statisticAdType, adNetwork, thirdPartyAdId)
        }

        override fun onInterstitialAdShow(entity: ATAdInfo?) {
            onAdShow()
            LogUtil.i(tag, "onInterstitialAdShow adInfo = $entity")
            // revenue is curRevenue from the last load, while reportAdShow uses the revenue in
            // this callback's own adInfo.
            AdStatistics.logPlayStart(entrance, statisticAdType, adNetwork, thirdPartyAdId, revenue)
            TopOnAdUtil.reportAdShow(entity)
        }

        override fun onInterstitialAdClose(entity: ATAdInfo?) {
            onAdClose()
            LogUtil.i(tag, "onInterstitialAdClose adInfo = $entity, closeListener = ${adCloseListenerRef?.get()}")
            // Passes true and 0 however the ad ended.
            adCloseListenerRef?.get()?.adClose(true, 0)
            AdStatistics.onAdClosed(entrance, statisticAdType, adNetwork, thirdPartyAdId)
            // Preloads the next ad; loadAd returns early if the config is off or a load is
            // running.
            loadAd(BaseLibApp.getCurrentActivity())
        }

        override fun onInterstitialAdVideoStart(entity: ATAdInfo?) {
            //视频广告开播
            LogUtil.i(tag, "onInterstitialAdVideoStart adInfo = $entity")
        }

        override fun onInterstitialAdVideoEnd(entity: ATAdInfo?) {
            //视频广告播放完毕
            LogUtil.i(tag, "onInterstitialAdVideoEnd adInfo = $entity")
        }

        override fun onInterstitialAdVideoError(adError: AdError?) {
            //视频广告播放失败
            onAdShowError()
            LogUtil.e(tag, "onInterstitialAdVideoError adInfo = ${adError?.fullErrorInfo}")
            AdStatistics.onVideoError(entrance, statisticAdType, adNetwork, thirdPartyAdId)
            loadAd(BaseLibApp.getCurrentActivity())
        }

        override fun onDeeplinkCallback(entity: ATAdInfo?, isSuccess: Boolean) {
            LogUtil.i(tag, "onDeeplinkCallback adInfo = $entity, isSuccess = $isSuccess")
        }

        override fun onDownloadConfirm(p0: Context?, entity: ATAdInfo?, confirmInfo: ATNetworkConfirmInfo?) {
            LogUtil.i(tag, "onDownloadConfirm adInfo = $entity, confirmInfo = $confirmInfo")
        }
    }

    init {
        interstitial.setAdListener(interListener)
        interstitial.setAdSourceStatusListener(sourceStatusListener)
        //传递透传参数
        val userMap = HashMap<String, Any>()
        // Fixed to the device uuid at construction, unlike the global map TopOnAdUtil can later
        // replace.
        userMap["user_id"] = DeviceIdentity.getInstance().uuid
        userMap["user_custom_data"] = BaseLibApp.getAppContext().packageName
        interstitial.setLocalExtra(userMap)
        entrance = AdStatistics.currentEntrance()
        val mediationConfig = MediationConfigManager.getConfig("TOPON", "inter")
        // lazyInitSecond is in seconds, e.g. 3 delays the first load by 3000 ms on the UI thread;
        // the application context is used when no activity is current.
        if (mediationConfig.isSwitchOn) {
            val lazyTime = mediationConfig.lazyInitSecond
            LogUtil.e(tag, "延迟 $lazyTime s加载广告")
            TaskManager.execTaskOnUIThreadDelay({ loadAd(BaseLibApp.getCurrentActivity() ?: BaseLibApp.getAppContext()) }, lazyTime * 1000L)
        } else {
            LogUtil.e(tag, "mediationConfig配置关闭，不请求")
        }
    }

    override val revenue: Double
        get() = curRevenue

    /**
     * 检测是否已经有可用的广告缓存，没有则尝试重新加载
     *
     * @return true 有可用广告缓存；false 无可用广告缓存。
     */
    override val isAdReady: Boolean get() {
        // Reading this property has a side effect: with no cached ad it starts a load, so polling
        // it keeps the cache filling.
        val isReady = interstitial.isAdReady
        LogUtil.i(tag, "isAdReady = $isReady")
        if (!isReady) {
            //尝试重新加载广告
            loadAd(BaseLibApp.getCurrentActivity())
        }
        return isReady
    }

    /**
     * 查询当前是否正在load广告
     */
    override val isLoading: Boolean get() {
        val currentCheckedResult = interstitial.checkAdStatus()
        return currentCheckedResult?.isLoading ?: false
    }

    /**
     * 加载广告
     */
    override fun loadAd(context: Context?) {
        val mediationConfig = MediationConfigManager.getConfig("TOPON", "inter")
        // Checked on every load, so turning the config off also stops the reloads after close and
        // error.
        if (!mediationConfig.isSwitchOn) {
            LogUtil.e(tag, "mediationConfig配置关闭，不请求")
            return
        }
        // super.loadAd runs before the in-progress check, so it is reached even when the SDK
        // request is then skipped.
        super.loadAd(context)
        val isLoading = this.isLoading
        LogUtil.i(tag, "loadAd isLoading = $isLoading")
        // Returning here avoids a second onLoadStart statistic and a duplicate SDK request.
        if (isLoading) {
            return
        }
        AdStatistics.onLoadStart(entrance, statisticAdType, null)
        //load广告
        interstitial.load(context)
    }

    override fun resetErrorAndLoad(context: Context?) {
        LogUtil.i(tag, "resetErrorAndLoad")
        loadAd(context)
    }

    /**
     * 显示插页广告
     * @param container 广告展示容器
     */
    override fun showAd(entrance: String, adCloseListener: RewardAdCloseListener, activity: Activity?, container: ViewGroup?) {
        super.showAd(entrance, adCloseListener, activity, container)
        LogUtil.i(tag, "showAd activity = ${activity?.javaClass?.simpleName}, closeListener = $adCloseListener")
        //弱引用，防止内存泄露
        this.adCloseListenerRef = WeakReference(adCloseListener)
        // Asks the SDK directly instead of isAdReady, which would start a load; when nothing is
        // ready no ad shows, the listener is not called, and a load starts unless one is running.
        if (interstitial.isAdReady) {
            LogUtil.i(tag, "interAd ready, show")
            interstitial.show(activity)
        } else {
            LogUtil.i(tag, "interAd not ready")
            val isLoading = this.isLoading
            if (!isLoading) {
                loadAd(activity)
            }
        }
    }

    override val network: String
        get() = "TopOn"

    /**
     * Same string as passed to the BaseAdTool constructor; it is the ad type in every AdStatistics
     * call.
     */
    override val statisticAdType: String
        get() = "topon_inter"


    /**
     * Reads only the tool's tag and curRevenue, for logging; it changes no state.
     */
    private class TopOnAdSourceListener(private val ad: TopOnInterstitialAd): ATAdSourceStatusListener {
        override fun onAdSourceBiddingAttempt(entity: ATAdInfo?) {
            LogUtil.i(ad.tag, "onAdSourceBiddingAttempt adInfo = $entity")
        }

        override fun onAdSourceBiddingFilled(entity: ATAdInfo?) {
            LogUtil.i(ad.tag, "onAdSourceBiddingFilled adInfo = $entity")
        }

        override fun onAdSourceBiddingFail(entity: ATAdInfo?, adError: AdError?) {
            LogUtil.e(ad.tag, "onAdSourceBiddingFail adInfo = $entity, error = ${adError?.fullErrorInfo}")
        }

        override fun onAdSourceAttempt(entity: ATAdInfo?) {
            LogUtil.i(ad.tag, "onAdSourceAttempt adInfo = $entity")
        }

        override fun onAdSourceLoadFilled(entity: ATAdInfo?) {
            LogUtil.i(ad.tag, "onAdSourceLoadFilled adInfo = $entity, curRevenue = ${ad.curRevenue}")
        }

        override fun onAdSourceLoadFail(entity: ATAdInfo?, adError: AdError?) {
            LogUtil.e(ad.tag, "onAdSourceLoadFail  adInfo = $entity, error = ${adError?.fullErrorInfo}")
        }
    }
}
