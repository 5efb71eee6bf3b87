/*
 * Robolectric tests that walk the cash-out screens by clicking rows and dialog buttons, then check
 * balances, payout records and accounts on CashOutServer. The server starts once per class. Before
 * each test the cache is cleared, the server is reset, the user is looked up by the app's common
 * request parameters and the cash-out guide is turned off. Helpers lay RecyclerViews out at a
 * fixed size so that view holders exist, and waitFor polls the main looper because server replies
 * arrive asynchronously.
 */
package app.cashout

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.request.EventRequest
import app.cashout.adapter.PaymentMethod
import app.cashout.adapter.WithdrawHelper
import app.reward.minigame.MoneyManager
import app.util.CacheStore
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.ShadowGdxGraphics
import com.garlania.money.reward.free.base.activity.HomeActivity
import com.garlania.money.reward.free.base.cashout.CashOutActivity
import com.garlania.money.reward.free.base.cashout.CashOutMoneyActivity
import com.garlania.money.reward.free.base.cashout.CashOutNewActivity
import com.garlania.money.reward.free.base.cashout.CashOutRecordActivity
import com.garlania.money.reward.free.base.cashout.dialog.ConfirmAccountDialog
import com.garlania.money.reward.free.base.cashout.dialog.EditAccountDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import server.cashout.CashOutServer
import java.time.Duration

/**
 * The cash-out jobs through their screens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class CashOutJobsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once for the whole class; setUp resets its state before each test.
            CashOutServer.start()
        }
    }

    private lateinit var user: CashOutServer.User

    @Before
    fun setUp() {
        // Clearing the cache keeps values an earlier test stored, such as saved accounts, out of
        // this one; emptyAccountIsRefused relies on that.
        CacheStore.getInstance().clearAll()
        CashOutServer.reset()
        // The returned user is the one the app's requests act on, so tests set its balance and
        // read its records directly.
        user = CashOutServer.user(EventRequest.commonParams())
        // Each test starts without the cash-out guide.
        WithdrawHelper.getInstance().setNeedGuideCashout(false)
    }

    /**
     * Idles the main looper and checks the condition every 20 ms for up to 10 seconds, then fails
     * naming what it waited for. Idling on each pass lets the callbacks that asynchronous replies
     * post to the main thread run.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Measuring and laying out by hand at 1080 by 6000 pixels binds a view holder for every row
     * that fits in that tall area, so rows below the first screen can be found too.
     */
    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return list
    }

    /**
     * A position with no holder throws a NullPointerException, which fails the test.
     */
    private fun row(list: RecyclerView, position: Int): View =
        laidOut(list).findViewHolderForAdapterPosition(position)!!.itemView

    /** Opens the cash-out screen and waits for the server's gears. */
    private fun openCashOut(): RecyclerView {
        val activity = Robolectric.buildActivity(CashOutNewActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_withdraw_amount)
        // The gears count as loaded once the adapter reports at least one item.
        waitFor("the gears") { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }

    /** Taps the second account once the screen has laid out its method list. */
    private fun tapSecondMethod(activity: Activity, listId: Int) {
        val methods = activity.findViewById<RecyclerView>(listId)
        waitFor("the accounts") {
            // Advancing 20 ms of looper time on each pass lets delayed layout posts run until the
            // holder at position 1 exists.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            methods.findViewHolderForAdapterPosition(1) != null
        }
        methods.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    }

    /**
     * Opens a fresh record screen and reads the amount text of every row, in adapter order.
     */
    private fun recordTexts(): List<String> {
        val activity = Robolectric.buildActivity(CashOutRecordActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_withdraw_record)
        waitFor("the records") { (list.adapter?.itemCount ?: 0) > 0 }
        return (0 until list.adapter!!.itemCount).map {
            row(list, it).findViewById<TextView>(R.id.tv_record_amount).text.toString()
        }
    }

    @Test
    fun coinWithdrawWithValidAccountLowersBalanceAndShowsInRecords() {
        // With 5000 coins and a saved PAYPAL account, the gear click opens the confirm dialog
        // directly instead of the account editor.
        user.balance = 5000
        WithdrawHelper.getInstance().savePayAccount(PaymentMethod.PAYPAL, "buyer@example.com", null)
        val list = openCashOut()

        // The first gear is the 1000-coin (10.00) one without tasks.
        row(list, 0).findViewById<View>(R.id.click_area).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_withdraw_apply).performClick()
        waitFor("the withdraw") { user.records.isNotEmpty() }

        // 5000 minus the 1000-coin gear leaves 4000.
        assertEquals(4000L, user.balance)
        // 1000 coins shown as 10.00 is a rate of 100 coins to the dollar.
        assertEquals(listOf("$ 10.00"), recordTexts())
    }

    @Test
    fun theConfirmedAccountIsTheOneThatIsPaid() {
        user.balance = 5000
        WithdrawHelper.getInstance().savePayAccount(PaymentMethod.PAYPAL, "buyer@example.com", null)
        // The coin account and the money account differ, so the test can tell which one the server
        // record carries.
        WithdrawHelper.getInstance().savePayMoneyAccount(PaymentMethod.PAYPAL, "money@example.com", null)
        row(openCashOut(), 0).findViewById<View>(R.id.click_area).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        val shown = confirm.findViewById<TextView>(R.id.tv_withdraw_account).text.toString()
        confirm.findViewById<View>(R.id.btn_withdraw_apply).performClick()
        waitFor("the withdraw") { user.records.isNotEmpty() }

        // The record must carry the account the confirm dialog showed.
        assertEquals(shown, user.records[0].account)
    }

    /**
     * Gdx graphics are shadowed so that HomeActivity can be set up under Robolectric.
     */
    @Test
    @Config(shadows = [ShadowGdxGraphics::class], instrumentedPackages = ["com.badlogic.gdx.backends.android"])
    fun homeShowsOneInterstitialForEachNewCashOut() {
        user.balance = 5000
        WithdrawHelper.getInstance().savePayAccount(PaymentMethod.PAYPAL, "buyer@example.com", null)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Three seconds of looper time let home's start-up work settle before anything is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Each EventTracker line that starts with ad_show: cash_out_success counts as one
        // interstitial shown after a cash-out.
        fun interstitials() = ShadowLog.getLogsForTag("EventTracker").count { it.msg.startsWith("ad_show: cash_out_success") }

        // Home is paused while the cash-out screen covers it, as on a device.
        home.pause()
        row(openCashOut(), 0).findViewById<View>(R.id.click_area).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        confirm.findViewById<View>(R.id.btn_withdraw_apply).performClick()
        // The confirm dialog closing marks the end of the withdraw.
        waitFor("the withdraw") { !confirm.isShowing }
        home.resume()
        shadowOf(Looper.getMainLooper()).idle()
        // Resuming home after one new cash-out shows exactly one interstitial.
        assertEquals(1, interstitials())

        // Another pause and resume with no new cash-out must not show a second one, so the count
        // stays 1.
        home.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, interstitials())
    }

    @Test
    fun emptyAccountIsRefused() {
        user.balance = 5000
        val list = openCashOut()

        // With no saved account, the gear click opens the account editor instead of the confirm
        // dialog.
        row(list, 0).findViewById<View>(R.id.click_area).performClick()
        val editDialog = ShadowDialog.getLatestDialog()
        // Saving with the field empty must keep the editor open, store no account, and leave
        // records and balance unchanged.
        editDialog.findViewById<View>(R.id.btn_account_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(editDialog.isShowing)
        assertEquals("", WithdrawHelper.getInstance().getPayAccount(PaymentMethod.PAYPAL))
        assertTrue(user.records.isEmpty())
        assertEquals(5000L, user.balance)
    }

    @Test
    fun moneyWithdrawQueueEntryComesBackWithAmountAndCurrency() {
        MoneyManager.addTotalMoneyCount(800000)
        // 800000 money, with 7 as the sign count and a saved money account.
        WithdrawHelper.getInstance().setSignNum(7)
        WithdrawHelper.getInstance().savePayMoneyAccount(PaymentMethod.PAYPAL, "buyer@example.com", null)
        val activity = Robolectric.buildActivity(CashOutMoneyActivity::class.java).setup().get()
        // The content is hidden until the money config has loaded.
        waitFor("the money config") { activity.findViewById<View>(R.id.layout_content).visibility == View.VISIBLE }

        // The first tier is 700000 money, 70 at the server's rate of 0.0001.
        activity.findViewById<View>(R.id.btn_cash_out).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm_withdraw_apply).performClick()

        // 800000 minus the 700000 tier leaves 100000. No wait comes before this check, so the
        // deduction must already have happened when the click returns.
        assertEquals(100000, MoneyManager.getTotalMoneyCount())
        // 700000 times 0.0001 is 70, shown without decimals, unlike the coin records.
        assertEquals(listOf("$ 70"), recordTexts())
    }

    @Test
    fun collectTaskAdvancesFromGoToPlay() {
        // 200000 coins cover the 100000-coin gear.
        user.balance = 200000
        WithdrawHelper.getInstance().savePayAccount(PaymentMethod.PAYPAL, "buyer@example.com", null)
        var list = openCashOut()

        // The second gear (100000 coins) needs 3 tasks, then 2 ads: confirming it starts its task.
        row(list, 1).findViewById<View>(R.id.click_area).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_withdraw_apply).performClick()
        // Confirming the gear puts its task row, view type 3, at position 0.
        waitFor("the task row") { list.adapter!!.getItemViewType(0) == 3 }
        val taskRow = row(list, 0)
        assertEquals("Go", taskRow.findViewById<TextView>(R.id.tv_action).text.toString())
        taskRow.findViewById<View>(R.id.click_area).performClick()
        val activity = list.context as CashOutNewActivity
        // Go sends the user to HomeActivity to earn the rewards.
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Three rewards earned on the home pages finish the verifying stage.
        repeat(3) { WithdrawHelper.getInstance().advanceGearCollectCounts() }
        // A fresh screen reads the advanced counts. Its button then says Play, and nothing has
        // been withdrawn yet because the two ads are still due.
        list = openCashOut()
        waitFor("the task row") { list.adapter!!.getItemViewType(0) == 3 }
        assertEquals("Play", row(list, 0).findViewById<TextView>(R.id.tv_action).text.toString())
        assertTrue(user.records.isEmpty())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun secondAccountIsPickedByTappingItOnBothCoinScreens() {
        user.balance = 5000
        // No account is saved, so each withdraw opens EditAccountDialog, whose payType shows which
        // method was selected.
        val gears = openCashOut()
        tapSecondMethod(gears.context as Activity, R.id.rv_withdraw_method)
        row(gears, 0).findViewById<View>(R.id.click_area).performClick()
        // The second method in this list is VISA.
        assertEquals(PaymentMethod.VISA, (ShadowDialog.getLatestDialog() as EditAccountDialog).payType)

        // The older coin screen: its withdraw button lies on a 360x640dp screen.
        val activity = Robolectric.buildActivity(CashOutActivity::class.java).setup().get()
        tapSecondMethod(activity, R.id.rv_method)
        val withdraw = activity.findViewById<View>(R.id.btn_withdraw)
        // getLocationOnScreen fills x and then y, so index 1 is the top. At xhdpi the 640dp screen
        // is 1280 pixels high, and the whole button must fit inside it.
        val top = IntArray(2).also { withdraw.getLocationOnScreen(it) }[1]
        assertTrue(withdraw.height > 0 && top + withdraw.height <= activity.resources.displayMetrics.heightPixels)
        withdraw.performClick()
        assertEquals(PaymentMethod.VISA, (ShadowDialog.getLatestDialog() as EditAccountDialog).payType)
    }

    @Test
    fun theOlderScreenPaysTheSecondAccountItShowsAndOffersItAgain() {
        user.balance = 200000
        WithdrawHelper.getInstance().savePayAccount(PaymentMethod.VISA, "4111111111111111", null)
        // A coin VISA account and a money VISA account with different numbers are saved, so the
        // account that is paid can be told apart.
        WithdrawHelper.getInstance().savePayMoneyAccount(PaymentMethod.VISA, "4222222222222222", null)
        val activity = Robolectric.buildActivity(CashOutActivity::class.java).setup().get()
        tapSecondMethod(activity, R.id.rv_method)
        activity.findViewById<View>(R.id.btn_withdraw).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        val shown = confirm.findViewById<TextView>(R.id.tv_withdraw_account).text.toString()
        confirm.findViewById<View>(R.id.btn_withdraw_apply).performClick()
        waitFor("the withdraw") { user.records.isNotEmpty() }
        // The second account tapped on the older screen must be the one the server record carries.
        assertEquals(shown, user.records[0].account)

        // The list now holds the VISA account alone; the next gear is withdrawn to it.
        activity.findViewById<View>(R.id.btn_withdraw).performClick()
        // With a saved account, the next withdraw opens ConfirmAccountDialog instead of the
        // editor, still for VISA.
        assertEquals(PaymentMethod.VISA, (ShadowDialog.getLatestDialog() as ConfirmAccountDialog).payType)
    }

    @Test
    fun theOlderScreenShowsTheCoinsWorthToTheCent() {
        user.balance = 105
        val activity = Robolectric.buildActivity(CashOutActivity::class.java).setup().get()
        val exchange = activity.findViewById<TextView>(R.id.tv_exchange)
        waitFor("the balance") { activity.findViewById<TextView>(R.id.tv_balance).text.toString() == "105" }
        // 105 coins at 100 to the dollar is 1.05, compared after trimming the text.
        assertEquals("1.05", exchange.text.toString().trim())
    }
}
