/*
 * Picks, per ad type string, which of three ad sources reports the highest revenue, and reloads
 * the ads that lost. Each source is a BiddingSource adapter over UnityTool or TopOnAdUtil lookups.
 * pickHigherRevenue compares two sources at a time: first Bigo against TopOn, then the better of
 * those against MAX. getMoreRevenueByAdType then reports the Bigo win or loss with the competing
 * bid when MediationManager.isRuUser() is true, destroys and reloads the losing sources' ads, and
 * returns the winner's source name.
 */
package app.ads.mediation.compare

import android.app.Activity
import ads.bigo.open.BigoBiddingNotifier
import ads.bigo.open.RewardBiddingAd
import ads.topon.TopOnAdUtil
import app.ads.mediation.MediationManager
import com.ss.baselib.base.ad.common.interf.IBidding
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil

/**
 * 广告收益对比，取高
 */
object AdRevenueComparer {

    private const val TAG = "ComparePrice"

    private val bigoSource: BiddingSource = object : BiddingSource {
        override fun initSdk(activity: Activity?) {
            UnityTool.initBigoAdUnit(activity)
        }
        // Unknown type strings give a null tool and so count as unavailable.
        override fun isAvailable(adType: String): Boolean = getBidding(adType) != null

        override fun getBidding(adType: String): IBidding? = when (adType) {
            "reward" -> UnityTool.getBigoRewardAdTool()
            "inter" -> UnityTool.getBigoInterAdTool()
            "open" -> UnityTool.getBigoOpenAdTool()
            else -> null
        }

        // Gives 0.0 when the source has no tool for the type.
        override fun getRevenue(adType: String): Double = getBidding(adType)?.revenue ?: 0.0

        override fun getPlacementName(adType: String): String = when (adType) {
            "reward" -> "applovin_bigo_reward"
            "inter" -> "applovin_bigo_inter"
            "open" -> "applovin_bigo_open"
            else -> ""
        }

        override fun getSourceName(): String = "Bigo"
    }

    private val maxSource: BiddingSource = object : BiddingSource {
        override fun initSdk(activity: Activity?) {
            UnityTool.initAdUnit(activity)
        }
        override fun isAvailable(adType: String): Boolean = getBidding(adType) != null

        override fun getBidding(adType: String): IBidding? = when (adType) {
            "reward" -> UnityTool.getApplovinRewardTool()
            "inter" -> UnityTool.getApplovinInterTool()
            "open" -> UnityTool.getApplovinOpenAdTool()
            else -> null
        }

        override fun getRevenue(adType: String): Double = getBidding(adType)?.revenue ?: 0.0

        override fun getPlacementName(adType: String): String = when (adType) {
            "reward" -> "applovin_reward"
            "inter" -> "applovin_inter"
            "open" -> "applovin_open"
            else -> ""
        }

        override fun getSourceName(): String = "MAX"
    }

    private val toponSource: BiddingSource = object : BiddingSource {
        override fun initSdk(activity: Activity?) {
            //不用管
        }
        override fun isAvailable(adType: String): Boolean = getBidding(adType) != null

        override fun getBidding(adType: String): IBidding? =
            TopOnAdUtil.getToolByAdType(adType)

        override fun getRevenue(adType: String): Double = getBidding(adType)?.revenue ?: 0.0

        override fun getPlacementName(adType: String): String = when (adType) {
            "reward" -> "topon_reward"
            "inter" -> "topon_inter"
            "open" -> "topon_open"
            else -> ""
        }

        override fun getSourceName(): String = "TOPON"
    }

    /**
     * If a is unavailable, b is returned without checking b, so with neither available the second
     * argument wins; ties also go to b, for example 0.002 against 0.002 picks b.
     */
    private fun pickHigherRevenue(adType: String, a: BiddingSource, b: BiddingSource): BiddingSource {
        if (!a.isAvailable(adType)) return b
        if (!b.isAvailable(adType)) return a

        val revenueA = a.getRevenue(adType)
        val revenueB = b.getRevenue(adType)
        LogUtil.d(TAG, "${a.getPlacementName(adType)} revenue: $revenueA, ${b.getPlacementName(adType)} revenue: $revenueB")
        return if (revenueA > revenueB) a else b
    }

    fun getMoreRevenueByAdType(adType: String): String {
        LogUtil.d(TAG, "---------------------------------------------------")
        LogUtil.d(TAG, "getMoreRevenueByAdType start adType = $adType")
        val isRuUser = MediationManager.isRuUser()
        // Order matters here: ties favour TopOn over Bigo and then MAX over that winner, and MAX
        // is returned when no source is available.
        val onSelfPriceAd = pickHigherRevenue(adType, bigoSource, toponSource)
        val finalMaxPriceAd = pickHigherRevenue(adType, onSelfPriceAd, maxSource)
        LogUtil.d(TAG, "getMoreRevenueByAdType finalMaxPriceAd ${finalMaxPriceAd.getPlacementName(adType)}")
        LogUtil.d(TAG, "---------------------------------------------------")

        // The sources are distinct object literals without an equals override, so these branches
        // match by identity.
        when (finalMaxPriceAd) {
            toponSource -> {
                //赢了 因为目前onSelfPriceAd取了比价内较高者，所以也是要通知 bigo 计算 少赚了（非缩略）
                if (isRuUser)
                {
                    // Bigo is told it lost against the winning TopOn bid, and its ad is then
                    // replaced; after this block only the MAX ad is replaced, and the winning
                    // TopOn ad is kept.
                    BigoBiddingNotifier.notifyLoss(bigoSource.getBidding(adType) as RewardBiddingAd?,finalMaxPriceAd.getBidding(adType))
                    UnityTool.destroyAdAndLoadNew(bigoSource.getSourceName(), adType)
                }

                //输了
                UnityTool.destroyAdAndLoadNew(maxSource.getSourceName(), adType)
            }

            bigoSource -> {
                //赢了 通知 bigo 竞价成功
                if (isRuUser)
                {
                    // The Bigo ad is kept for display. The win is reported with the runner-up's
                    // price.
                    BigoBiddingNotifier.notifyWin(bigoSource.getBidding(adType) as RewardBiddingAd?,pickHigherRevenue(adType, toponSource, maxSource).getBidding(adType))
                }

                //输了
                UnityTool.destroyAdAndLoadNew(toponSource.getSourceName(), adType)
                // Both losing ads, TopOn above and MAX here, are replaced while the Bigo ad stays
                // loaded.
                UnityTool.destroyAdAndLoadNew(maxSource.getSourceName(), adType)
            }
            else -> {
                //赢了 因为目前onSelfPriceAd取了比价内较高者，所以也是要通知 bigo 计算 少赚了（非缩略）
                if (isRuUser)
                {
                    // This branch runs when MAX wins, including when no source is available; the
                    // Bigo ad is replaced only inside this check, while the TopOn ad is always
                    // replaced.
                    BigoBiddingNotifier.notifyLoss(bigoSource.getBidding(adType) as RewardBiddingAd?,finalMaxPriceAd.getBidding(adType))
                    UnityTool.destroyAdAndLoadNew(bigoSource.getSourceName(), adType)
                }

                //输了
                UnityTool.destroyAdAndLoadNew(toponSource.getSourceName(), adType)
            }
        }
        // Returns "Bigo", "MAX" or "TOPON".
        return finalMaxPriceAd.getSourceName()
    }
}
