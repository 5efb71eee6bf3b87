/*
 * Checks that HomeActivity's bottom tabs lead to the right pages, with and without the lottery
 * tab, and that TaskEvent posts switch the page. Each test sets the local server's lotteryTab flag
 * and refetches until ShotConfigManager reports it, then builds HomeActivity and drains the main
 * looper. tap clicks a tab child and drains again, and page returns the first fragment that is
 * both resumed and visible. The controller is kept in a field so tearDown can destroy the activity
 * after each test.
 */
package com.garlania.money.reward.free.home

import org.robolectric.annotation.Config
import com.garlania.money.reward.free.ShadowGdxGraphics
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.viewpager.widget.ViewPager
import app.lottery.ui.LotteryFragment
import app.lottery.ui.MiniGameFragment
import app.lottery.ui.TaskFragment
import app.reward.stats.TaskEvent
import app.shorts.ShortsFragment
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.activity.HomeActivity
import com.ss.baselib.base.netConfig.ShotConfigManager
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.cashout.CashOutServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGdxGraphics::class], instrumentedPackages = ["com.badlogic.gdx.backends.android"])
class HomeTabsTest {
    private lateinit var controller: ActivityController<HomeActivity>

    @Before
    fun startServer() {
        CashOutServer.start()
    }

    @After
    fun tearDown() {
        // isInitialized skips teardown for a test that failed before startHome built the activity.
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    private fun fetchConfig(lotteryTab: Boolean) {
        CashOutServer.config().lotteryTab = lotteryTab
        // The wait is capped at 30 s of real time; on timeout the assertEquals after the loop
        // fails.
        val deadline = System.currentTimeMillis() + 30000
        // asked again until it comes: a fetch still under way (the app's start-up one) drops a new request
        do {
            ShotConfigManager.getInstance().getShotConfigs(true)
            Thread.sleep(50)
        } while (ShotConfigManager.getInstance().canShowLotteryTab() != lotteryTab && System.currentTimeMillis() < deadline)
        assertEquals(lotteryTab, ShotConfigManager.getInstance().canShowLotteryTab())
    }

    private fun startHome(): HomeActivity {
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    private fun HomeActivity.tabs() = findViewById<ViewGroup>(R.id.main_tablayout)
    private fun HomeActivity.pager() = findViewById<ViewPager>(R.id.view_pager)
    /**
     * Hidden pages of the pager fail isVisible and are skipped; first throws if no page matches.
     */
    private fun HomeActivity.page() = supportFragmentManager.fragments.first { it.isResumed && it.isVisible }

    private fun HomeActivity.tap(tabIndex: Int) {
        tabs().getChildAt(tabIndex).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tabsMapToTheirPagesWithAndWithoutTheLotteryTab() {
        fetchConfig(lotteryTab = false)
        val home = startHome()
        // Without the lottery tab there are three tabs: 0 is shorts, 1 the mini game and 2 the
        // tasks.
        assertEquals(3, home.tabs().childCount)
        home.tap(1)
        assertTrue(home.page() is MiniGameFragment)
        home.tap(2)
        assertTrue(home.page() is TaskFragment)
        home.tap(0)
        assertTrue(home.page() is ShortsFragment)
        // the feed has most of the page, the balance bars fill rather than spin, the banner leaves the tab bar free
        val bar = home.findViewById<ViewGroup>(R.id.balance_view_money).getChildAt(0) as ProgressBar
        // video_container must be taller than half the pager, and the first child of
        // balance_view_money must be a determinate ProgressBar; the cast throws for any other
        // child.
        assertTrue(home.findViewById<View>(R.id.video_container).height > home.pager().height / 2 && !bar.isIndeterminate)
        // The view tagged Banner must start at or below the tab bar's bottom.
        assertTrue(home.findViewById<View>(android.R.id.content).findViewWithTag<View>("Banner").top >= home.tabs().bottom)

        // the server turns the lottery tab on: the fetched config's money switch event adds it
        fetchConfig(lotteryTab = true)
        // The drain lets the config's posted event reach the activity, which adds a fourth tab.
        // Lottery takes index 1 and moves the other pages up by one.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, home.tabs().childCount)
        home.tap(1)
        assertTrue(home.page() is LotteryFragment)
        home.tap(2)
        assertTrue(home.page() is MiniGameFragment)
        home.tap(3)
        assertTrue(home.page() is TaskFragment)
    }

    @Test
    fun taskEventSwitchesThePage() {
        fetchConfig(lotteryTab = true)
        val home = startHome()
        // Events 13, 12, 6 and 7 must select the task, lottery, mini-game and shorts pages in that
        // order. The last must leave the pager on item 0.
        EventBus.getDefault().post(TaskEvent(13))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.page() is TaskFragment)
        EventBus.getDefault().post(TaskEvent(12))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.page() is LotteryFragment)
        EventBus.getDefault().post(TaskEvent(6))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.page() is MiniGameFragment)
        EventBus.getDefault().post(TaskEvent(7))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.page() is ShortsFragment)
        assertEquals(0, home.pager().currentItem)
    }
}
