package app.task

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.ads.mediation.MediationManager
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
import com.garlania.money.reward.free.base.widget.GridCardView
import com.garlania.money.reward.free.base.widget.ScratchCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The scratch card and wheel screens, each played to a paid reward on the ad stand-ins. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowGdxGraphics::class], instrumentedPackages = ["com.badlogic.gdx.backends.android"]
)
class ScratchAndWheelTest {

    @Before
    fun freshDay() {
        CacheStore.getInstance().clearAll()
        ScratchCardManager.initCards()
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Taps one at a time: the screens drop taps closer than 500 ms to the last one. */
    private fun tap(view: View) {
        Thread.sleep(520)
        assertTrue(view.performClick())
        idle(100)
    }

    private fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun amountOf(dialog: Dialog, id: Int) =
        dialog.findViewById<TextView>(id).text.toString().removePrefix("+").toInt()

    /** Plays the screen's clock on until [done] holds; work off the main thread gets real time too. */
    private fun idleUntil(done: () -> Boolean) {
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
        MediationManager.initSdk(activity)
        idle(3000)
        return activity
    }

    /** Wipes the whole card with a finger, row by row. */
    private fun scratch(card: ScratchCardView) {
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
        while (!grid.hasMultiplier()) grid.resetGrid()
        val reward = grid.getReward()
        val card = activity.findViewById<ScratchCardView>(R.id.scratchCardView)

        scratch(card)
        // The card reports itself cleared when it is next drawn.
        val frame = Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888)
        idleUntil { card.draw(Canvas(frame)); shownDialog() is CardMultiRewardDialog }
        val dialog = shownDialog()!!
        assertEquals(reward, amountOf(dialog, R.id.tv_reword_num))
        assertEquals("x2", activity.findViewById<TextView>(R.id.tv_card_count).text.toString())

        assertEquals(reward * 5, paidCard { tap(dialog.findViewById(R.id.btn_claim_5)) })
    }

    @Test
    fun theWheelPaysItsWinsThroughItsDialogsUntilTheSpinsRunOut() {
        val activity = open(LotteryActivity::class.java)
        for (spin in 1..5) {
            var offered = 0
            val paid = paidCard {
                tap(activity.findViewById(R.id.csl_start))
                idle(700)
                tap(activity.findViewById(R.id.csl_stop))
                // The third spin of the day offers x5 for an ad; the others pay as they land.
                if (spin == 3) {
                    idleUntil { shownDialog() is GameRewardDialog }
                    offered = amountOf(shownDialog()!!, R.id.tv_reword_num)
                    tap(shownDialog()!!.findViewById(R.id.btn_claim_5))
                }
            }
            if (spin == 3) assertEquals(offered * 5, paid)
        }
        idleUntil { shownDialog() is GameMoreChanceDialog }
        assertEquals(activity.getString(R.string.wheel_remaining_time, 0),
            activity.findViewById<TextView>(R.id.lottery_num).text.toString())
    }

    @Test
    fun anAdRefillsTheScratchCardsOnceTheyRunOut() {
        repeat(ScratchCardManager.CARD_COUNT_MAX) { ScratchCardManager.getInstance().reduceCount() }
        val activity = open(ScratchActivity::class.java)
        val count = activity.findViewById<TextView>(R.id.tv_card_count)
        assertEquals("x0", count.text.toString())
        val dialog = shownDialog() as GameMoreChanceDialog

        tap(dialog.findViewById(R.id.tv_watch))
        idleUntil { count.text.toString() == "x3" }
        assertTrue(activity.findViewById<View>(R.id.scratchCardView).isClickable)
        assertEquals(null, shownDialog())
    }
}
