package app.shorts

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.base.request.EventRequest
import app.cashout.adapter.WithdrawHelper
import app.util.AppPrefs
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.ShadowGdxGraphics
import com.garlania.money.reward.free.base.activity.HomeActivity
import com.garlania.money.reward.free.base.cashout.CashOutActivity
import com.garlania.money.reward.free.base.cashout.CashOutMoneyActivity
import com.garlania.money.reward.free.base.cashout.dialog.WatchVideoTipDialog
import com.garlania.money.reward.free.base.fragment.TaskBottomSheetFragment
import com.garlania.money.reward.free.base.module.tube.shorts.TubeWebView
import com.garlania.money.reward.free.base.step.dialog.CommonRewardDialog
import com.garlania.money.reward.free.base.step.dialog.WatchGuideDialog
import com.garlania.money.reward.free.base.widget.ShortsFixedView
import com.garlania.money.reward.free.base.widget.ShortsFlyView
import com.ss.baselib.base.netConfig.ShotConfigManager
import guide.NewUserGuideMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import server.cashout.CashOutServer
import java.math.BigDecimal
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGdxGraphics::class], instrumentedPackages = ["com.badlogic.gdx.backends.android"])
class FixedBallRewardTest {

    // The server answers on OkHttp's threads and the app posts the results to the main looper.
    private fun waitFor(what: String, until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
    }

    private inline fun <reified T> shown(): T = ShadowDialog.getShownDialogs().filterIsInstance<T>().last()

    private fun rewardDialog() = (ShadowDialog.getLatestDialog() as? CommonRewardDialog)?.takeIf { it.isShowing }

    @Test
    fun fixedBallCountsDownAndClaimsTheServersReward() {
        CashOutServer.start()
        CashOutServer.user(EventRequest.commonParams()).preparedReward = 350
        // The app's start-up fetch (to the default host) may swallow a request: ask until it lands.
        val config = ShotConfigManager.getInstance()
        waitFor("the remote config") { config.hasGetConfig().also { if (!it) config.getShotConfigs(true) } }
        NewUserGuideMgr.finishGuide()

        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        val web = home.findViewById<TubeWebView>(R.id.web_view)
        (shadowOf(web).getJavascriptInterface("tubekit") as TubeWebView.TubeKit).invokePlayerState("play")
        val ball = home.findViewById<ShortsFixedView>(R.id.fixed_money_view)
        val claimable = ball.findViewById<View>(R.id.iv_flash_view)
        // From here frames run only as the test moves the clock: once unlocked, the fly ball ticks
        // forever and idle() would never end.
        ShadowChoreographer.setPaused(true)
        // The 5 s countdown runs down to 0, then the ball shows its claimable animation.
        waitFor("the fixed ball's countdown to end") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            ball.visibility == View.VISIBLE && ball.curRemainingTime == 0 && claimable.visibility == View.VISIBLE
        }

        val before = WithdrawHelper.getInstance().getBonus()
        claimable.performClick()
        waitFor("the reward dialog with the server's amount") {
            rewardDialog()?.findViewById<TextView>(R.id.tv_reword_num)?.text?.toString() == "+350"
        }
        val dialog = rewardDialog()!!
        // First claim: no ad, the offered multiple (2) is claimed; taps within 500 ms are dropped
        Thread.sleep(600)
        dialog.findViewById<View>(R.id.btn_claim_3).performClick()
        waitFor("the balance") { WithdrawHelper.getInstance().getBonus().compareTo(before) != 0 }
        assertEquals(0, before.add(BigDecimal(700)).compareTo(WithdrawHelper.getInstance().getBonus()))
        assertFalse(dialog.isShowing)
        assertTrue(ShortsFloatHelper.hadClaimFixedBallFirstReward())

        // Once the screen is gone, the video page is destroyed and the fly ball's flash stops with
        // the rest of its animation.
        val light = home.findViewById<ShortsFlyView>(R.id.fly_money_view).ivLight
        controller.pause().stop().destroy()
        assertTrue(shadowOf(web).wasDestroyCalled())
        val alphas = (1..15).map { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); light.alpha }
        assertEquals(1, alphas.distinct().size)
    }

    @Test
    fun afterItsGuideTheWatchVideoBallOpensAPlainTaskSheetWhoseCardsOpenCashOut() {
        CashOutServer.start()
        val config = ShotConfigManager.getInstance()
        waitFor("the remote config") { config.hasGetConfig().also { if (!it) config.getShotConfigs(true) } }
        NewUserGuideMgr.finishGuide()
        // A new user who has slid to a second video: the watch-video guide starts
        AppPrefs.isFirstSlideVideo = true

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val web = home.findViewById<TubeWebView>(R.id.web_view)
        (shadowOf(web).getJavascriptInterface("tubekit") as TubeWebView.TubeKit).invokePlayerState("play")
        // Frames run as the clock moves: after the other test the fly ball is unlocked and ticks.
        ShadowChoreographer.setPaused(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        val ball = home.findViewById<View>(R.id.v_watch_video_task)
        assertEquals(View.VISIBLE, ball.visibility)
        // Taps within 500 ms of another are dropped.
        fun tap(view: View) {
            Thread.sleep(600)
            view.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        }
        fun openSheet(): TaskBottomSheetFragment {
            tap(ball)
            return home.supportFragmentManager.fragments.filterIsInstance<TaskBottomSheetFragment>().single()
        }

        // The guide's showing: the overlay covers the sheet until the guide's tap, which brings the tip.
        val guided = openSheet()
        assertEquals(View.VISIBLE, guided.dialog!!.findViewById<View>(R.id.guide_overlay).visibility)
        waitFor("the guide") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            ShadowDialog.getShownDialogs().any { it is WatchGuideDialog }
        }
        tap(shown<WatchGuideDialog>().findViewById(R.id.MyGuideView))
        tap(shown<WatchVideoTipDialog>().findViewById(R.id.tv_confirm))

        // After it the ball opens the sheet plain; each card opens its cash-out screen.
        val sheet = openSheet()
        assertEquals(View.GONE, sheet.dialog!!.findViewById<View>(R.id.guide_overlay).visibility)
        assertTrue(sheet.isCancelable)
        tap(sheet.dialog!!.findViewById(R.id.ly_coin))
        assertEquals(CashOutActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        tap(sheet.dialog!!.findViewById(R.id.iv_cancel))
        val again = openSheet()
        tap(again.dialog!!.findViewById(R.id.ly_money))
        assertEquals(CashOutMoneyActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        // The watch-video row's Go closes the sheet and brings the tip.
        tap(again.getFirstItemView()!!.findViewById(R.id.tv_task_claim))
        assertTrue(shown<WatchVideoTipDialog>().isShowing)
        assertTrue(home.supportFragmentManager.fragments.none { it is TaskBottomSheetFragment })
    }
}
