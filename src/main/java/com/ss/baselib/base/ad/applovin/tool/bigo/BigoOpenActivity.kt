/*
 * Hosts a full-screen open ad and picks the ad backend from an intent extra. start puts the
 * entrance and platform into the intent, and onCreate reads them back and finds the ad container.
 * The first onResume requests the ad once. Later resumes finish the activity when no open ad is
 * showing or ready. The back and home keys are swallowed while either backend reports a showing
 * ad, and both ad callbacks close the activity.
 */
package com.ss.baselib.base.ad.applovin.tool.bigo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.ss.baselib.R
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import ads.bigo.open.callback.AdCallback
import com.ss.baselib.base.ad.openad.OpenAdManager
import ads.topon.TopOnAdUtil

class BigoOpenActivity : AppCompatActivity(), AdCallback, RewardAdCloseListener {

    companion object {
        fun start(context: Context, entrance: String, adPlatform: String) {
            val intent = Intent(context, BigoOpenActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-Activity context such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(ENTRANCE_KEY, entrance)
            intent.putExtra(AD_PLATFORM_KEY, adPlatform)
            context.startActivity(intent)
        }

        private const val ENTRANCE_KEY = "key_entrance"

        private const val AD_PLATFORM_KEY = "key_ad_platform"
    }

    private var entrance: String = "unknown_entrance"

    private var adPlatform: String? = null

    /**
     * Set on the first onResume so the ad is requested only once; every later resume takes the
     * finish check instead.
     */
    private var adRequested = false

    private lateinit var adContainer: ViewGroup

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bigo_open)
        entrance = intent.getStringExtra(ENTRANCE_KEY) ?: "unknown_entrance"
        adPlatform = intent.getStringExtra(AD_PLATFORM_KEY)
        adContainer = findViewById(R.id.fl_ad_container)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the key while an ad is showing; otherwise finish is called and
        // the event still goes to super.
        if (KeyEvent.KEYCODE_HOME == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
            if (UnityTool.getBigoOpenAdTool()?.isShowingAd == true) {
                return true
            } else if (TopOnAdUtil.isShowingAd("open")) {
                return true
            } else {
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    public override fun onResume() {
        super.onResume()
        // Hides the navigation bar in sticky immersive mode, applied again on each resume.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        if (!adRequested) {
            // The platform match is exact and case-sensitive; a null or other value requests
            // nothing, but adRequested is still set, so the next resume goes straight to the
            // finish check.
            if (adPlatform == "Bigo") {
                UnityTool.showBigoOpenAd(entrance, this)
            } else if (adPlatform == "TOPON") {
                TopOnAdUtil.showAd(
                    "open", entrance, this, this,
                    adContainer
                )
            }
            adRequested = true
        } else {
            // Close once no open ad is showing anymore
            if (!UnityTool.isShowingAdmobOpenAd() && !OpenAdManager.getInstance().isReady()) {
                finish()
            }
        }
    }

    /**
     * Closes the activity for any close event; fromAd and rewardCount are ignored.
     */
    override fun adClose(fromAd: Boolean, rewardCount: Int) {
        finish()
    }

    override fun onDismissed() {
        LogUtil.d("applovin_bigo_open", "adClose")
        finish()
    }
}
