/*
 * One test opens the Game tab, checks the game page and the settings button are laid out, and
 * follows three links: privacy and terms in SettingPopup, then terms in SettingDialog. Each link
 * must open WebActivity on the expected page. openedPage takes the activity's next started intent,
 * requires it to target WebActivity, builds that activity from it and returns the URL its WebView
 * last loaded. Because nextStartedActivity consumes the intent, each call reads only the screen
 * started by the click just before it.
 */
package app.game

import android.app.Activity
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.lottery.ui.MiniGameFragment
import app.ui.popup.SettingPopup
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.step.dialog.SettingDialog
import com.garlania.money.reward.free.base.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsLinksTest {

    /** The page the last started screen shows: it must be the in-app web page, loading it. */
    private fun Activity.openedPage(): String? {
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        return shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl
    }

    @Test
    fun theSettingsLinksOpenThePrivacyAndTermsPagesInApp() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MiniGameFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The Game tab: the game page fills the tab under its title bar, whose settings button shows and opens the popup.
        assertTrue(activity.findViewById<View>(R.id.webView).measuredHeight > activity.window.decorView.height / 2)
        val setting = activity.findViewById<View>(R.id.iv_setting)
        // A nonzero size shows the settings button was laid out and is visible, not just present
        // in the tree.
        assertTrue(setting.width > 0 && setting.height > 0)
        setting.performClick()

        // The popup opened by the settings click is read from the application's shadow, which
        // keeps the latest PopupWindow shown.
        val popup = shadowOf(activity.application).latestPopupWindow as SettingPopup
        popup.contentView.findViewById<View>(R.id.tv_privacy).performClick()
        assertEquals("https://docs.example/document/privacy", activity.openedPage())
        // The privacy link closes the popup as well as starting the page.
        assertFalse(popup.isShowing)

        Thread.sleep(600)
        // A fresh popup is built and shown at the window's center to reach the terms link, since
        // the first popup has closed.
        val popup2 = SettingPopup(activity)
        popup2.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        popup2.contentView.findViewById<View>(R.id.tv_term).performClick()
        assertEquals("https://docs.example/document/terms", activity.openedPage())

        Thread.sleep(600)
        val dialog = SettingDialog(activity)
        dialog.show()
        dialog.findViewById<View>(R.id.setting_term).performClick()
        assertEquals(SettingDialog.termsUrl, activity.openedPage())
        // The dialog stays open after its link starts the page, unlike the popup.
        assertTrue(dialog.isShowing)
    }
}
