/*
 * One test drives the secondary MibeRix entrance against the local CashOutServer and checks that
 * the bonus grows by the server's grant. waitFor polls a condition for up to 15 seconds. Each
 * round sleeps 20 ms of real time, then advances the main looper 100 ms, so background threads and
 * posted main-thread work both progress. The @After method stops the server after each test, even
 * when an assertion failed.
 */
package app.game

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.cashout.adapter.WithdrawHelper
import app.ads.mediation.MediationManager
import app.miberix.MibeRixMgr
import com.garlania.money.reward.free.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.cashout.CashOutServer
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FlyingChestTest {

    @After
    fun stopServer() = CashOutServer.stop()

    private fun waitFor(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15000
        while (!what() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun theChestPaysTheAmountTheServerGrants() {
        CashOutServer.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MediationManager.initSdk(activity)
        // Advancing the looper three seconds lets the startup work posted by initSdk run before
        // the game opens.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val before = WithdrawHelper.getInstance().getBonus()
        var paid: Boolean? = null

        // The callback stores the payout result, so null means the game has not reported yet.
        MibeRixMgr.showDialog(activity, MibeRixMgr.ENTRANCE_SECONDARY) { paid = it }
        // The dialog appears asynchronously, so the test waits until the latest dialog contains
        // the first card.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rotate_card_view1) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog.findViewById(R.id.rotate_card_view1))

        // Two free flips, then the player takes what they show.
        dialog.findViewById<View>(R.id.rotate_card_view1).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        Thread.sleep(600)
        dialog.findViewById<View>(R.id.rotate_card_view2).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        Thread.sleep(600)
        dialog.findViewById<View>(R.id.tv_abandon).performClick()
        // Pressing tv_abandon ends the game, and the result arrives later through the callback.
        waitFor { paid != null }

        assertEquals(true, paid)
        // The server's stand-in grants its prepared reward (200 by default) times the two flips.
        assertEquals(0, (before + BigDecimal(400)).compareTo(WithdrawHelper.getInstance().getBonus()))
    }
}
