/*
 * Runs the redeem path for a prize brought to 100 fragments, from the collect-success dialog
 * through the receiving-info form to the success dialog, and then checks the same kind of prize on
 * its detail screen. Each dialog is taken as the latest one Robolectric has shown, so the test
 * follows whichever dialog the previous tap opened. Whether the receiving-info confirmation or the
 * edit form comes first depends on info saved by an earlier redeem, and both tests accept either.
 */
package app.lottery

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.task.LotteryManager
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.activity.LotteryDetailActivity
import com.garlania.money.reward.free.base.entity.LotteryBean
import com.garlania.money.reward.free.base.module.redeem.CollectSuccessDialog
import com.garlania.money.reward.free.base.module.redeem.RedeemSuccessDialog
import com.garlania.money.reward.free.base.module.redeem.receiving.EditReceivingInfoDialog
import com.garlania.money.reward.free.base.module.redeem.receiving.ReceivingInfoDialog
import com.garlania.money.reward.free.base.module.redeem.record.RedeemRecord
import com.garlania.money.reward.free.base.widget.view.InfoEditView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import redeem.RedeemManager

@RunWith(RobolectricTestRunner::class)
class RedeemFlowTest {
    /**
     * Writes straight into the inner edit field of an InfoEditView; if editView is null the !!
     * throws.
     */
    private fun EditReceivingInfoDialog.fill(id: Int, value: String) =
        findViewById<InfoEditView>(id).editView!!.setText(value)

    @Test
    fun fullPrizeIsRedeemedWithTheEnteredInfoAndAnEmptyPhoneIsRefused() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A prize the draws have brought to 100 fragments.
        val prize = LotteryManager.getLotteries().first { it.getState() == LotteryBean.STATE_COLLECTING }
        // Adds exactly the missing fragments: a prize at 40 gets 60 and reaches 100, which the
        // next line expects to read as full.
        RedeemManager.recordLottery(prize, 100 - prize.fragmentsCount)
        assertEquals(LotteryBean.STATE_FULL, prize.getState())
        val collect = CollectSuccessDialog(activity, prize)
        collect.show()
        LotteryUi.idle(0)
        LotteryUi.tap(collect.findViewById<View>(R.id.tv_redeem_now))
        var dialog = ShadowDialog.getLatestDialog()
        if (dialog is ReceivingInfoDialog) { // info kept from an earlier redeem: edit it again
            LotteryUi.tap(dialog.findViewById<View>(R.id.btn_edit_again))
            dialog = ShadowDialog.getLatestDialog()
        }
        val edit = dialog as EditReceivingInfoDialog
        // Record count before saving, so the later assertions measure the change rather than a
        // fixed total.
        val records = LitePal.findAll(RedeemRecord::class.java).size

        edit.fill(R.id.ev_name, "Ana Lima")
        edit.fill(R.id.ev_telephone, "")
        edit.fill(R.id.ev_address, "12 Rua Azul, Porto")
        LotteryUi.tap(edit.findViewById<View>(R.id.btn_save))
        // An empty phone number must keep the form open and store no record: the latest dialog is
        // still the same form.
        assertSame(edit, ShadowDialog.getLatestDialog())
        assertTrue(edit.isShowing)
        assertEquals(records, LitePal.findAll(RedeemRecord::class.java).size)

        edit.fill(R.id.ev_telephone, "912345678")
        LotteryUi.tap(edit.findViewById<View>(R.id.btn_save))
        assertFalse(edit.isShowing)
        val confirm = ShadowDialog.getLatestDialog() as ReceivingInfoDialog
        assertEquals("912345678", confirm.findViewById<TextView>(R.id.tv_telephone).text.toString())
        LotteryUi.tap(confirm.findViewById<View>(R.id.btn_ok))

        assertTrue(ShadowDialog.getLatestDialog() is RedeemSuccessDialog)
        val saved = LitePal.findAll(RedeemRecord::class.java)
        // Exactly one record is added, and the newest one belongs to this prize.
        assertEquals(records + 1, saved.size)
        assertEquals(prize.id, saved.last().lotteryId)
        assertEquals("Ana Lima", RedeemManager.receivingName)
        assertEquals("912345678", RedeemManager.receivingTelephone)
        assertEquals("12 Rua Azul, Porto", RedeemManager.receivingAddress)
        assertEquals(LotteryBean.STATE_REDEEMED, prize.getState())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun detailPageOfAFullPrizeShowsRedeemThatOpensTheReceivingInfoAndItsBackArrowCloses() {
        val prize = LotteryManager.getLotteries().first { it.getState() == LotteryBean.STATE_COLLECTING }
        RedeemManager.recordLottery(prize, 100 - prize.fragmentsCount)
        val detail = Robolectric.buildActivity(LotteryDetailActivity::class.java,
            Intent().putExtra(LotteryDetailActivity.EXTRA_KEY, prize.id)).setup().get()
        val redeem = detail.findViewById<View>(R.id.tv_lottery_redeem)
        // A user scrolls the page until the button shows.
        redeem.requestRectangleOnScreen(Rect(0, 0, redeem.width, redeem.height), true)
        LotteryUi.idle(0)
        val at = IntArray(2).also { redeem.getLocationOnScreen(it) }
        assertTrue(redeem.height > 0 && at[1] >= 0 && at[1] + redeem.height <= detail.window.decorView.height)

        LotteryUi.tap(redeem)
        val dialog = ShadowDialog.getLatestDialog()
        // Either dialog is accepted, for the same saved-info reason as in the first test.
        assertTrue(dialog.isShowing && (dialog is ReceivingInfoDialog || dialog is EditReceivingInfoDialog))
        val back = detail.findViewById<View>(R.id.iv_turn_back)
        assertTrue(back.width > 0 && back.height > 0)
        LotteryUi.tap(back)
        // isFinishing shows that the back arrow called finish on the page.
        assertTrue(detail.isFinishing)
    }
}
