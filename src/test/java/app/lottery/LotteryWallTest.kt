/*
 * Checks that the Lottery tab's prize list mirrors the prizes stored with LitePal, row by row, and
 * that tapping a row opens the detail screen for that prize. Rows are bound through LotteryUi.row,
 * which runs the adapter directly instead of waiting for a layout pass, and the detail activity is
 * built from the intent the tap started.
 */
package app.lottery

import com.garlania.money.reward.free.ShadowGdxGraphics
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.task.LotteryManager
import com.garlania.money.reward.free.base.activity.LotteryDetailActivity
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.entity.LotteryBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGdxGraphics::class], instrumentedPackages = ["com.badlogic.gdx.backends.android"])
class LotteryWallTest {
    @Test
    fun wallListsTheStoredPrizes() {
        val tab = LotteryTab()
        val list = tab.view<RecyclerView>(R.id.rc_lottery_product)

        val stored = LitePal.findAll(LotteryBean::class.java)
        assertEquals(16, stored.size)
        assertEquals(stored.size, list.adapter!!.itemCount)
        // Row i is compared with stored prize i, so the list must keep the order in which findAll
        // returns the prizes.
        stored.forEachIndexed { i, prize ->
            val row = LotteryUi.row(list, i)
            assertEquals(prize.name, LotteryUi.text(row, R.id.tv_name))
            assertEquals("${prize.fragmentsCount}/100", LotteryUi.text(row, R.id.tv_progress))
        }
        assertEquals(16, stored.map { it.name }.distinct().size)

        // Tapping a prize opens its detail page with its fragments progress.
        val prize = LotteryManager.getLotteries()[3]
        LotteryUi.tap(LotteryUi.row(list, 3))
        // Robolectric records the started intent instead of launching anything; building the
        // activity from that intent shows what the tap passed on.
        val intent = shadowOf(tab.activity).nextStartedActivity
        val detail = Robolectric.buildActivity(LotteryDetailActivity::class.java, intent).setup().get()
        assertEquals(prize.name, detail.findViewById<TextView>(R.id.tv_lottery_name).text.toString())
        assertEquals("${prize.fragmentsCount}/100", detail.findViewById<TextView>(R.id.tv_lottery_counts).text.toString())
    }
}
