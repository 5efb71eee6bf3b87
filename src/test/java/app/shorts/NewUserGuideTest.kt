package app.shorts

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.base.request.EventRequest
import app.cashout.adapter.WithdrawHelper
import app.util.CacheStore
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.ShadowGdxGraphics
import com.garlania.money.reward.free.base.activity.HomeActivity
import com.garlania.money.reward.free.base.module.tube.shorts.TubeWebView
import com.garlania.money.reward.free.base.step.dialog.TubeGuideDialog
import com.ss.baselib.base.netConfig.ShotConfigManager
import guide.NewUserGuideMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.cashout.CashOutServer
import java.math.BigDecimal
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGdxGraphics::class], instrumentedPackages = ["com.badlogic.gdx.backends.android"])
class NewUserGuideTest {

    @Before
    fun newUser() {
        // the store outlives each test in this JVM: each test starts as a new user
        CacheStore.getInstance().clearAll()
        CashOutServer.start()
        CashOutServer.user(EventRequest.commonParams()).calReward = 120
        CashOutServer.user(EventRequest.commonParams()).everGotUserData = true
        WithdrawHelper.getInstance().setNewCashOutUser(true)
    }

    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(50)
        } while (System.currentTimeMillis() < deadline)
    }

    private fun bonus() = WithdrawHelper.getInstance().getBonus()

    @Test
    fun guideAdvancesStepByStep() {
        WithdrawHelper.getInstance().setEverGotUserData(true)
        assertEquals(1, NewUserGuideMgr.getGuideStep())

        // step 1 done: on to step 2, and the new-user reward is fetched from the server
        assertTrue(NewUserGuideMgr.onGuideStep(1))
        assertEquals(2, NewUserGuideMgr.getGuideStep())
        settle { bonus().signum() != 0 }
        assertEquals(0, BigDecimal(120).compareTo(bonus()))

        // the reward marks the user data stale: step 2 waits for it to be fetched again; an
        // account of a pay type this app doesn't offer comes with it and is left aside
        CashOutServer.user(EventRequest.commonParams()).payType = "CASHAPP"
        CashOutServer.user(EventRequest.commonParams()).paymentAccount = "buyer@example.com"
        assertFalse(NewUserGuideMgr.onGuideStep(2))
        assertEquals(2, NewUserGuideMgr.getGuideStep())
        settle { WithdrawHelper.getInstance().isEverGotUserData() }
        assertTrue(NewUserGuideMgr.onGuideStep(2))
        assertEquals(3, NewUserGuideMgr.getGuideStep())
        assertTrue(NewUserGuideMgr.onGuideStep(3))
        assertTrue(NewUserGuideMgr.isGuideFinished())
        // the reward was granted once only
        Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, BigDecimal(120).compareTo(bonus()))
    }

    private fun guide(type: Int) = (ShadowDialog.getLatestDialog() as? TubeGuideDialog)
        ?.takeIf { it.isShowing && NewUserGuideMgr.getGuideStep() == type }

    @Test
    fun guideRunsOnTheVideoTabShowsTheStoredRewardAndEndsOnClaim() {
        val config = ShotConfigManager.getInstance()
        settle { config.hasGetConfig().also { if (!it) config.getShotConfigs(true) } }

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val pager = home.findViewById<ViewPager>(R.id.view_pager)
        val web = home.findViewById<TubeWebView>(R.id.web_view)
        (shadowOf(web).getJavascriptInterface("tubekit") as TubeWebView.TubeKit).invokePlayerState("play")
        // step 1: the scroll guide, ended by the user's touch
        settle { home.findViewById<View>(R.id.scroll_guide_view).visibility == View.VISIBLE }
        home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // step 2 stays on the Video tab and shows the reward stored for the new user
        settle { guide(2) != null }
        assertEquals(0, pager.currentItem)
        assertEquals("+120", guide(2)!!.findViewById<TextView>(R.id.reward_count).text.toString())
        // Claim ends step 2 (the reward left the user data stale: the step comes back until it is fetched)
        repeat(3) {
            if (NewUserGuideMgr.getGuideStep() != 2) return@repeat
            settle { guide(2) != null }
            Thread.sleep(600)
            guide(2)!!.findViewById<View>(R.id.claim_btn).performClick()
        }
        assertEquals(3, NewUserGuideMgr.getGuideStep())
        // step 3 on the Video tab, then the guide is done
        settle { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); guide(3) != null }
        assertEquals(0, pager.currentItem)
        Thread.sleep(600)
        guide(3)!!.findViewById<View>(R.id.MyGuideView).performClick()
        assertTrue(NewUserGuideMgr.isGuideFinished())
    }
}
