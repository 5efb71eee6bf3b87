/*
 * Wraps one Bigo rewarded video ad: it loads the ad, records its bid price, shows it on request
 * and reloads after each display. Load results arrive in the loader's listener. On success it
 * stores the ad, attaches the interaction listener and takes the eCPM from the bid; on error it
 * retries with doubling delays. The interaction listener tracks whether the ad is on screen and
 * whether the reward was earned, and it reports statistics. On close or display error it destroys
 * the ad and calls loadAd again. mIsLoading keeps loads from overlapping, and loadAd does nothing
 * while the mediation config switch is off.
 */
package ads.bigo.open

import ads.mediation.config.MediationConfigManager
import app.platform.base.feature.ads.statistics.AdStatistics
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import sg.bigo.ads.api.AdBid
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.RewardAdInteractionListener
import sg.bigo.ads.api.RewardVideoAd
import sg.bigo.ads.api.RewardVideoAdLoader
import sg.bigo.ads.api.RewardVideoAdRequest
import java.util.concurrent.TimeUnit
import kotlin.math.min

class BigoRewardAd(adUnitId: String) : RewardBiddingAd {

    val networkAlias: String
        get() = network

    // 激励广告
    private var rewardVideoAd: RewardVideoAd? = null

    // 广告请求
    private var adRequest: RewardVideoAdRequest? = RewardVideoAdRequest.Builder().withSlotId(adUnitId).build()

    // 广告显示回调
    private val interactionListener: RewardAdInteractionListener = object : RewardAdInteractionListener {
        override fun onAdOpened() {
            mIsShowingAd = true
            LogUtil.d("applovin_bigo_reward", "onAdOpened")
        }

        override fun onAdClosed() {
            mIsShowingAd = false
            LogUtil.d("applovin_bigo_reward", "onAdClosed")
            AdStatistics.onClose(mEntrance, statisticAdType, networkAlias, null)
            // rewardState is 1 only if onAdRewarded fired since the last successful load, which
            // resets it to 0.
            mRewardAdCloseListener?.adClose(true, rewardState)
            // 销毁广告并释放资源
            rewardVideoAd?.destroy()
            // Clearing the reference makes isAdReady and showAd treat the ad as gone, and loadAd()
            // with defaults also resets the retry count and eCPM.
            rewardVideoAd = null
            loadAd()
        }

        override fun onAdError(adError: AdError) {
            LogUtil.e("applovin_bigo_reward", "display onAdError")
            mIsShowingAd = false
            AdStatistics.onShowError(mEntrance, statisticAdType, networkAlias, null)
            mRewardAdCloseListener?.adClose(false, 0)
            rewardVideoAd?.destroy()
            rewardVideoAd = null
            loadAd()
        }

        override fun onAdRewarded() {
            rewardState = 1
        }

        override fun onAdImpression() {
            // Set here as well as in onAdOpened, so either callback marks the ad as on screen.
            mIsShowingAd = true
            LogUtil.d("applovin_bigo_reward", "onAdImpression")
            AdStatistics.onImpression(mEntrance, statisticAdType, networkAlias, null, null)
            // mRevenueEcpm is per thousand impressions. For example, a price of 2.5 gives revenue
            // 0.0025.
            AdStatistics.logRevenue(mEntrance, statisticAdType, networkAlias, null, revenue)
            //辅量
            BigoRevenueTracker.reportRevenue(revenue)
        }

        override fun onAdClicked() {
            LogUtil.d("applovin_bigo_reward", "onAdClicked")
            AdStatistics.onClick(mEntrance, statisticAdType, networkAlias, null)
        }
    }

    /**
     * 广告ID号
     */
    var slotId: String? = null

    // 避免与 getBid() 的 JVM 签名冲突
    @get:JvmName("getAdBid")
    var bid: AdBid? = null
    /**
     * 0 until the user earns the reward for the current ad, then 1; it is passed to the close
     * listener.
     */
    var rewardState = 0

    /**
     * 预估收益
     */
    var mRevenueEcpm = 0.0
    private var mIsLoading = false
    private var mIsShowingAd = false
    /**
     * Counts failed loads in a row, kept as Double so it feeds min and Math.pow directly.
     */
    private var mRetryCount = 0.0

    //激励广告关闭回调
    private var mRewardAdCloseListener: RewardAdCloseListener? = null

    private var mEntrance: String = AdStatistics.defaultEntrance()

    init {
        this.slotId = adUnitId

        // Read once here: if the switch is off no first load is scheduled, though every later
        // loadAd checks it again.
        val mediationConfig = MediationConfigManager.getConfig(network, "reward")
        if (mediationConfig.isSwitchOn) {
            // The first load must go through a posted task, because adLoader is declared below and
            // initialised after this block, so a direct loadAd here would find it null and the ?.
            // call would skip the request.
            val delayPreLoadSecond: Int = mediationConfig.lazyInitSecond
            LogUtil.e("applovin_bigo_reward", "延迟 $delayPreLoadSecond s加载广告")
            //延时加载
            TaskManager.execTaskOnUIThreadDelay(Runnable { this.loadAdDelayed }, delayPreLoadSecond * 1000L)
        } else {
            LogUtil.e("applovin_bigo_reward", "mediationConfig配置关闭，不请求")
        }
    }

    private val loadAdDelayed: Unit
        get() {
            loadAd()
        }

    override val network: String
        get() = "Bigo"

    /**
     * Reads 0 when the loaded ad carried no bid, because onAdLoaded then falls back to 0.0.
     */
    override val revenue: Double
        get() = mRevenueEcpm / 1000

    override val statisticAdType: String
        get() = "bigo_reward"

    override fun getBid(): AdBid? {
        return bid
    }

    /**
     * 广告是否有效
     *
     * @return true：广告加载
     */
    val isAdReady: Boolean
        get() {
            // A missing or expired ad counts as not ready and also starts a load; the mIsLoading
            // guard in loadAd keeps repeated polling from stacking requests.
            if (rewardVideoAd != null && !rewardVideoAd!!.isExpired) {
                LogUtil.d("applovin_bigo_reward", "isAdReady")
                return true
            } else {
                LogUtil.e("applovin_bigo_reward", "isAd Not Ready")
                //主动拉取广告
                loadAd(mEntrance)
            }
            return false
        }

    /**
     * 加载广告
     *
     * @param entrance 显示广告位置
     */
    fun loadAd(entrance: String = mEntrance, fromFailed: Boolean = false) {
        val mediationConfig = MediationConfigManager.getConfig(network, "reward")
        if (!mediationConfig.isSwitchOn) {
            LogUtil.e("applovin_bigo_reward", "mediationConfig配置关闭，不请求")
            return
        }

        // Both load callbacks clear this flag, so a new request can start only after the current
        // one reports success or error.
        if (mIsLoading) {
            LogUtil.e("applovin_bigo_reward", "adLoading no request")
            return
        }

        //重置次数、预估收益
        if (!fromFailed) {
            // Fresh loads restart the backoff and drop the old price, while retries keep the count
            // so the delay keeps doubling.
            mRetryCount = 0.0
            mRevenueEcpm = 0.0
        }
        bid = null
        mIsLoading = true
        LogUtil.d("applovin_bigo_reward", "loadAd")
        // Later statistics from the load and interaction callbacks report under this entrance.
        mEntrance = entrance
        adLoader?.loadAd(adRequest)
        // 请求统计
        AdStatistics.onRequest(mEntrance, statisticAdType, null)
    }

    // 广告加载器
    private var adLoader: RewardVideoAdLoader? = RewardVideoAdLoader.Builder().withAdLoadListener(object : AdLoadListener<RewardVideoAd> {
        override fun onAdLoaded(rewardVideoAd: RewardVideoAd) {
            this@BigoRewardAd.rewardVideoAd = rewardVideoAd
            this@BigoRewardAd.rewardVideoAd?.setAdInteractionListener(interactionListener)
            bid = rewardVideoAd.bid
            mRevenueEcpm = bid?.price ?: 0.0
            LogUtil.d("applovin_bigo_reward",
                "onAdLoaded: adNetwork:" + networkAlias + " mRevenueEcpm:" + mRevenueEcpm)
            // 加载成功
            AdStatistics.onLoadSuccess(mEntrance, statisticAdType, networkAlias, null)
            mIsLoading = false
            // Restarts the reward flag for the newly loaded ad.
            rewardState = 0
        }

        override fun onError(error: AdError) {
            LogUtil.e("applovin_bigo_reward",
                "onError:errorCode:" + error.code + " errorMsg:" + error.message)
            mRetryCount++
            mIsLoading = false
            // The count is raised first, so the delays run 2, 4, 8, 16, 32 and 64 s for failures 1
            // to 6, with the exponent capped at 7.
            val retryDelayMs = TimeUnit.SECONDS.toMillis(
                Math.pow(2.0,
                    min(7.0, mRetryCount)).toLong())
            mIsShowingAd = false
            AdStatistics.onLoadError(mEntrance, statisticAdType, error.code.toString())
            // At the seventh failure 2^7 = 128 s exceeds 64 s, so retries stop until some other
            // call starts a fresh load.
            if (retryDelayMs > TimeUnit.SECONDS.toMillis(64)) {
                // 停止循环
                return
            }
            TaskManager.execTaskOnUIThreadDelay(Runnable {
                loadAd(fromFailed = true)
            }, retryDelayMs)
        }
    }).build()

    /**
     * 广告有效时展示广告，否则重新加载广告
     *
     * @param entrance              显示广告位置
     * @param rewardAdCloseListener 激励广告状态回调
     */
    fun showAd(entrance: String, rewardAdCloseListener: RewardAdCloseListener?) {
        // Entrance and listener are stored before branching so callbacks of the next shown ad
        // report to this caller; with no valid ad this only starts a load, and nothing in
        // onAdLoaded shows it.
        mEntrance = entrance
        mRewardAdCloseListener = rewardAdCloseListener
        if (rewardVideoAd == null || rewardVideoAd!!.isExpired) {
            //主动拉取广告
            loadAd(mEntrance)
        } else {
            rewardVideoAd?.show()
        }
    }

    val isShowingAd: Boolean
        get() = mIsShowingAd

    /**
     * 销毁旧的广告，加载新的广告
     *
     * @param entrance 显示广告位置
     */
    fun loadAdByDestory(entrance: String = mEntrance, isTimeExcuted: Boolean = false) {
        // Drops the current ad and its price so revenue reads 0; if a load is already in flight,
        // loadAd returns early and that load supplies the next ad.
        rewardVideoAd?.destroy()
        rewardVideoAd = null
        mRevenueEcpm = 0.0
        LogUtil.e("applovin_bigo_reward","loadAdByDestory")
        loadAd(entrance)
    }

}
