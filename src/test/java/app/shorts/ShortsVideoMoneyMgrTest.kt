/*
 * Checks that ShortsVideoMoneyMgr offers its reward dialog on the tenth distinct video and not
 * before. Nine URLs, each reported twice, go through onVideoChanged with a listener whose canClaim
 * is true. settle then waits for any dialog, and none may be a CommonRewardDialog. A tenth URL
 * must bring up a showing CommonRewardDialog.
 */
package app.shorts

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.module.tube.ShortsVideoMoneyMgr
import com.garlania.money.reward.free.base.step.dialog.CommonRewardDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShortsVideoMoneyMgrTest {

    /**
     * Polls for up to 10 s of real time. Each round sleeps 50 ms, so work off the main thread can
     * post back, then drains the main looper. It stops at the first recorded dialog and returns
     * quietly on timeout, leaving the verdict to the assertions.
     */
    private fun settle() {
        val deadline = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < deadline && ShadowDialog.getLatestDialog() == null) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun tenthNewVideoOffersTheBonus() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The app theme is set on the activity before any dialog can be built on it.
        activity.setTheme(R.style.AppTheme)
        val mgr = ShortsVideoMoneyMgr()
        mgr.listener = object : ShortsVideoMoneyMgr.Listener {
            override fun onProgress(progress: Int) {}
            override fun onCountdownEnd() {}
            override fun setClaimable(claimable: Boolean) {}
            // canClaim is the only listener answer the test controls; the other callbacks do
            // nothing.
            override fun canClaim() = true
        }
        for (i in 1..9) {
            mgr.onVideoChanged(activity, "https://m.youtube.com/shorts/v$i")
            // the same video reported again is not a new one
            mgr.onVideoChanged(activity, "https://m.youtube.com/shorts/v$i")
        }
        settle()
        // After nine distinct videos, eighteen calls in all, no reward dialog may be showing. When
        // no dialog appears at all, settle has run its full 10 s before this check.
        assertFalse(ShadowDialog.getLatestDialog() is CommonRewardDialog)

        mgr.onVideoChanged(activity, "https://m.youtube.com/shorts/v10")
        settle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is CommonRewardDialog && dialog.isShowing)
    }
}
