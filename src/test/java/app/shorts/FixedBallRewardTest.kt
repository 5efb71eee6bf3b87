package app.shorts

import org.robolectric.annotation.Config
import com.garlania.money.reward.free.ShadowGdxGraphics
import android.os.Looper
import android.view.View
import app.base.request.EventRequest
import app.cashout.adapter.WithdrawHelper
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.activity.HomeActivity
import com.garlania.money.reward.free.base.module.tube.shorts.TubeWebView
import com.garlania.money.reward.free.base.step.dialog.CommonRewardDialog
import com.ss.baselib.base.netConfig.ShotConfigManager
import guide.NewUserGuideMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.cashout.CashOutServer
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGdxGraphics::class], instrumentedPackages = ["com.badlogic.gdx.backends.android"])
class FixedBallRewardTest {

    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(50)
        } while (System.currentTimeMillis() < deadline)
    }

    @Test
    fun fixedBallRewardAddsTheServersAmount() {
        CashOutServer.start()
        CashOutServer.user(EventRequest.commonParams()).preparedReward = 350
        ShotConfigManager.getInstance().getShotConfigs(true)
        settle { ShotConfigManager.getInstance().hasGetConfig() }
        NewUserGuideMgr.finishGuide()

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle { true }
        val web = home.findViewById<TubeWebView>(R.id.web_view)
        (shadowOf(web).getJavascriptInterface("tubekit") as TubeWebView.TubeKit).invokePlayerState("play")
        settle { home.findViewById<View>(R.id.fixed_money_view).visibility == View.VISIBLE }

        val before = WithdrawHelper.getInstance2().getBonus()
        // the finger hint over the ball claims the ball's reward
        home.findViewById<View>(R.id.iv_guide_finger).performClick()
        settle { ShadowDialog.getLatestDialog() is CommonRewardDialog }
        val dialog = ShadowDialog.getLatestDialog() as CommonRewardDialog
        dialog.findViewById<View>(R.id.tv_claim).performClick()
        settle { WithdrawHelper.getInstance2().getBonus().compareTo(before) != 0 }
        assertEquals(0, before.add(BigDecimal(350)).compareTo(WithdrawHelper.getInstance2().getBonus()))
        assertTrue(!dialog.isShowing)
    }
}
