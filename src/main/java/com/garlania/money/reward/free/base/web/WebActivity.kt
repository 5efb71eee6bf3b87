/*
 * Shows one URL passed in through the launch intent, with a title bar and a back button. start
 * packs the URL and an optional title into extras. initViews binds the views, and initListeners
 * reads the extras and calls loadUrl. That call needs webView to have been assigned by initViews
 * first.
 */
package com.garlania.money.reward.free.base.web

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.garlania.money.reward.free.R
import com.ss.baselib.base.util.LogUtil
import app.reward.minigame.MoneyManager

class WebActivity : BaseWebActivity() {
    companion object {
        private const val KEY_URL = "key_url";
        private const val KEY_TITLE = "key_title";

        fun start(context: Context, url: String, title: String? = null) {
            context.startActivity(
                Intent(context, WebActivity::class.java).apply {
                    putExtra(KEY_URL, url)
                    // A null title is stored as a null extra, which initListeners replaces with
                    // the mini game string.
                    putExtra(KEY_TITLE, title)
                }
            )
        }

        const val DEFAULT_URL =
            "https://games.example/reward/game/bubble-fruit/play?from=box_list";
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    private var title: String? = null;
    private var url: String? = null;

    override fun initListeners() {
        url = intent?.getStringExtra(KEY_URL);
        title = intent?.getStringExtra(KEY_TITLE) ?: getString(R.string.mini_game);

        titleView?.text = title
        LogUtil.i("WebActivity", "initGifAd: ----------- url = $url"
        )
        // A missing or blank URL leaves the page empty and loads nothing.
        if (!url.isNullOrBlank()) {
            loadUrl(url!!)
        }
    }

    override fun initViews() {
        titleView = findViewById(R.id.tv_title);
        val topView = findViewById<FrameLayout>(R.id.layout_top)
        webView = findViewById(R.id.webView);


        var lp = (topView.layoutParams as LinearLayout.LayoutParams)
        // Clears any top margin the layout gives the top bar.
        lp.topMargin = 0;
        topView.layoutParams = lp;

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // Stops the page before finishing; taps in quick succession are ignored.
            if (!MoneyManager.isRapidClick()) {
                closePage()
                finish()
            }
        };
    }

}
