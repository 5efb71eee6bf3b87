/*
 * Plays the Earning tab's jobs under Robolectric on a 360x640dp xhdpi screen: the task rows, the
 * daily sign-in, a scratch card and the lottery wheel, against the local cash-out server started
 * once per class. Each test begins with a cleared CacheStore and freshly set-up scratch cards. It
 * then opens a screen or adds TaskFragment and drives it with tap, which spaces taps in real time,
 * and with idle or idleUntil, which move the main looper's clock. Rewards are read from dialog
 * text with amountOf and checked against MoneyManager's balance, so the figure shown and the money
 * paid must agree.
 */
package app.task

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads.mediation.MediationManager
import app.lottery.ui.TaskFragment
import app.cashout.adapter.WithdrawHelper
import app.reward.cards.ScratchCardManager
import app.reward.minigame.MoneyManager
import app.util.CacheStore
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.ShadowGdxGraphics
import com.garlania.money.reward.free.base.activity.LotteryActivity
import com.garlania.money.reward.free.base.game.dialog.GameRewardDialog
import com.garlania.money.reward.free.base.lottery.GameMoreChanceDialog
import com.garlania.money.reward.free.base.scratchCard.ScratchActivity
import com.garlania.money.reward.free.base.scratchCard.dailog.CardMultiRewardDialog
import com.garlania.money.reward.free.base.step.dialog.RewardCardGameDialog
import com.garlania.money.reward.free.base.step.dialog.RewardMoneyDialog
import com.garlania.money.reward.free.base.widget.GridCardView
import com.garlania.money.reward.free.base.widget.ScratchCardView
import com.ss.baselib.base.unity.UnityTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.cashout.CashOutServer
import java.time.Duration

/** The Earning tab's jobs, each played through the screens and dialogs the app opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowGdxGraphics::class], instrumentedPackages = ["com.badlogic.gdx.backends.android"]
)
class EarningJobsTest {
    companion object {
        /** The server that tells the tab the day. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            CashOutServer.start()
        }
    }

    @Before
    fun freshDay() {
        // Wiping the store drops balances, sign-in and task states left by an earlier test.
        // initCards runs after the wipe, so the cards are set up on the empty store.
        CacheStore.getInstance().clearAll()
        ScratchCardManager.initCards()
    }

    /**
     * With 0 ms only messages already due are run. A positive value moves the looper's fake clock
     * forward and runs delayed messages on the way, but no real time passes.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Taps one at a time: the screens drop taps closer than 500 ms to the last one. */
    private fun tap(view: View) {
        // The sleep is real time, not a looper advance, and is 20 ms longer than the 500 ms gap.
        Thread.sleep(520)
        // performClick returns false when the view has no click listener, so a tap on a dead view
        // fails here.
        assertTrue(view.performClick())
        idle(100)
    }

    /**
     * Only a dialog still showing counts. A dismissed latest dialog yields null, which the tests
     * use to prove that a repeat tap opened nothing.
     */
    private fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun amountOf(dialog: Dialog, id: Int) =
        dialog.findViewById<TextView>(id).text.toString().removePrefix("+").toInt()

    /** The ad networks loaded, as the app's start does. */
    private fun adsReady(activity: Activity) {
        MediationManager.initSdk(activity)
        // 3000 ms of looper time lets the SDK's start-up callbacks run before the screen is used.
        idle(3000)
    }

    // ---- task list and sign-in ----

    private fun taskList(activity: Activity): RecyclerView {
        val taskView = activity.findViewById<android.view.ViewGroup>(R.id.task_view_today)
        // The list is the first direct child of task_view_today that is a RecyclerView; first
        // throws if there is none.
        return (0 until taskView.childCount).map { taskView.getChildAt(it) }.first { it is RecyclerView } as RecyclerView
    }

    private fun taskButton(activity: Activity, index: Int): TextView {
        val list = taskList(activity)
        val root = activity.window.decorView
        // The decor view is measured 720 px wide, which is 360dp at xhdpi, with unbounded height,
        // then laid out again. This lays out rows further down so their holders exist; a missing
        // holder would make the !! throw.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        root.layout(0, 0, 720, root.measuredHeight)
        return list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById(R.id.tv_task_claim)
    }

    /**
     * Taps the row, expects a RewardMoneyDialog, reads its amount, then taps claim. The amount is
     * returned for the caller to compare with the balance.
     */
    private fun claimRow(activity: Activity, index: Int): Int {
        tap(taskButton(activity, index))
        val dialog = shownDialog() as RewardMoneyDialog
        val amount = amountOf(dialog, R.id.tv_reword_num)
        tap(dialog.findViewById(R.id.tv_claim))
        return amount
    }

    @Test
    fun aFinishedTaskPaysItsRewardOnceAndTheListResetsOnANewServerDay() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        val fragment = TaskFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // 1000 ms of looper time lets the fragment's first loads post their results before any row
        // is read.
        idle(1000)
        // On the 640dp screen the page scrolls until the last task row shows whole.
        val list = taskList(activity)
        val last = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
        last.requestRectangleOnScreen(Rect(0, 0, last.width, last.height), true)
        val at = IntArray(2).also { last.getLocationOnScreen(it) }
        // The last row's bottom edge on screen must not pass the decor view's height.
        assertTrue(at[1] + last.height <= activity.window.decorView.height)
        // Adapter position 4 holds the knife task, which is checked as TAG_DAY_KNIFE at the end;
        // before the game is played it shows the go label.
        val knife = 4
        assertEquals(activity.getString(R.string.withdraw_go), taskButton(activity, knife).text)

        // The knife game is played from its tile; back on the tab its task can be claimed.
        tap(activity.findViewById(R.id.game_knife))
        // Pausing and resuming acts as the return from the game screen; after it the row must pay.
        controller.pause().resume()
        idle(100)
        // The store was wiped, so the 10000 claimed is the whole balance.
        assertEquals(10000, claimRow(activity, knife))
        assertEquals(10000, MoneyManager.getTotalMoneyCount())

        tap(taskButton(activity, knife))
        // A second tap opens no dialog, leaves the balance at 10000 and the row reads done.
        assertEquals(null, shownDialog())
        assertEquals(10000, MoneyManager.getTotalMoneyCount())
        assertEquals(activity.getString(R.string.done), taskButton(activity, knife).text)

        // The watch-video task claimed after the day's first reward, when its target is 0 videos.
        TaskManager2.markTaskDone(TaskManager2.TAG_WATCH_VIDEO_TASK, 0)

        // The server's clock passes midnight: the tab's countdown runs out and the day starts over.
        val day = 86_400_000L
        // startCountdown is private, so it is reached by reflection. It is handed (now / 86400000
        // + 1) * 86400000 - 500, which is 500 ms before the next UTC day begins, and the day must
        // roll over within the next 1.5 s.
        TaskFragment::class.java.getDeclaredMethod("startCountdown", Long::class.java)
            .apply { isAccessible = true }.invoke(fragment, (System.currentTimeMillis() / day + 1) * day - 500)
        // Both real time and looper time move 1.5 s, so whichever clock the countdown reads has
        // passed the 500 ms mark.
        Thread.sleep(1500)
        idle(1500)
        assertEquals(activity.getString(R.string.withdraw_go), taskButton(activity, knife).text)
        // After the rollover both the knife task and the watch-video task marked done earlier read
        // as not done.
        assertFalse(TaskManager2.isTaskDone(TaskManager2.TAG_DAY_KNIFE, 1))
        assertFalse(TaskManager2.isTaskDone(TaskManager2.TAG_WATCH_VIDEO_TASK, 0))
    }

    @Test
    fun signInPaysOncePerDay() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The ads are loaded before the fragment is added, as at app start.
        adsReady(activity)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TaskFragment()).commitNow()
        idle()
        val sign = 1
        // Row 1 is sign-in. It shows the sign-in label first, then get after the tap, and its
        // claim pays 20000.
        assertEquals(activity.getString(R.string.withdraw_sign_in), taskButton(activity, sign).text)

        tap(taskButton(activity, sign))
        idle()
        assertEquals(activity.getString(R.string.get), taskButton(activity, sign).text)
        assertEquals(20000, claimRow(activity, sign))
        assertEquals(20000, MoneyManager.getTotalMoneyCount())

        // A repeat tap opens nothing and pays nothing.
        tap(taskButton(activity, sign))
        assertEquals(null, shownDialog())
        assertEquals(20000, MoneyManager.getTotalMoneyCount())

        // The app is started again on the server's next day: the row can be signed in again.
        WithdrawHelper.getInstance().setSignTime(WithdrawHelper.getInstance().getSignTime() - 86_400_000L)
        val again = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        again.get().supportFragmentManager.beginTransaction().add(android.R.id.content, TaskFragment()).commitNow()
        // The new fragment must clear isSignSuccess by itself; idleUntil waits for that and fails
        // after 20 s.
        idleUntil { !WithdrawHelper.getInstance().isSignSuccess() }
        again.pause().resume()
        // The tap on the new day must again turn the row to get.
        tap(taskButton(again.get(), sign))
        assertEquals(activity.getString(R.string.get), taskButton(again.get(), sign).text)
    }

    // ---- scratch cards and the wheel ----

    /** Plays the screen's clock on until [done] holds; work off the main thread gets real time too. */
    private fun idleUntil(done: () -> Boolean) {
        // Each round checks done first, then sleeps 10 ms of real time and moves the looper 100
        // ms, so looper time runs about ten times faster. The 20 s limit is real time and is
        // checked before each wait.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            Thread.sleep(10)
            idle(100)
        }
    }

    /** Opens the screen with the ad networks loaded, as the app's start does. */
    private fun <T : Activity> open(screen: Class<T>): T {
        val activity = Robolectric.buildActivity(screen).setup().get()
        adsReady(activity)
        return activity
    }

    /** Wipes the whole card with a finger, row by row. */
    private fun scratch(card: ScratchCardView) {
        // The mask bitmap gives the area to wipe. The finger goes down at the corner, then for y =
        // 0, 40, 80 and on up to the height it moves to the left edge and the right edge,
        // zigzagging over every 40 px band. It lifts at the far corner, and all events share one
        // timestamp.
        val mask = ScratchCardView.getScratchBitmap(card)
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Int, y: Int) =
            card.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x.toFloat(), y.toFloat(), 0))
        touch(MotionEvent.ACTION_DOWN, 0, 0)
        for (y in 0..mask.height step 40) {
            touch(MotionEvent.ACTION_MOVE, 0, y)
            touch(MotionEvent.ACTION_MOVE, mask.width, y)
        }
        touch(MotionEvent.ACTION_UP, mask.width, mask.height)
    }

    /** Runs [paying] until the balance grows; returns the sum on the self-closing reward card, which is what was added. */
    private fun paidCard(paying: () -> Unit): Int {
        // The balance is read before paying runs, and any rise ends the wait. The last shown
        // RewardCardGameDialog's figure must equal the whole rise: 2000 before and +500 on the
        // card means 2500 after. last throws if no such dialog was shown.
        val before = MoneyManager.getTotalMoneyCount()
        paying()
        idleUntil { MoneyManager.getTotalMoneyCount() > before }
        val card = ShadowDialog.getShownDialogs().last { it is RewardCardGameDialog }
        assertEquals(before + amountOf(card, R.id.tv_reward_num), MoneyManager.getTotalMoneyCount())
        return amountOf(card, R.id.tv_reward_num)
    }

    @Test
    fun aScratchedCardPaysFiveTimesThroughItsMultiRewardDialogAfterAnAd() {
        val activity = open(ScratchActivity::class.java)
        val grid = activity.findViewById<GridCardView>(R.id.gridCardView)
        // resetGrid is repeated with no limit until the grid has a multiplier, since the test
        // follows the multi-reward path.
        while (!grid.hasMultiplier()) grid.resetGrid()
        val reward = grid.getReward()
        val card = activity.findViewById<ScratchCardView>(R.id.scratchCardView)

        scratch(card)
        // The card reports itself cleared when it is next drawn.
        val frame = Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888)
        // Each round draws the card into an offscreen bitmap until the CardMultiRewardDialog
        // shows.
        idleUntil { card.draw(Canvas(frame)); shownDialog() is CardMultiRewardDialog }
        val dialog = shownDialog()!!
        assertEquals(reward, amountOf(dialog, R.id.tv_reword_num))
        // Once this card is scratched, the count label reads x2.
        assertEquals("x2", activity.findViewById<TextView>(R.id.tv_card_count).text.toString())

        // The x5 button must pay five times the grid's reward, so 300 becomes 1500.
        assertEquals(reward * 5, paidCard { tap(dialog.findViewById(R.id.btn_claim_5)) })
    }

    @Test
    fun theWheelPaysItsWinsThroughItsDialogsUntilTheSpinsRunOut() {
        val activity = open(LotteryActivity::class.java)
        // Each of the five spins must pay through a reward card before the next spin starts.
        for (spin in 1..5) {
            var offered = 0
            val paid = paidCard {
                tap(activity.findViewById(R.id.csl_start))
                // The wheel turns for 700 ms of looper time before stop is tapped.
                idle(700)
                tap(activity.findViewById(R.id.csl_stop))
                // The third spin of the day offers x5 for an ad; the others pay as they land.
                if (spin == 3) {
                    idleUntil { shownDialog() is GameRewardDialog }
                    offered = amountOf(shownDialog()!!, R.id.tv_reword_num)
                    tap(shownDialog()!!.findViewById(R.id.btn_claim_5))
                }
            }
            // On the third spin the amount paid must be five times the dialog's offer.
            if (spin == 3) assertEquals(offered * 5, paid)
        }
        // After the fifth spin the more-chance dialog must appear and the remaining-spins label
        // shows 0.
        idleUntil { shownDialog() is GameMoreChanceDialog }
        assertEquals(activity.getString(R.string.wheel_remaining_time, 0),
            activity.findViewById<TextView>(R.id.lottery_num).text.toString())
    }

    @Test
    fun backClosesTheWheelAfterASpinLeftForCashOut() {
        val activity = open(LotteryActivity::class.java)
        tap(activity.findViewById(R.id.csl_start))
        idle(700)
        // A tap on the balance while the wheel is spinning, then back, must still finish the
        // activity.
        tap(activity.findViewById(R.id.balance_view_money))
        tap(activity.findViewById(R.id.iv_back))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anAdRefillsTheScratchCardsOnceTheyRunOut() {
        // Lowering the count CARD_COUNT_MAX times empties it before the screen opens. The screen
        // then shows x0 with the more-chance dialog already up.
        repeat(ScratchCardManager.CARD_COUNT_MAX) { ScratchCardManager.getInstance().reduceCount() }
        val activity = open(ScratchActivity::class.java)
        val count = activity.findViewById<TextView>(R.id.tv_card_count)
        assertEquals("x0", count.text.toString())
        val dialog = shownDialog() as GameMoreChanceDialog

        // No ad is ready (another entrance has just taken it): the offer stays until one pays.
        UnityTool.showRewardAD(false, "SignIn") { _, _ -> }
        tap(dialog.findViewById(R.id.tv_watch))
        assertTrue(dialog.isShowing)
        // The second tap must find an ad, refill the count to x3, make the card clickable and
        // leave no dialog showing.
        tap(dialog.findViewById(R.id.tv_watch))
        idleUntil { count.text.toString() == "x3" }
        assertTrue(activity.findViewById<View>(R.id.scratchCardView).isClickable)
        assertEquals(null, shownDialog())
    }
}
