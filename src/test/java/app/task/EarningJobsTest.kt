package app.task

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads.mediation.MediationManager
import app.lottery.DeviceIdentity
import app.lottery.ui.TaskFragment
import app.reward.cards.ScratchCardManager
import app.reward.minigame.MoneyManager
import app.util.CacheStore
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.activity.LotteryActivity
import com.garlania.money.reward.free.base.game.dialog.GameRewardDialog
import com.garlania.money.reward.free.base.lottery.GameMoreChanceDialog
import com.garlania.money.reward.free.base.scratchCard.ScratchActivity
import com.garlania.money.reward.free.base.scratchCard.dailog.CardMultiRewardDialog
import com.garlania.money.reward.free.base.step.dialog.RewardCardGameDialog
import com.garlania.money.reward.free.base.step.dialog.RewardMoneyDialog
import com.garlania.money.reward.free.base.widget.GridCardView
import com.garlania.money.reward.free.base.widget.ScratchCardView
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The Earning tab's jobs, each played through the screens and dialogs the app opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ShadowEgl::class])
class EarningJobsTest {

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

    /** The ad networks loaded, as the app's start does. */
    private fun adsReady(activity: Activity) {
        MediationManager.initSdk(activity)
        idle(3000)
    }

    // ---- task list and sign-in ----

    private fun taskButton(activity: Activity, index: Int): TextView {
        val taskView = activity.findViewById<android.view.ViewGroup>(R.id.task_view_today)
        val list = (0 until taskView.childCount).map { taskView.getChildAt(it) }.first { it is RecyclerView } as RecyclerView
        return list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById(R.id.tv_task_claim)
    }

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
        idle()
        val knife = 4
        assertEquals(activity.getString(R.string.withdraw_go), taskButton(activity, knife).text)

        // The knife game is played from its tile; back on the tab its task can be claimed.
        tap(activity.findViewById(R.id.game_knife))
        controller.pause().resume()
        idle(100)
        assertEquals(10000, claimRow(activity, knife))
        assertEquals(10000, MoneyManager.getTotalMoneyCount())

        tap(taskButton(activity, knife))
        assertEquals(null, shownDialog())
        assertEquals(10000, MoneyManager.getTotalMoneyCount())
        assertEquals(activity.getString(R.string.done), taskButton(activity, knife).text)

        // The server's clock passes midnight: the tab's countdown runs out and the day starts over.
        val day = 86_400_000L
        TaskFragment::class.java.getDeclaredMethod("startCountdown", Long::class.java)
            .apply { isAccessible = true }.invoke(fragment, (System.currentTimeMillis() / day + 1) * day - 500)
        Thread.sleep(1500)
        idle(1500)
        assertEquals(activity.getString(R.string.withdraw_go), taskButton(activity, knife).text)
        assertFalse(TaskManager2.isTaskDone(TaskManager2.TAG_DAY_KNIFE, 1))
    }

    @Test
    fun signInPaysOncePerDay() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        adsReady(activity)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TaskFragment()).commitNow()
        idle()
        val sign = 1
        assertEquals(activity.getString(R.string.withdraw_sign_in), taskButton(activity, sign).text)

        tap(taskButton(activity, sign))
        idle()
        assertEquals(activity.getString(R.string.get), taskButton(activity, sign).text)
        assertEquals(20000, claimRow(activity, sign))
        assertEquals(20000, MoneyManager.getTotalMoneyCount())

        tap(taskButton(activity, sign))
        assertEquals(null, shownDialog())
        assertEquals(20000, MoneyManager.getTotalMoneyCount())
    }

    // ---- scratch cards ----

    private fun scratch(activity: ScratchActivity) {
        val card = activity.findViewById<ScratchCardView>(R.id.scratchCardView)
        val t = SystemClock.uptimeMillis()
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        var y = 0f
        while (y < card.height) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, card.width.toFloat(), y, 0))
            y += 30f
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0f, y, 0))
            y += 30f
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0f, y, 0))
        Thread.sleep(500)
        card.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(card.width, card.height, android.graphics.Bitmap.Config.ARGB_8888)))
        idle(1700)
    }

    /** The reward dialog closes by itself and the coins fly into the balance. */
    private fun collectCardReward(): Int {
        val dialog = shownDialog() as RewardCardGameDialog
        val amount = amountOf(dialog, R.id.tv_reward_num)
        idle(1000)
        idle(1400)
        return amount
    }

    @Test
    fun aScratchedCardPaysAndX5MultipliesAfterAnAd() {
        val activity = Robolectric.buildActivity(ScratchActivity::class.java).setup().get()
        adsReady(activity)
        val grid = activity.findViewById<GridCardView>(R.id.gridCardView)

        while (grid.hasMultiplier()) grid.resetGrid()
        val plain = grid.getReward()
        scratch(activity)
        assertEquals(plain, collectCardReward())
        assertEquals(plain, MoneyManager.getTotalMoneyCount())
        assertEquals("x2", activity.findViewById<TextView>(R.id.tv_card_count).text)

        while (!grid.hasMultiplier()) grid.resetGrid()
        val base = grid.getReward()
        scratch(activity)
        val multi = shownDialog() as CardMultiRewardDialog
        tap(multi.findViewById(R.id.btn_claim_5))
        assertEquals(base * 5, collectCardReward())
        assertEquals(plain + base * 5, MoneyManager.getTotalMoneyCount())
    }

    // ---- the wheel ----

    private fun spin(activity: LotteryActivity): Dialog {
        tap(activity.findViewById(R.id.csl_start))
        idle(700)
        tap(activity.findViewById(R.id.csl_stop))
        idle(10_000)
        return shownDialog()!!
    }

    @Test
    fun theWheelsWinGoesThroughItsDialogAndSpinsRunOut() {
        DeviceIdentity.setLotteryTickets(3)
        val activity = Robolectric.buildActivity(LotteryActivity::class.java).setup().get()
        adsReady(activity)
        // The first two spins pay through the card dialog.
        var money = 0
        repeat(2) {
            spin(activity)
            money += collectCardReward()
        }
        assertEquals(money, MoneyManager.getTotalMoneyCount())

        // The third spin of the day is offered through the x5 dialog.
        val win = spin(activity) as GameRewardDialog
        val base = amountOf(win, R.id.tv_reword_num)
        tap(win.findViewById(R.id.btn_claim_5))
        assertEquals(base * 5, collectCardReward())
        assertEquals(money + base * 5, MoneyManager.getTotalMoneyCount())

        assertTrue(shownDialog() is GameMoreChanceDialog)
        assertEquals(0, DeviceIdentity.getLotteryTickets())
        assertEquals(3, TaskManager2.getTaskProgress(TaskManager2.TAG_DAY_LOTTERY, TaskManager2.buildDailyTasks()[3]))
    }

    @Test
    fun moreSpinsAndCardsAfterAnAd() {
        DeviceIdentity.setLotteryProgress(5)
        val wheel = Robolectric.buildActivity(LotteryActivity::class.java).setup().get()
        adsReady(wheel)
        tap((shownDialog() as GameMoreChanceDialog).findViewById(R.id.tv_watch))
        assertEquals(3, DeviceIdentity.getLotteryTickets())
        assertEquals(View.VISIBLE, wheel.findViewById<View>(R.id.csl_start).visibility)

        repeat(3) { ScratchCardManager.getInstance().reduceCount() }
        val cards = Robolectric.buildActivity(ScratchActivity::class.java).setup().get()
        assertEquals("x0", cards.findViewById<TextView>(R.id.tv_card_count).text)
        tap((shownDialog() as GameMoreChanceDialog).findViewById(R.id.tv_watch))
        assertEquals("x3", cards.findViewById<TextView>(R.id.tv_card_count).text)
        assertEquals(View.VISIBLE, cards.findViewById<View>(R.id.scratchCardView).visibility)
    }
}
