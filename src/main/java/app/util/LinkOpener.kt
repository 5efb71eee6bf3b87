package app.util

import android.content.Context
import com.garlania.money.reward.free.base.web.WebActivity

/** Opens the app's own links (privacy, terms) in the in-app web page. */
object LinkOpener {
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        WebActivity.start(context, url)
    }
}
