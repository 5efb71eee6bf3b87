package app.reward.core.shared.base.common.web.bridge

import android.webkit.JavascriptInterface
import app.util.ExternalLinkOpener
import com.ss.baselib.BaseLibApp

/**
 * The page's way out to the store: a game page asks for a market: link it cannot open itself.
 */
class JsBridge {
    @JavascriptInterface
    fun openMarket(url: String): Boolean {
        return ExternalLinkOpener.openGooglePlayPage(BaseLibApp.getCurrentContext(), url)
    }
}
