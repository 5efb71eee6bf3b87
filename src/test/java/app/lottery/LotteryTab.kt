package app.lottery

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.lottery.ui.LotteryFragment
import org.robolectric.Robolectric

/** The Lottery tab as the home screen holds it: LotteryFragment in a started activity. */
class LotteryTab {
    val activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val fragment = LotteryFragment()

    init {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        LotteryUi.idle(0)
    }

    fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)
}
