/*
 * Robolectric tests that drive the ad flows through UnityTool, AdRevenueComparer, AdConfigLoader
 * and SplashActivity. They check rewarded payouts, the revenue comparison with reloading of the
 * losing ad, the open ad path from splash to home, banner placement, and networks that are
 * switched off. Tests advance main-looper time with idle, set the country through the telephony
 * shadow and serve remote config through CashOutServer. Any test that serves config marks it, so
 * the After hook puts an empty config back.
 */
package ads

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.topon.TopOnAdUtil
import app.ads.mediation.MediationManager
import app.ads.mediation.compare.AdRevenueComparer
import app.util.AppPrefs
import com.anythink.core.api.ATSDK
import com.applovin.sdk.AppLovinSdk
import com.ss.baselib.base.ad.applovin.tool.bigo.BigoOpenActivity
import com.garlania.money.reward.free.base.activity.HomeActivity
import com.garlania.money.reward.free.base.activity.SplashActivity
import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.unity.UnityTool
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.ads.setup.loader.AdConfigLoader
import server.cashout.CashOutServer
import sg.bigo.ads.BigoAdSdk
import java.time.Duration

/**
 * The ad jobs, run from where the app starts them, on the SDK stand-ins in stubs/.
 */
@RunWith(RobolectricTestRunner::class)
class AdJobsTest {

    /**
     * Advances the paused main looper by the given number of seconds and runs every task that
     * falls due in that window. With zero it runs only what is due now.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * A plain Activity driven through its lifecycle to resumed, used as the host that ad set-up is
     * given.
     */
    private fun home(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * The shadow makes TelephonyManager report this SIM country, which the app reads as the user's
     * region.
     */
    private fun setCountry(country: String) {
        val tm = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(tm).setSimCountryIso(country)
    }

    /**
     * Set by serveConfig, so restoreConfig reverts the config only in tests that changed it.
     */
    private var configServed = false

    /** Serves a remote config with these ad switches and waits until the app has read it. */
    private fun serveConfig(mediationConfig: String, openAdSwitch: Boolean) {
        configServed = true
        // Registers the config-state observer before the config arrives; load returns at once on
        // any later call.
        AdConfigLoader.load()
        CashOutServer.start()
        CashOutServer.config().mediationConfig = mediationConfig
        CashOutServer.config().openAdSwitch = openAdSwitch
        val config = ShotConfigManager.getInstance()
        // Waits at most 30 seconds. On timeout the loop just ends and the test goes on with
        // whatever config was read.
        val deadline = System.currentTimeMillis() + 30_000
        // asked again until it comes: a fetch still under way (the app's start-up one) drops a new request
        while ((config.mediationConfig != mediationConfig || config.isOpenAdSwitchOn != openAdSwitch) &&
            System.currentTimeMillis() < deadline) {
            config.getShotConfigs(true)
            Thread.sleep(20)
        }
        // Runs the main-thread work the new config set off, such as observers of the config state.
        idle()
    }

    /** Leaves the app's config as the other tests expect it. */
    @After
    fun restoreConfig() {
        // Serves an empty mediation config with the open ad switch off.
        if (configServed) serveConfig("", false)
    }

    @Test
    fun rewardedVideoPaysItsRewardCount() {
        MediationManager.initSdk(home())
        // Three seconds let the SDKs start and the first ads load before anything is shown.
        idle(3)
        var result: Pair<Boolean, Int>? = null
        UnityTool.showRewardAD(false, "SignIn") { fromAd, rewardCount -> result = fromAd to rewardCount }
        idle()
        // (true, 1) means the winning network had an ad ready, showed it and reported it watched.
        // (false, 0) would mean no ad could be shown.
        assertEquals(true to 1, result)

        // two rewarded videos give the lottery tab five raffles
        val raffles = AppPrefs.raffleCount
        // Each close with fromAd true increments the watch count, and the test expects this second
        // video to add five raffles.
        UnityTool.showRewardAD(false, "SignIn") { _, _ -> }
        idle()
        assertEquals(raffles + 5, AppPrefs.raffleCount)
    }

    @Test
    fun comparerPicksHighestRevenueAndReloadsLosers() {
        MediationManager.initSdk(home())
        idle(1)
        // Revenues are set before the units reload, so each newly loaded ad carries its unit's
        // value: 0.05 for TOPON and 0.01 for MAX.
        ATSDK.setPlacementRevenue("topon_inter", 0.05)
        AppLovinSdk.setAdUnitRevenue("max_inter", 0.01)
        UnityTool.destroyAdAndLoadNew("TOPON", "inter")
        UnityTool.destroyAdAndLoadNew("MAX", "inter")
        idle(3)
        val max = UnityTool.getApplovinInterTool()!!
        assertEquals(0.01, max.revenue, 0.0)

        // Raised after the MAX ad has loaded, so the ad it holds stays at 0.01 until it is
        // reloaded.
        AppLovinSdk.setAdUnitRevenue("max_inter", 0.02)
        // TOPON wins with 0.05 over 0.01. The idle after the comparison lets the losing MAX unit
        // load a fresh ad, which then reads 0.02.
        assertEquals("TOPON", AdRevenueComparer.getMoreRevenueByAdType("inter"))
        idle()
        // the loser holds a freshly loaded ad, the winner still its own
        assertEquals(0.02, max.revenue, 0.0)
        assertEquals(0.05, TopOnAdUtil.getToolByAdType("inter")!!.revenue, 0.0)
        assertTrue(TopOnAdUtil.isAdReady("inter"))
    }

    @Test
    fun splashOpenAdClosesIntoHome() {
        setCountry("ru")
        // Bigo open ads are switched on, TopOn open ads off, and the open ad switch is on, so Bigo
        // is the only open ad source.
        serveConfig("""[{"mediation":"bigo","ad_type":"open","switch":"on","lazy_init":0},{"mediation":"Topon","ad_type":"open","switch":"off","lazy_init":"-"}]""", true)
        // Sets a price on the Bigo open slot before the splash begins loading.
        BigoAdSdk.setSlotPrice("bigo_open", 2.0)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(1)

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The splash is expected to start BigoOpenActivity. Running that host finishes it and
        // starts HomeActivity, and three more seconds let the splash finish itself.
        val intent = app.nextStartedActivity
        assertEquals(BigoOpenActivity::class.java.name, intent!!.component!!.className)
        val host = Robolectric.buildActivity(BigoOpenActivity::class.java, intent).setup().get()
        idle()
        assertTrue(host.isFinishing)
        assertEquals(HomeActivity::class.java.name, app.nextStartedActivity!!.component!!.className)
        idle(3)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun bannerShowsAtTheBottomOnceMaxIsReady() {
        val activity = home()
        MediationManager.initSdk(activity)
        idle(3)
        // The banner is found by its Banner tag under the content frame; its FrameLayout params
        // carry the gravity.
        val banner = activity.findViewById<ViewGroup>(android.R.id.content).findViewWithTag<View>("Banner")
        assertEquals(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, (banner.layoutParams as FrameLayout.LayoutParams).gravity)
    }

    @Test
    fun switchedOffAdsDoNotLoad() {
        // Bigo serves RU users, and the built-in config turns Bigo off for them
        setCountry("ru")
        MediationManager.initSdk(home())
        // Five seconds give every load time to finish, so not-ready means the tools were built but
        // never loaded an ad.
        idle(5)
        val reward = UnityTool.getBigoRewardAdTool()
        assertNotNull(reward)
        assertFalse(reward!!.isAdReady)
        assertFalse(UnityTool.getBigoInterAdTool()!!.isAdReady)
    }
}
