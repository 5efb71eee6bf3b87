/*
 * Manages one AppLovin MAX banner that belongs to the activity's content root. Construction wires
 * the load, display and revenue listeners, sizes the view to full width by 50dp at the bottom
 * centre, and starts loading immediately. showBanner attaches the view once, identified by tag,
 * and starts auto-refresh; destroy detaches the view and stops refresh. Failed loads retry with
 * exponential backoff. Every event is reported to AdStatistics under the current entrance, and
 * paid revenue is also forwarded to MediationManager.
 */
package app.ads.mediation.format

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.mediation.MediationManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.interf.IBidding
import com.ss.baselib.base.stat.util.DisplayUtils
import com.ss.baselib.base.stat.util.StatAppUtil
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import app.platform.base.feature.ads.statistics.AdStatistics
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

/**
 * 管理 banner 广告加载与展示
 */
class BannerAdHolder(activity: Activity, adUnitId: String) : IBidding {

    /**
     * Kept as a Double so it can feed pow directly. It is reset to 0 on a successful load and on
     * any non-retry loadAd.
     */
    private var retryCount = 0.0
    private val adView: MaxAdView
    private val container: ViewGroup
    /**
     * Set by loadAd and cleared only by onAdLoaded or onAdLoadFailed. A reload from
     * onAdDisplayFailed is dropped while a load is still outstanding.
     */
    private var loading = false

    // ad review params
    private var networkName: String? = null

    private var placementId: String? = null
    /**
     * Holds the revenue of the last paid impression, from the revenue listener; a null ad stores
     * 0.0.
     */
    override var revenue = 0.0
        private set

    override val statisticAdType: String = AD_TYPE_BANNER

    /**
     * Stays empty until the first successful load.
     */
    override val network: String
        get() = networkName ?: ""

    // 记录广告位置
    private var entrance: String = AdStatistics.getDefaultBannerEntrance()

    init {
        adView = MaxAdView(adUnitId, activity)
        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                LogUtil.e(TAG, "onAdLoaded")
                // Stored for tagging the later click, close and impression statistics.
                networkName = MediationManager.normalizeNetworkName(maxAd.networkName)
                placementId = MediationManager.getPlacementId(maxAd)
                LogUtil.d(
                    TAG,
                    "onAdLoaded: adNetwork:$networkName; thirdPartyAdPlacementId:$placementId;"
                )
                // A success resets the backoff, so the next failure waits 2s again.
                retryCount = 0.0
                loading = false
            }

            override fun onAdLoadFailed(s: String, maxError: MaxError) {
                LogUtil.e(TAG, "onAdLoadFailed:errorCode:$maxError")
                AdStatistics.onAdLoadFail(
                    entrance,
                    AD_TYPE_BANNER,
                    maxError.code.toString()
                )
                // Worked backoff: the 1st failure waits 2^1 = 2s, the 2nd 4s, the 5th 32s, and the
                // 6th and every later one 64s, because min(6.0, retryCount) caps the exponent.
                retryCount++
                loading = false
                // 指数退避重试，最长 64s
                val delayShowTime =
                    TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryCount)).toLong())
                // loading was cleared just above, so the delayed retry passes the guard; isRetry
                // keeps the backoff count growing.
                TaskManager.execTaskOnUIThreadDelay(
                    { loadAd(isRetry = true) },
                    delayShowTime
                )
            }

            // A display failure triggers a fresh, non-retry load, which resets the backoff.
            override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
                LogUtil.e(TAG, "onAdDisplayFailed:errorCode:$maxError \n $maxAd")
                AdStatistics.onAdShowFail(
                    entrance,
                    AD_TYPE_BANNER,
                    networkName, placementId
                )
                // Banner fails to show -> reload.
                loadAd()
            }

            override fun onAdClicked(maxAd: MaxAd) {
                LogUtil.e(TAG, "onAdClicked")
                AdStatistics.onAdClick(
                    entrance,
                    AD_TYPE_BANNER,
                    networkName, placementId
                )
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                LogUtil.e(TAG, "onAdDisplayed")
            }

            override fun onAdHidden(maxAd: MaxAd) {
                LogUtil.e(TAG, "onAdHidden:")
                AdStatistics.onAdClose(
                    entrance,
                    AD_TYPE_BANNER,
                    networkName, placementId
                )
            }

            override fun onAdCollapsed(maxAd: MaxAd?) {
            }

            override fun onAdExpanded(maxAd: MaxAd?) {
            }
        })
        // Fires per paid impression: it stores the revenue, logs the impression statistic, then
        // forwards the ad for the shared impression and revenue reports.
        adView.setRevenueListener { ad ->
            revenue = ad?.revenue?: 0.0
            LogUtil.e(TAG, "onAdRevenuePaid:")
            AdStatistics.onAdImpression(
                entrance,
                AD_TYPE_BANNER,
                networkName, placementId, ad?.revenue
            )
            MediationManager.reportAdRevenue(ad)
        }

        // Fixed 50dp height converted to pixels, spanning the full width and anchored
        // bottom-centre in the FrameLayout content root.
        val height = DisplayUtils.dip2px(BaseLibApp.getAppContext(), 50f)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        adView.setLayoutParams(params)

        // The view is not added here; showBanner adds it.
        container = activity.findViewById(android.R.id.content)

        // Loading starts at construction, before any showBanner call.
        loadAd()
    }

    /**
     * 销毁广告
     */
    fun destroy() {
        // Only detaches the view and stops refresh; adView is not destroyed.
        container.removeView(adView)
        adView.stopAutoRefresh()
    }

    /**
     * 加载广告
     */
    fun loadAd(
        entrance: String = this.entrance,
        isRetry: Boolean = false
    ) {
        // Only one request at a time; a call made while loading is dropped, not queued.
        if (loading) {
            LogUtil.e(TAG, "adLoading no request")
            return
        }
        // A caller-initiated load starts the backoff from zero; retries keep counting.
        if (!isRetry) {
            retryCount = 0.0
        }
        loading = true
        val adType = AD_TYPE_BANNER
        LogUtil.e(TAG, "loadAd")
        // Saved so the asynchronous callbacks for this request report under the same entrance.
        this.entrance = entrance
        AdStatistics.onAdRequest(
            entrance,
            adType,
            null
        )
        adView.loadAd()
    }

    /**
     * 展示广告
     */
    fun showBanner() {
        // 避免 adView 重复添加
        if (container.findViewWithTag<MaxAdView>("Banner") == null) {
            // The tag is set before adding so the check above finds the view on later calls. Any
            // view in the content root tagged "Banner" also blocks the add.
            adView.tag = "Banner"
            container.addView(adView)
        }
        // The placement is the install-day count as text; for example, 3 days gives "3".
        adView.setPlacement(StatAppUtil.getInstallDays().toString())
        // Auto-refresh restarts on every show, including when the view was already attached.
        adView.startAutoRefresh()
    }
}

/**
 * File-private, so each holder file can use its own log tag.
 */
private const val TAG = "applovin_banner"

/**
 * Module-internal type label used in every banner statistic.
 */
internal const val AD_TYPE_BANNER = "mobpub_media_banner"
