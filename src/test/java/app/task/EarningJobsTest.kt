package app.task

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads.mediation.MediationManager
import app.lottery.ui.TaskFragment
import app.reward.cards.ScratchCardManager
import app.reward.minigame.MoneyManager
import app.util.CacheStore
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.step.dialog.RewardMoneyDialog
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
import java.time.Duration

/** The Earning tab's jobs, each played through the screens and dialogs the app opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        root.layout(0, 0, 720, root.measuredHeight)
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
        idle(1000)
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
}
