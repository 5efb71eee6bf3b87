/*
 * Checks that the video feed resumes once connectivity returns after it paused offline.
 * Connectivity is faked through Robolectric's ConnectivityManager shadow plus the platform's
 * connectivity broadcast, and the page's player state is reported through the web view's tubekit
 * JavaScript interface. The remote config is polled until it carries the test server's video URL
 * before the home screen is built.
 */
package app.shorts

import org.robolectric.annotation.Config
import com.garlania.money.reward.free.ShadowGdxGraphics
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.activity.HomeActivity
import com.garlania.money.reward.free.base.module.tube.shorts.TubeWebView
import com.ss.baselib.base.netConfig.ShotConfigManager
import guide.NewUserGuideMgr
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import server.cashout.CashOutServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGdxGraphics::class], instrumentedPackages = ["com.badlogic.gdx.backends.android"])
class NetworkReloadTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Changing the shadow's active network alone notifies nobody, so CONNECTIVITY_ACTION is sent
     * afterwards and the looper is idled to deliver it.
     */
    private fun setOnline(online: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                if (online) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                if (online) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
            )
        )
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
    }

    @Test
    fun backOnlineTheFeedPlaysAgain() {
        CashOutServer.start()
        CashOutServer.config().videoUrl = "https://m.youtube.com/shorts/abc"
        // The loop also stops at the deadline even if the URL never arrives; the test then goes on
        // with whatever config it has.
        val deadline = System.currentTimeMillis() + 30000
        // asked again until it comes: a fetch still under way (the app's start-up one) drops a new request
        while (ShotConfigManager.getInstance().videoConfig?.contains("abc") != true && System.currentTimeMillis() < deadline) {
            ShotConfigManager.getInstance().getShotConfigs(true)
            Thread.sleep(50)
        }
        NewUserGuideMgr.finishGuide()

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        val web = home.findViewById<TubeWebView>(R.id.web_view)
        val page = shadowOf(web).getJavascriptInterface("tubekit") as TubeWebView.TubeKit
        // the page reports playing, which opens the feed; then the video stalls while offline
        page.invokePlayerState("play")
        idle()
        setOnline(false)
        page.invokePlayerState("pause")
        idle()
        assertEquals("pause", web.playState.value)

        setOnline(true)
        // Coming back online must switch the state back to play and load a javascript: URL into
        // the page.
        assertEquals("play", web.playState.value)
        assertEquals(true, shadowOf(web).lastLoadedUrl?.startsWith("javascript:"))
    }
}
