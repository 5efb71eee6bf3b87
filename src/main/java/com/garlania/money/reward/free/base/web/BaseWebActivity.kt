/*
 * Shows a web page in a WebView, with a loading overlay that follows the page's progress. A
 * subclass assigns webView, and optionally titleView, and then calls loadUrl. loadUrl sets up the
 * WebView settings, adds the chrome and navigation clients, exposes JsBridge to page scripts and
 * starts the load. Progress flows from the chrome client through onProgressChanged2 into the
 * indicator, which is looked up once and cached. Only http(s) links on the current page's host
 * stay inside the WebView, and back presses step through WebView history before the screen closes.
 */
package com.garlania.money.reward.free.base.web

import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.activity.BaseBarActivity
import com.ss.baselib.base.util.LogUtil
import app.reward.core.shared.base.common.web.WebViewCleaner
import app.reward.core.shared.base.common.web.bridge.JsBridge
import app.reward.minigame.MoneyManager
import app.util.ExternalLinkOpener

abstract class BaseWebActivity : BaseBarActivity() {

    /**
     * Must be assigned before loadUrl or onDestroy run, because both dereference it with !!.
     */
    var webView: WebView? = null
    var indicator: LoadingIndicatorView? = null
    var titleView: TextView? = null
    /**
     * Starts at -1 so the first progress callback, even 0, is never dropped as a repeat.
     */
    private var lastProgress: Int = -1

    private fun createChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Passes each progress update to an open hook, so subclasses can change how
                // progress is shown.
                onProgressChanged2(view, newProgress);
            }
        }
    }

    private fun createWebViewClient(webView: WebView): WebViewClient {
        return object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                LogUtil.i("BaseWebActivity", "shouldOverrideUrlLoading: ------url 00= ${request?.url}")
                // A null request gives the string "null", which fails the prefix test and goes to
                // startMarketUrl; the test is a prefix match, so https also stays on the web path.
                val linkStr = request?.url.toString()
                // Anything that is not http(s) is handed to an external handler
                if (!linkStr.startsWith("http")) {
                    startMarketUrl(linkStr, webView);
                    return true
                }
                // A link to another site opens in the browser, away from this page's bridge
                if (request?.url?.host != Uri.parse(view?.url ?: "").host) {
                    // The host is compared with the page now shown; if view?.url is null, its
                    // parsed host is null, so any link that has a host goes outside. runCatching
                    // swallows failures such as no matching handler, and the load is still
                    // reported as handled.
                    runCatching {
                        ExternalLinkOpener.startActivityWithLog(
                            this@BaseWebActivity,
                            Intent(Intent.ACTION_VIEW, request?.url).addCategory(Intent.CATEGORY_BROWSABLE)
                        )
                    }
                    return true
                }
                // Same-host http(s) links fall through to the default behaviour, and the WebView
                // loads them itself.
                return super.shouldOverrideUrlLoading(view, request)
            }

        }
    }

    /**
     * If the layout has no R.id.web_indicator, this returns null and every indicator call becomes
     * a no-op.
     */
    fun findIndicator(): LoadingIndicatorView? {
        if (indicator == null) {
            indicator = findViewById(R.id.web_indicator)
        }
        return indicator;
    }

    fun hideIndicator() {
        findIndicator()?.hide()
    }

    /**
     * Maps progress to indicator state: 0 resets, 1 to 10 shows, 11 to 94 moves the bar, and 95 or
     * more moves it and then hides it. For example, updates 0, 10, 50, 100 reset, show, set 50,
     * then set 100 and hide.
     */
    open fun onProgressChanged2(view: WebView?, progress: Int) {
        if (progress == lastProgress) {
            return;
        }
        lastProgress = progress
        if (progress == 0) {
            resetIndicator();
        } else if (progress > 0 && progress <= 10) {
            showIndicator();
        } else if (progress > 10 && progress < 95) {
            setIndicatorProgress(progress);
        } else {
            setIndicatorProgress(progress);
            hideIndicator();
        }
    }

    fun resetIndicator() {
        findIndicator()?.reset()
    }

    fun setIndicatorProgress(progress: Int) {
        findIndicator()?.setProgress(progress)
    }

    /**
     * Each call adds the clients and the bridge to the same WebView again. LOAD_CACHE_ELSE_NETWORK
     * serves cached content even when it is stale, and media may autoplay without a user gesture.
     */
    private fun setupWebView(webView: WebView, url: String) {
        val settings = webView.settings
        settings.useWideViewPort = true
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = true
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        settings.allowContentAccess = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.loadWithOverviewMode = true
        webView.isDrawingCacheEnabled = true
        webView.webChromeClient = createChromeClient();
        webView.webViewClient = createWebViewClient(webView);
        // Page scripts reach the JsBridge methods through this global name.
        webView.addJavascriptInterface(JsBridge(), "xiaobu");
        webView.loadUrl(url)
        // The overlay is shown at once, before the first progress callback arrives.
        showIndicator();
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        WebViewCleaner.clear(webView!!)
    }

    override fun onBackPressed() {
        // Quick repeated presses are ignored entirely, so they neither go back nor close the
        // screen.
        if (MoneyManager.isRapidClick()) {
            return
        }

        val web = webView;
        if (web != null && web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed()
        }
    }

    /** Stops the page before the screen closes. */
    fun closePage() {
        webView?.stopLoading()
        hideIndicator()
    }

    fun showIndicator() {
        findIndicator()?.show()
    }

    fun loadUrl(url: String) {
        setupWebView(webView!!, url);
    }

    fun startMarketUrl(url: String, webView: WebView) {
        try {
            if (url.startsWith("market://details?")) {
                ExternalLinkOpener.openGooglePlayPage(this, url)
            } else {
                ExternalLinkOpener.openIntentUrl(this, url, webView)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            LogUtil.i("BaseWebActivity", "startMarketUrl: ---- url = $url")
        }
    }
}
