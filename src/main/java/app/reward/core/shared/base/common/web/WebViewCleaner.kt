package app.reward.core.shared.base.common.web

import android.view.ViewGroup
import android.webkit.WebView

/** Takes a finished page's WebView apart so it holds no page, script bridge or parent. */
object WebViewCleaner {
    fun clear(webView: WebView) {
        webView.stopLoading()
        webView.removeJavascriptInterface("xiaobu")
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.removeAllViews()
        webView.destroy()
    }
}
