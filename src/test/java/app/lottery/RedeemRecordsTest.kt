/*
 * Saves a redeem record for one prize, then opens the records screen and recreates it, as after a
 * restart, to check that the list is read back from LitePal. Rows are compared with the stored
 * records ordered by redeemTime, oldest first, with each name looked up from its lottery id.
 */
package app.lottery

import androidx.recyclerview.widget.RecyclerView
import app.task.LotteryManager
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.module.redeem.record.RedeemRecord
import com.garlania.money.reward.free.base.module.redeem.record.RedeemRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import redeem.RedeemManager

@RunWith(RobolectricTestRunner::class)
class RedeemRecordsTest {
    @Test
    fun recordsScreenListsTheSavedRecordsAfterARestart() {
        val prize = LotteryManager.getLotteries()[5]
        RedeemManager.saveRedeemRecord(prize)

        val screen = Robolectric.buildActivity(RedeemRecordActivity::class.java).setup()
        // recreate tears the activity down and builds it again, so the list cannot come from the
        // first instance's memory.
        screen.recreate()
        LotteryUi.idle(0)
        val list = screen.get().findViewById<RecyclerView>(R.id.rv_redeemed_record)

        val stored = LitePal.findAll(RedeemRecord::class.java)
        assertTrue(stored.isNotEmpty())
        assertEquals(stored.size, list.adapter!!.itemCount)
        val names = (0 until stored.size).map { LotteryUi.text(LotteryUi.row(list, it), R.id.tv_prize_name) }
        assertEquals(stored.sortedBy { it.redeemTime }.map { LotteryManager.getLotteryName(it.lotteryId) }, names)
        assertTrue(prize.name in names)
        assertEquals("In transit", LotteryUi.text(LotteryUi.row(list, 0), R.id.tv_redeem_status))
    }
}
