/*
 * Shows the list of redemption records. start opens the screen, and onCreate fills a vertical
 * RecyclerView with the records RedeemManager returns sorted, logs a show event and styles the
 * status bar around the top bar. Clicks on the back button go to onClick, which drops clicks that
 * come too fast, calls showAdOnClick and then finishes the screen.
 */
package com.garlania.money.reward.free.base.module.redeem.record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.redeem.adapter.RedeemRecordAdapter
import redeem.RedeemManager
import app.util.ClickUtil
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.activity.BaseActivity
import analytics.EventTracker
import ui.statusbar.PageNavigator

class RedeemRecordActivity : BaseActivity(), View.OnClickListener {

    private lateinit var cslTop: ConstraintLayout
    private lateinit var rvContent: RecyclerView
    private lateinit var ivBack: ImageView

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, RedeemRecordActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_redeemed_record)
        cslTop = findViewById(R.id.csl_top)
        rvContent = findViewById(R.id.rv_redeemed_record)
        rvContent.layoutManager = LinearLayoutManager(baseContext)
        val adapter = RedeemRecordAdapter(RedeemManager.getSortedRedeemRecords())
        rvContent.adapter = adapter
        ivBack = findViewById(R.id.iv_back)
        ivBack.setOnClickListener(this)

        EventTracker.logEvent("show_redeem_record")

        PageNavigator.with(this).titleBar(cslTop).statusBarDarkFont(false).init()
    }

    override fun onClick(v: View?) {
        v ?: return
        // A click rejected here skips both the ad and the navigation.
        if (ClickUtil.isGlobalClickTooFast()) {
            return
        }
        // Runs for every accepted click, before the view id is checked.
        showAdOnClick()
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }

}
