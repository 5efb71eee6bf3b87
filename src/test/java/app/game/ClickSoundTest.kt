/*
 * One Robolectric test checks that tapping the rules dialog's close button closes the dialog and
 * plays the click sound, not the dialog sound, on the app's SoundPool. soundPool() reaches that
 * pool by reflection in two steps: the soundPool field of AppBgmHelper.instance, then that
 * object's own soundPool field. Robolectric's shadow records plays per pool, so the exact instance
 * is needed.
 */
package app.game

import android.app.Activity
import android.media.SoundPool
import android.view.View
import audio.bgm.AppBgmHelper
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.step.dialog.RulesDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClickSoundTest {

    private fun soundPool(): SoundPool {
        val manager = AppBgmHelper::class.java.getDeclaredField("soundPool").apply { isAccessible = true }
            .get(AppBgmHelper.instance)!!
        return manager.javaClass.getDeclaredField("soundPool").apply { isAccessible = true }.get(manager) as SoundPool
    }

    @Test
    fun aClickOnTheRulesDialogAsksForTheClickSound() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = RulesDialog(activity)
        dialog.show()
        val pool = shadowOf(soundPool())
        // Clearing after show drops any sound played while the dialog opened, so the checks see
        // only the click.
        pool.clearPlayed()

        dialog.findViewById<View>(R.id.iv_close_rules).performClick()

        assertTrue(pool.wasResourcePlayed(R.raw.bgm_click))
        assertFalse(pool.wasResourcePlayed(R.raw.bgm_dialog1))
        assertFalse(dialog.isShowing)
    }
}
