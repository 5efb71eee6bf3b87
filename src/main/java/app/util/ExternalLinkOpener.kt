/*
 * Opens outside links. Play Store URLs are sent straight to the Play Store app. An intent: URL
 * from a WebView is resolved in a fixed order: first an installed app, then an http or https
 * browser_fallback_url loaded in the same WebView, then the market page for the intent's package.
 * All activity starts go through startActivityWithLog.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebView
import com.safedk.android.utils.Logger
import com.ss.baselib.base.util.LogUtil
import java.net.URISyntaxException

object ExternalLinkOpener {

    /**
     * 打开Google Play页面.
     */
    fun openGooglePlayPage(context: Context, url: String): Boolean {
        // Blank URLs are rejected before any intent is built, and the method returns false.
        if (url.isBlank()) {
            LogUtil.e("TAG", "openGPAppPage: ---- url is isNullOrBlank")
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW)
        // The new-task flag lets the start work from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setData(Uri.parse(url))
        // Setting the package limits the start to the Play Store app, so a device without it ends
        // in the ActivityNotFoundException branch and returns false.
        intent.setPackage("com.android.vending")
        try {
            startActivityWithLog(context, intent)
            return true
        } catch (e: ActivityNotFoundException) {
            LogUtil.e("TAG", "openGPAppPage: ---- ActivityNotFoundException")
            e.printStackTrace()
        } catch (e: Exception) {
            LogUtil.e("TAG", "openGPAppPage: --- e error")
            e.printStackTrace()
        }

        return false
    }

    fun openIntentUrl(context: Context, url: String, webView: WebView): Boolean {
        if (url.startsWith("intent:")) {
            try {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                // The browsable category, together with clearing the component and selector,
                // limits the parsed intent to activities that accept browser links instead of the
                // class the URL names.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                // Can the app be resolved by the intent and start it if so
                if (intent.resolveActivity(context.packageManager) != null) {
                    startActivityWithLog(context, intent)
                    return true
                }
                val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                LogUtil.i("TAG", "openIntentUrl: ---- fallbackUrl = $fallbackUrl")
                // Only an http or https fallback is loaded in the WebView. Any other scheme, or a
                // missing extra, falls through to the market lookup.
                val fallbackScheme = fallbackUrl?.let { Uri.parse(it).scheme }
                if (fallbackUrl != null &&
                    (fallbackScheme.equals("http", true) || fallbackScheme.equals("https", true))
                ) {
                    webView.loadUrl(fallbackUrl)
                    return true
                }
                // Can be redirected to google play if there's no fallback url
                val filter =
                    Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + intent.getPackage()))
                // The market page is opened only if some app can handle it.
                if (filter.resolveActivity(context.packageManager) != null) {
                    startActivityWithLog(context, filter)
                    return true
                }
            } catch (e: URISyntaxException) {
                Log.e("TAG", "openIntentUrl: --- error --")
            } catch (e: Exception) {
            }
        }


        // Returns true on every path that reaches here: URLs that do not start with intent:,
        // caught exceptions, and cases where no app or fallback was found.
        return true
    }

    /**
     * 记录日志后启动Activity，intent为空时不做处理
     */
    @JvmStatic
    fun startActivityWithLog(context: Context, intent: Intent?) {
        // The log line is written before the null check, so it appears even when no start happens.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) {
            return
        }
        context.startActivity(intent)
    }
}
