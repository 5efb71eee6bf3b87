/*
 * One test sets the mini-game home and format pages on the local CashOutServer and waits until the
 * app's remote config carries them. It then opens MiniGameFragment and feeds its WebViewClient
 * fake requests. One game-site link is overridden and starts WebActivity with the URL in
 * "key_url". Another game-site link is left to the WebView. A link to an unrelated host becomes an
 * ACTION_VIEW intent with no component. The test also builds WebActivity from the captured intent
 * and checks that its own client keeps same-site links and sends other links out.
 */
package app.game

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.lottery.ui.MiniGameFragment
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.web.WebActivity
import com.ss.baselib.base.netConfig.ShotConfigManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.cashout.CashOutServer

@RunWith(RobolectricTestRunner::class)
class MiniGameLinkTest {

    @After
    fun stopServer() = CashOutServer.stop()

    /**
     * A minimal main-frame GET request with a user gesture and no redirect is enough, since
     * routing here depends on the URL.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    // The app's own start-up fetch may still be in flight (to the default host) and swallow this
    // request, so it asks again until the server's mini-game info itself is in the config.
    private fun loadRemoteConfig(homePage: String) {
        val config = ShotConfigManager.getInstance()
        val deadline = System.currentTimeMillis() + 30000
        // The loop polls for up to 30 seconds, and a timeout falls through to the assertion below,
        // which then reports the value actually loaded.
        while (config.miniGameInfo.homePage != homePage && System.currentTimeMillis() < deadline) {
            // true asks for a fresh fetch each round; the 50 ms sleep and looper idle let the
            // response be applied before the next check.
            config.getShotConfigs(true)
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(homePage, config.miniGameInfo.homePage)
    }

    @Test
    fun aGameLinkOpensWebActivityTheHomeStaysAndOtherLinksGoToTheBrowser() {
        CashOutServer.start()
        // The server values are set before the config fetch, so the app receives them rather than
        // defaults.
        CashOutServer.config().gameHomePage = "https://games.test/home"
        CashOutServer.config().gameFormat = "https://games.test/more"
        loadRemoteConfig("https://games.test/home")

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MiniGameFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val webView = fragment.getWebView()!!
        // lastLoadedUrl shows the fragment loaded the configured home page as soon as it was
        // added.
        assertEquals("https://games.test/home", shadowOf(webView).lastLoadedUrl)

        val client = shadowOf(webView).webViewClient
        // The activity's shadow queues started intents, and nextStartedActivity removes one at a
        // time, so each check sees only the intent from the request before it.
        val started = shadowOf(activity)

        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://games.test/fruit?from=https://games.test/more")))
        val game = started.nextStartedActivity
        assertEquals(WebActivity::class.java.name, game.component!!.className)
        assertEquals("https://games.test/fruit?from=https://games.test/more", game.getStringExtra("key_url"))
        // In the game's own page, links of its site stay there and others go to the browser too.
        val page = Robolectric.buildActivity(WebActivity::class.java, game).setup().get()
        val pageView = page.findViewById<WebView>(R.id.webView)
        val pageClient = shadowOf(pageView).webViewClient
        assertFalse(pageClient.shouldOverrideUrlLoading(pageView, request("https://games.test/fruit/level2")))
        assertTrue(pageClient.shouldOverrideUrlLoading(pageView, request("https://news.test/story")))
        assertEquals("https://news.test/story", shadowOf(page).nextStartedActivity.dataString)

        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://games.test/play?back=https://games.test/home")))
        // A null here proves the link left to the WebView started no screen.
        assertNull(started.nextStartedActivity)

        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://news.test/story")))
        val browser = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://news.test/story", browser.dataString)
        // A null component means an implicit intent, which leaves the choice of app to the system
        // rather than opening an in-app screen.
        assertNull(browser.component)
    }
}
