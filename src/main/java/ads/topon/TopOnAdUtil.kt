/*
 * Wraps the TopOn (AnyThink) SDK behind IAdUtil. initSdk checks the app credentials from
 * UnityTool's init data, sets user custom data and debug options, initializes ATSDK and then
 * creates one IAdTool per ad type that has an id configured. Every query and show call goes
 * through getToolByAdType, which maps "inter", "reward" and "open" to the stored tools. An unknown
 * type, or a tool that was never created, makes the calls return false or do nothing, so initSdk
 * has to run first. The interstitial tool calls getNetworkName and reportAdShow to forward
 * impression data.
 */
package ads.topon

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.ad.common.interf.IAdTool
import com.ss.baselib.base.ad.common.interf.IAdUtil
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import ads.mediation.report.AdEventReporter
import ads.mediation.revenue.AdRevenueReporter
import baselib.util.storage.DeviceIdentity

/**
 * Topon广告sdk，统计价值
 */
object TopOnAdUtil : IAdUtil {
    private const val toponAppId = "YOUR_TOPON_APP_ID"
    private const val toponAppKey = "YOUR_TOPON_APP_KEY"
    private const val demoPackageName = "com.anythink.sdk.demo"
    private const val debugEnabled = false

    private const val splashPlacementId = "YOUR_SPLASH_PLACEMENT_ID"
    private const val rewardPlacementId = "YOUR_REWARD_PLACEMENT_ID"
    private const val nativePlacementId = "YOUR_NATIVE_PLACEMENT_ID"

    /**
     * Each tool is set only by initSdk and then kept; it stays null if initSdk has not run or its
     * ad id is blank.
     */
    private var interAdTool: IAdTool? = null
    private var rewardAdTool: IAdTool? = null
    private var openAdTool: IAdTool? = null

    private fun logDeviceInfo(deviceInfo: String?){
        LogUtil.i("topon", "deviceInfo = $deviceInfo")
    }

    override fun initSdk(context: Context, onlyInitOpenAd: Boolean) {
        // These locals from UnityTool's init data are what ATSDK.init receives; a blank id or key
        // returns before anything is registered.
        val toponAppId = UnityTool.getInitData().appId()
        val toponAppKey = UnityTool.getInitData().appKey()
        if (toponAppId.isBlank() || toponAppKey.isBlank()) {
            LogUtil.e("topon", "appId($toponAppId)和appKey($toponAppKey)不合法，不初始化topon SDK")
            return
        }

        val mobileId = DeviceIdentity.getInstance().uuid
        // Builds the same custom map as setUserCustomMap, skipped when the device uuid is blank.
        if (mobileId.isNotBlank()) {
            //设置userId
            ATSDK.initCustomMap(mutableMapOf(
                "user_id" to mobileId,
                "user_custom_data" to BaseLibApp.getAppContext().packageName,
            ))
        }

        val debug = BaseLibApp.isDebug
        ATSDK.setNetworkLogDebug(debug) //设置sdk的debug日志
        // Debug-only path: runs the integration check and, if a gaid is stored under "shot_gaid",
        // registers that device for test ads; the test device info is only logged.
        if (debug) {
            //运行测试程序，检测是否已正确集成
            ATSDK.integrationChecking(context)

            //设置为测试模式，传入gaid
            val gaid = DeviceIdentity.getInstance().getString("shot_gaid", "")
            if (gaid.isNotBlank()) {
                LogUtil.i("topon", "设置debug模式 gaid = $gaid")
                ATSDK.setDebuggerConfig(
                    context,
                    gaid,
                    null,
                )
            }

            ATSDK.testModeDeviceInfo(context){
                logDeviceInfo(it)
            }
        }

        ATSDK.init(context, toponAppId, toponAppKey)
        //创建各个广告对象
        val openAdId = UnityTool.getInitData().openAdId()
        // The null check keeps a repeated initSdk from replacing a tool. The open ad tool is
        // created before the onlyInitOpenAd return, so a call with true followed by one with false
        // creates the other two later.
        if (openAdTool == null && openAdId.isNotBlank()) {
            openAdTool = TopOnOpenAd(openAdId)
        }
        if (onlyInitOpenAd) {
            return
        }
        val rewardAdId = UnityTool.getInitData().rewardAdId()
        if (rewardAdTool == null && rewardAdId.isNotBlank()) {
            rewardAdTool = TopOnRewardAd(rewardAdId)
        }
        val interAdId = UnityTool.getInitData().interAdId()
        if (interAdTool == null && interAdId.isNotBlank()) {
            interAdTool = TopOnInterstitialAd(interAdId)
        }
    }

    /**
     * 根据广告类型找到具体对象
     */
    fun getToolByAdType(adType: String): IAdTool? {
        return when(adType){
            "inter" -> interAdTool
            "reward" -> rewardAdTool
            "open" -> openAdTool
            else -> null
        }
    }

    /**
     * 查询广告是否加载好就绪
     */
    override fun isAdReady(adType: String): Boolean {
        return getToolByAdType(adType)?.isAdReady ?: false
    }

    /**
     * 查询广告当前是否正在展示
     */
    override fun isShowingAd(adType: String): Boolean {
        return getToolByAdType(adType)?.isShowingAd ?: false
    }

    /**
     * 有必要的话重置错误状态并重新加载
     */
    override fun resetErrorAndLoad(adType: String, context: Context?) {
        getToolByAdType(adType)?.resetErrorAndLoad(context)
    }

    /**
     * 显示广告
     * @param adCloseListener 广告完全关闭的监听器
     */
    override fun showAd(adType: String, entrance: String, adCloseListener: RewardAdCloseListener) {
        // The current activity from BaseLibApp may be null; every overload ends in the
        // five-argument showAd.
        showAd(adType, entrance, adCloseListener, BaseLibApp.getCurrentActivity(), null)
    }

    /**
     * 显示广告
     * @param adCloseListener 广告完全关闭的监听器
     */
    override fun showAd(adType: String, entrance: String, adCloseListener: RewardAdCloseListener, activity: Activity?) {
        showAd(adType, entrance, adCloseListener, activity, null)
    }

    /**
     * 根据广告类型展示广告
     */
    override fun showAd(adType: String, entrance: String, adCloseListener: RewardAdCloseListener, activity: Activity?, container: ViewGroup?) {
        getToolByAdType(adType)?.showAd(entrance, adCloseListener, activity,container)
    }

    fun getNetworkName(adInfo: ATAdInfo): String {
        // Turns TopOn's numeric network firm id into a name for reporting, e.g. id 2 gives "google
        // admob"; 9 and 40 both give "chartboost", and an unmapped id such as 99 gives
        // "unknown_networkFirmId_99".
        return when(adInfo.getNetworkFirmId()) {
            1 -> "facebook"
            2 -> "google admob"
            3 -> "inmobi"
            5 -> "applovin"
            6 -> "mintegral"
            9 -> "chartboost"
            10 -> "tapjoy"
            11 -> "ironsource"
            12 -> "unity"
            13 -> "vungle"
            14 -> "adcolony"
            34 -> "Yandex"
            37 -> "dt exchange"
            40 -> "chartboost"
            50 -> "pangle"
            66 -> "topon adx"
            59 -> "bigoads"
            else -> "unknown_networkFirmId_${adInfo.getNetworkFirmId()}"
        }
    }

    /**
     * 广告展示时上报收益
     */
    fun reportAdShow(adInfo: ATAdInfo?){
        if (null == adInfo) {
            return
        }
        // Sends this impression's publisher revenue as a Double with network, format and
        // placement, then hands the raw ATAdInfo to AdRevenueReporter; a null adInfo reports
        // nothing.
        AdEventReporter.reportRevenue(
            "topon",
            getNetworkName(adInfo),
            adInfo.getTopOnAdFormat(),
            adInfo.getTopOnPlacementId(),
            null,
            adInfo.getPublisherRevenue().toDouble()
        )
        AdRevenueReporter.report(adInfo)
    }

    fun setUserCustomMap(userId: String?){
        // Replaces the SDK custom map; a null or blank id leaves the previous map in place.
        if (null != userId && userId.isNotBlank()) {
            ATSDK.initCustomMap(mutableMapOf(
                "user_id" to userId,
                "user_custom_data" to BaseLibApp.getAppContext().packageName,
            ))
        }
    }
}
