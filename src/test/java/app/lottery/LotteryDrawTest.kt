/*
 * Drives one lottery draw through the Lottery tab under Robolectric and checks three places it
 * shows up: the stored chance count, the fragments summed over every stored prize, and the tab's
 * red-dot counter. The draw dialog is taken as the latest shown dialog, and the main looper is
 * advanced past its opening animation before its result is read.
 */
package app.lottery

import com.garlania.money.reward.free.ShadowGdxGraphics
import android.view.View
import android.widget.TextView
import app.util.AppPrefs
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.entity.LotteryBean
import com.garlania.money.reward.free.base.module.redeem.lottery.LotteryDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGdxGraphics::class], instrumentedPackages = ["com.badlogic.gdx.backends.android"])
class LotteryDrawTest {
    /**
     * Totals fragmentsCount over every stored prize, so the draw can be checked without knowing
     * which prize it landed on.
     */
    private fun storedFragments() = LitePal.findAll(LotteryBean::class.java).sumOf { it.fragmentsCount }

    @Test
    fun drawSpendsAChanceAndAddsFragmentsAndTheCounterShowsIt() {
        val tab = LotteryTab()
        val counter = tab.view<TextView>(R.id.tv_red_dot)
        val chances = AppPrefs.raffleCount
        // Checked first, since the later assertions expect this count to drop by exactly one.
        assertTrue(chances > 0)
        assertEquals(chances.toString(), counter.text.toString())
        val fragmentsBefore = storedFragments()

        LotteryUi.tap(tab.view<View>(R.id.layout_open))
        val dialog = ShadowDialog.getLatestDialog() as LotteryDialog
        LotteryUi.idle(1500) // the box opens 200 ms after the dialog, then plays for 1 s

        assertEquals(chances - 1, AppPrefs.raffleCount)
        // The result text carries a plus sign: "+30" becomes 30.
        val gained = dialog.findViewById<TextView>(R.id.tv_fragment_num).text.toString().removePrefix("+").toInt()
        assertTrue(gained in listOf(50, 30, 20))
        assertEquals(fragmentsBefore + gained, storedFragments())

        LotteryUi.tap(dialog.findViewById<View>(R.id.tv_claim))
        LotteryUi.idle(1500)
        assertFalse(dialog.isShowing)
        assertEquals((chances - 1).toString(), counter.text.toString())
    }
}
