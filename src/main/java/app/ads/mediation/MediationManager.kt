/*
 * Coordinates ad SDK startup and shared ad helpers as a singleton. initSdk loads ad configuration
 * and then starts AppLovin, Bigo and TopOn in turn. Each SDK's completion callback, or its
 * already-initialized shortcut, hands off to UnityTool to set up ad units. Bigo units are gated by
 * the country check in isRuUser. The ad holders call back into this object to normalize network
 * names, extract placement IDs and report impression revenue.
 */
package app.ads.mediation

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import ads.topon.TopOnAdUtil
import app.ads.mediation.format.TraceUtil
import com.applovin.mediation.MaxAd
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import ads.mediation.report.AdEventReporter
import analytics.EventTracker
import baselib.util.storage.DeviceIdentity
import ads.mediation.revenue.AdRevenueReporter
import java.util.Locale
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig
import sdk.ads.setup.loader.AdConfigLoader

object MediationManager {

    /**
     * Read only by isRuUser, and only in debuggable builds: there, true lets Bigo ads load
     * whatever the country.
     */
    var bigoAdEnabled = true

    /**
     * 初始化 Applovin 广告 SDK
     */
    private fun initApplovin(activity: Activity) {
        // An SDK that is already initialized skips configuration and goes straight to the
        // post-init work, so a repeated call still sets up the ad units.
        val sdk = AppLovinSdk.getInstance(activity)
        if (sdk.isInitialized) {
            onApplovinInitSuccess(activity)
            return
        }

        // 设置 AppLovin SDK 配置
        sdk.mediationProvider = AppLovinMediationProvider.MAX
        // Verbose SDK logging follows the app's debuggable flag, so release builds stay quiet.
        sdk.settings.setVerboseLogging(AppUtils.isDebuggable(activity))

        // 初始化 AppLovin SDK
        sdk.settings.setExtraParameter("initialization_delay_ms", "0")
        // Initialization is asynchronous; ad unit setup only happens once this callback fires.
        sdk.initializeSdk { configuration -> onApplovinInitialized(activity, configuration) }
    }

    /**
     * Applovin 初始化完成回调
     */
    private fun onApplovinInitialized(activity: Activity, configuration: AppLovinSdkConfiguration) {
        // The configuration is ignored, so the fresh-init path and the already-initialized path
        // run the same post-init steps.
        onApplovinInitSuccess(activity)
    }

    /**
     * Applovin 初始化成功
     */
    private fun onApplovinInitSuccess(activity: Activity) {
        LogUtil.d("applovin_sdk", "applovin init success")
        // The user identifier is set only when a UUID exists; otherwise the missing UUID is logged
        // as an analytics event and the ad units still initialize.
        if (!TextUtils.isEmpty(DeviceIdentity.getInstance().getUuid())) {
            val sdk = AppLovinSdk.getInstance(activity)
            sdk.userIdentifier = DeviceIdentity.getInstance().getUuid()
        } else {
            EventTracker.logEvent("applovin_inited_not_uuid")
        }
        TraceUtil.log("initializeSdk end")
        // Runs after the SDK is ready, in this order: the open ad unit, then the other units, then
        // the banner.
        UnityTool.initOpenAdUnit(activity)
        UnityTool.initAdUnit(activity)
        initBannerAd(activity)
    }

    /**
     * 初始化 Bigo 广告 SDK
     */
    fun initBigoAdSdk(isOpenAd: Boolean = false) {
        // If Bigo is already up, this goes directly to loading, which is still subject to the
        // isRuUser gate.
        if (BigoAdSdk.isInitialized()) {
            loadBigoAd(isOpenAd)
            LogUtil.i("TAG", "initBigoAdSdk: ---------0000")
            return
        }
        val appId = UnityTool.getInitData().getBigoAppId()
        // With no app id from the init data, Bigo is neither initialized nor loaded; only an error
        // is logged.
        if (TextUtils.isEmpty(appId)) {
            LogUtil.e("bigo_sdk", "Bigo app id 为空")
            return
        }

        val config = AdConfig.Builder().apply {
            setAppId(appId)
            setDebug(AppUtils.isDebuggable(BaseLibApp.getAppContext()))
        }.also {
            val ruHost = ShotConfigManager.getInstance().getBigoHostRu()
            LogUtil.d("bigo_sdk", "initBigoAdSdk: ruHost: $ruHost")
            // The host_rules extra is added only when the remote config supplies a non-empty host.
            if (!TextUtils.isEmpty(ruHost)) {
                it.addExtra("host_rules", ruHost)
            }
        }.build()

        // The listener carries isOpenAd through, so the asynchronous completion loads the same
        // kind of ad the caller requested.
        val listener = BigoAdSdk.InitListener {
            onBigoInitSuccess(isOpenAd)
        }

        BigoAdSdk.initialize(BaseLibApp.getAppContext(), config, listener)
    }

    private fun onBigoInitSuccess(isOpenAd: Boolean) {
        LogUtil.e("bigo_sdk", "initBigoAdSdk succ")
        loadBigoAd(isOpenAd)
    }

    private fun loadBigoAd(isOpenAd: Boolean) {
        // Loads nothing for users who fail the country check; otherwise isOpenAd chooses between
        // the Bigo open ad and the regular Bigo unit.
        if (isRuUser()) {
            if (isOpenAd) {
                LogUtil.e("bigo_sdk", "initBigoAdSdk initBigoOpenAd")
                UnityTool.initBigoOpenAd()
            } else {
                UnityTool.initBigoAdUnit(BaseLibApp.getAppContext())
            }
        }
    }

    fun initBannerAd(activity: Activity) {
        UnityTool.initBannerAdUnit(activity)
    }


    fun reportAdRevenue(ad: MaxAd?) {
        // A null ad produces no report at all.
        if (ad == null) {
            return
        }
        // 上报广告数据
        AdEventReporter.onAdImpression(
            "applovin",
            ad.networkName,
            ad.format.label,
            ad.adUnitId,
            "",
            ad.revenue
        )

        // 收入上报
        AdRevenueReporter.report(ad)
    }

    // 判断是否为可展示 Bigo 广告的用户（俄罗斯用户，或开启 Bigo 广告的 debug 版本）
    fun isRuUser(): Boolean {
        val country = UnityBaseTool.country()
        LogUtil.i("TAG", "getIsRuUser: --------get Country = $country   isNeedBigoAd = $bigoAdEnabled ")
        // The debug override comes first, so in a debuggable build with bigoAdEnabled the country
        // is never compared.
        if (AppUtils.isDebuggable(BaseLibApp.getAppContext()) && bigoAdEnabled) {
            return true
        }
        // The match ignores case, so "RU" and "ru" both pass. A null country fails.
        return "ru".equals(country, ignoreCase = true)
    }

    /**
     * 标准化网络名称
     *
     * @param originalNetworkName 原始网络名称
     * @return 标准化后的网络名称：
     *    - "Unity Ads"，返回 "unity"
     *    - 其他名称：转换为小写字符串
     *
     */
    fun normalizeNetworkName(originalNetworkName: String): String {
        val lowerCase = originalNetworkName.lowercase(Locale.getDefault())
        // The match is on the exact original string. "Unity Ads" becomes "unity", "AppLovin"
        // becomes "applovin", and "unity ads" falls through unchanged.
        return when (originalNetworkName) {
            // 特殊处理Unity
            "Unity Ads" -> "unity"
            // 其他情况返回小写名称
            else -> lowerCase
        }
    }

    fun getPlacementId(maxAd: MaxAd): String {
        // Parses the ad's toString text. "...thirdPartyAdPlacementId=123, x=..." yields "123"; a
        // missing key yields ""; with no later comma, the rest of the string is returned.
        return maxAd.toString().substringAfter("thirdPartyAdPlacementId=", "").substringBefore(',')
    }


    /**
     * Ad config is loaded first. AppLovin init is asynchronous, so the Bigo (non-open) and TopOn
     * inits start without waiting for it.
     */
    fun initSdk(activity: Activity) {
        AdConfigLoader.load()
        initApplovin(activity)
        initBigoAdSdk()
        TopOnAdUtil.initSdk(activity, false)
    }

    /**
     * 设置测试设备 id
     */
    fun setTestDeviceIds(context: Context, devices: List<String>) {
        // Replaces the AppLovin settings' test device advertising IDs with the given list.
        AppLovinSdk.getInstance(context)
            .settings.testDeviceAdvertisingIds = devices
    }

    fun showMediationDebugger2(context: Context) {
        // Opens the AppLovin MAX mediation debugger screen for this context.
        AppLovinSdk.getInstance(context).showMediationDebugger()
    }

}
