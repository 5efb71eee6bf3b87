package app.shorts

import android.os.Looper
import app.base.request.EventRequest
import app.cashout.adapter.WithdrawHelper
import guide.NewUserGuideMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.cashout.CashOutServer
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class NewUserGuideTest {

    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(50)
        } while (System.currentTimeMillis() < deadline)
    }

    private fun bonus() = WithdrawHelper.getInstance2().getBonus()

    @Test
    fun guideAdvancesStepByStep() {
        CashOutServer.start()
        CashOutServer.user(EventRequest.commonParams()).calReward = 120
        CashOutServer.user(EventRequest.commonParams()).everGotUserData = true
        WithdrawHelper.getInstance2().setNewCashOutUser(true)
        WithdrawHelper.getInstance2().setEverGotUserData(true)
        assertEquals(1, NewUserGuideMgr.getGuideStep())

        // step 1 done: on to step 2, and the new-user reward is fetched from the server
        assertTrue(NewUserGuideMgr.onGuideStep(1))
        assertEquals(2, NewUserGuideMgr.getGuideStep())
        settle { bonus().signum() != 0 }
        assertEquals(0, BigDecimal(120).compareTo(bonus()))

        // the reward marks the user data stale: step 2 waits for it to be fetched again
        assertFalse(NewUserGuideMgr.onGuideStep(2))
        assertEquals(2, NewUserGuideMgr.getGuideStep())
        settle { WithdrawHelper.getInstance2().isEverGotUserData() }
        assertTrue(NewUserGuideMgr.onGuideStep(2))
        assertEquals(3, NewUserGuideMgr.getGuideStep())
        assertTrue(NewUserGuideMgr.onGuideStep(3))
        assertTrue(NewUserGuideMgr.isGuideFinished())
        // the reward was granted once only
        Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, BigDecimal(120).compareTo(bonus()))
    }
}
