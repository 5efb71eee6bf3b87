/*
 * Wraps a TopOn splash ad as the "topon_open" open-ad tool. The constructor builds one ATSplashAd
 * with the listener object below and attaches the device uuid and package name as local extras.
 * When the TOPON open mediation switch is on, it also schedules the first load after a configured
 * delay. Load, show, click and dismiss callbacks record the network, placement id and revenue,
 * report statistics, and pass each outcome to OpenAdManager through the overridden hooks. A
 * dismiss starts a fresh load, and so does a false isAdReady check. In debuggable builds showAd
 * needs a container, and it keeps the close listener only weakly.
 */
package ads.topon

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.ad.common.interf.BaseAdTool
import com.ss.baselib.base.ad.openad.OpenAdManager
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import ads.mediation.config.MediationConfigManager
import app.platform.base.feature.ads.statistics.AdStatistics
import baselib.util.storage.DeviceIdentity
import java.lang.ref.WeakReference

class TopOnOpenAd(private val adId: String) : BaseAdTool("open", "topon_open") {
    /**
     * Created on first use, which is the getSourceListener call in init; it only logs per-source
     * events.
     */
    private val sourceListenerLazy = lazy { TopOnOpenSourceListener(this) }
    /**
     * Held weakly so this ad does not keep the caller alive; a listener that has been collected
     * simply gets no close call.
     */
    private var closeListenerRef: WeakReference<RewardAdCloseListener>? = null

    private val splashListener = object : ATSplashAdListener {
        override fun onAdClick(adInfo: ATAdInfo?) {
            LogUtil.i(tag, "onAdClick adInfo = $adInfo")
            onAdClick()
            AdStatistics.onClick(entrance, statisticAdType, adNetwork, thirdPartyAdId)
        }

        override fun onAdDismiss(adInfo: ATAdInfo?, extra: ATSplashAdExtraInfo?) {
            onAdClose()
            LogUtil.i(tag, "onAdDismiss adInfo = $adInfo")
            // The close listener always receives false and 0 from this ad.
            closeListenerRef?.get()?.adClose(false, 0)
            AdStatistics.onClose(entrance, statisticAdType, adNetwork, thirdPartyAdId)
            //关闭后的预加载
            loadAd(BaseLibApp.getCurrentContext())
        }

        override fun onAdLoadTimeout() {
            LogUtil.i(tag, "onAdLoadTimeout")
            onAdLoadError()
            AdStatistics.onError(entrance, statisticAdType, "timeout")
        }

        override fun onAdLoaded(isTimeout: Boolean) {
            // The top cached ad's info fills network, placement id and revenue; with no info the
            // first two become null and revenue falls back to 0.0.
            val atTopNoticeInfo = splashAd.checkAdStatus()?.getATTopAdInfo()

            adNetwork = atTopNoticeInfo?.let { TopOnAdUtil.getNetworkName(atTopNoticeInfo) }
            thirdPartyAdId = atTopNoticeInfo?.networkPlacementId
            curRevenue = atTopNoticeInfo?.publisherRevenue ?: 0.0
            onAdLoaded()
            LogUtil.i(tag, "onAdLoaded isTimeout = $isTimeout, adNetwork = $adNetwork, thirdPartyAdId = $thirdPartyAdId, curRevenue = $curRevenue")
            AdStatistics.onLoaded(entrance, statisticAdType, adNetwork, thirdPartyAdId)
        }

        override fun onAdShow(adInfo: ATAdInfo?) {
            onAdShow()
            AdStatistics.onShow(entrance, statisticAdType, adNetwork, thirdPartyAdId, revenue)

            // topon广告的显示上报
            TopOnAdUtil.reportAdShow(adInfo)
        }

        override fun onNoAdError(error: AdError?) {
            LogUtil.e(tag, "onNoAdError error = ${error?.fullErrorInfo}")
            onAdLoadError()
            AdStatistics.onError(entrance, statisticAdType, error?.printStackTrace() ?: "")
            // Only the no-fill path calls loadAdWhenError; the timeout path does not.
            loadAdWhenError()
        }

    }
    /**
     * Assigned in init; the listener reads it only in callbacks that run after loading starts.
     */
    private val splashAd: ATSplashAd

    init {
        // The application context is used, so no activity is held by the SDK object.
        splashAd = ATSplashAd(BaseLibApp.getAppContext(), adId, splashListener).apply {
            setAdSourceStatusListener(getSourceListener())

            //设置透传参数
            val localExtra = mutableMapOf<String, Any>()
            localExtra["user_id"] = DeviceIdentity.getInstance().uuid
            localExtra["user_custom_data"] = BaseLibApp.getAppContext().packageName
            setLocalExtra(localExtra)

        }

        // Captured once at construction and reused by every later statistics event.
        entrance = AdStatistics.getEntrance()
        //开始加载广告
        val config = MediationConfigManager.getConfig("TOPON", "open")
        if (config.isSwitchOn) {
            val lazyLoadDelySecond = config.lazyInitSecond;
            LogUtil.e("topon_open", "延迟 " + lazyLoadDelySecond + " s加载广告");
            // The delay is in seconds, so lazyInitSecond = 3 schedules loadAdDelayed 3000 ms later
            // on the UI thread.
            TaskManager.execTaskOnUIThreadDelay({ loadAdDelayed() }, lazyLoadDelySecond * 1000L)
        } else {
            LogUtil.e(tag, "mediationConfig配置关闭，不请求");
        }
    }

    private fun loadAdDelayed() {
        // Falls back to the application context when no current context is available.
        loadAd(BaseLibApp.getCurrentContext() ?: BaseLibApp.getAppContext())
    }

    private fun getSourceListener() = sourceListenerLazy.value

    override val network get() = "TopOn"

    override val statisticAdType get() = "topon_open"

    override val revenue get() = curRevenue

    /**
     * This getter has a side effect: each check that finds no ready ad starts a load, subject to
     * the guards in loadAd.
     */
    override val isAdReady: Boolean get() {
        val isAdReady = splashAd.isAdReady
        LogUtil.i(tag, "isAdReady = $isAdReady")
        if (!isAdReady)
            loadAd(BaseLibApp.getCurrentContext())
        return isAdReady
    }

    override val isLoading: Boolean get() {
        val atAdStatusInfo = splashAd.checkAdStatus()
        return atAdStatusInfo?.isLoading ?: false
    }

    override fun loadAd(context: Context?) {
        // is switch on
        val config = MediationConfigManager.getConfig("TOPON", "open")
        // Checked on every call, so turning the switch off also stops the preloads after a dismiss
        // and after a failed isAdReady check.
        if (!config.isSwitchOn) {
            LogUtil.e("topon_open", "mediationConfig配置关闭，不请求");
            return;
        }
        // The base call runs before the isLoading check, so it runs even when no new request is
        // sent.
        super.loadAd(context)
        val isLoading = this.isLoading

        LogUtil.i(tag, "loadAd isLoading = $isLoading")
        // Skips sending a second request while the SDK is already loading.
        if (isLoading) return
        AdStatistics.onLoad(entrance, statisticAdType, null)
        splashAd.loadAd()
    }

    /**
     * Each hook runs the base handling first, then reports to OpenAdManager under "topon_open"
     * with a success flag where the result applies.
     */
    override fun onAdClose() {
        super.onAdClose()
        OpenAdManager.getInstance().onAdClosed("topon_open")
    }

    override fun onAdLoadError() {
        super.onAdLoadError()
        OpenAdManager.getInstance().onAdLoadResult("topon_open", false)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        OpenAdManager.getInstance().onAdLoadResult("topon_open", true)
    }

    override fun onAdShow() {
        super.onAdShow()
        OpenAdManager.getInstance().onAdShowResult("topon_open", true)
    }

    override fun onAdShowError() {
        super.onAdShowError()
        OpenAdManager.getInstance().onAdShowResult("topon_open", false)
    }

    override fun resetErrorAndLoad(context: Context?) {
        // Delegates straight to loadAd; this override clears no state itself.
        LogUtil.i(tag, "resetErrorAndLoad")
        loadAd(context)
    }

    override fun showAd(
        entrance: String,
        adCloseListener: RewardAdCloseListener,
        activity: Activity?,
        container: ViewGroup?
    ) {
        super.showAd(entrance, adCloseListener, activity, container)
        LogUtil.i(tag, "showAd activity = ${activity?.javaClass?.simpleName}, closeListener = $adCloseListener")
        // Only debuggable builds throw on a null container; other builds pass the null container
        // on to the SDK.
        if (AppUtils.isDebuggable(activity ?: BaseLibApp.getAppContext()) && container == null) {
            LogUtil.e("admob_open", "TopOn Open Ad must show on container")
            throw IllegalArgumentException("TopOn Open Ad must show on container")
        }
        // Stored before show so the dismiss callback can reach it.
        closeListenerRef = WeakReference(adCloseListener)
        splashAd.show(activity, container)
    }

}
