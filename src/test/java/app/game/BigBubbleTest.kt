package app.game

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ads.mediation.MediationManager
import app.lottery.ui.MiniGameFragment
import app.reward.minigame.MiniGameStatus
import app.reward.minigame.MoneyManager
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.ShadowGdxGraphics
import com.garlania.money.reward.free.base.step.dialog.RewardMoneyDialog
import com.garlania.money.reward.free.base.step.dialog.RewardVirtualGameDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BigBubbleTest {

    private lateinit var activity: FragmentActivity

    /** Opens the Game tab and taps its big bubble; the dialog it brings up. */
    private fun tapBubble(): RewardVirtualGameDialog? {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MiniGameFragment()).commitNow()
        Thread.sleep(510)
        activity.findViewById<View>(R.id.money_flash).performClick()
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog() as? RewardVirtualGameDialog
    }

    @Test
    @Config(shadows = [ShadowGdxGraphics::class], instrumentedPackages = ["com.badlogic.gdx.backends.android"])
    fun theBubbleAndTheChestComeBackAfterAClaim() {
        // The first bubble pays x10 without an ad; its claim closes the dialog, then pays.
        val dialog = tapBubble()!!
        Thread.sleep(510)
        dialog.findViewById<View>(R.id.btn_claim_3).performClick()
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().dismiss()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.money_flash).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.money_fly).visibility)
    }

    @Test
    fun theBubbleRewardIsMultipliedTenTimesAfterTheRewardedAd() {
        MediationManager.initSdk(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // The very first bubble pays x10 without an ad; this test is about a later one.
        MiniGameStatus.consumeFirstClick("key_game_first_click_big_bubble")

        // Whether a bubble offers x10 is a coin flip: tap bubbles until one does.
        var offer: RewardVirtualGameDialog? = null
        for (i in 0 until 12) {
            val shown = tapBubble()!!
            if (shown.findViewById<View>(R.id.btn_claim_3) != null) { offer = shown; break }
            shown.dismiss()
        }
        val dialog = offer!!
        val reward = dialog.findViewById<TextView>(R.id.tv_reword_num).text.toString().removePrefix("+").toInt()
        val before = MoneyManager.getTotalMoneyCount()

        Thread.sleep(510)
        dialog.findViewById<View>(R.id.btn_claim_3).performClick()
        val deadline = System.currentTimeMillis() + 15000
        while (ShadowDialog.getLatestDialog() !is RewardMoneyDialog && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        assertTrue(ShadowDialog.getLatestDialog() is RewardMoneyDialog)
        // The x10 confirmation shows; closing it pays the multiplied amount, then the coins fly in
        // through the Spine engine, whose GL surface stops here at EGL (no native side on this host).
        val flyIn = runCatching { ShadowDialog.getLatestDialog().dismiss(); ShadowLooper.idleMainLooper() }
        flyIn.onFailure { assertTrue(it.toString(), it is LinkageError && "EGL" in it.toString()) }

        assertTrue(reward > 0)
        assertEquals(before + reward * 10L, MoneyManager.getTotalMoneyCount().toLong())
    }
}
