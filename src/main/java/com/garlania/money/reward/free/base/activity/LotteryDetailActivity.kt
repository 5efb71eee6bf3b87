/*
 * Shows one lottery prize found by the integer id in the intent: its images, texts, fragment count
 * out of 100, level, inventory and a vertical list of detail images. initViews fills the views
 * once, cuts the prize inventory and records a page view, while onResume only refreshes the redeem
 * button from the prize state. Clicks are throttled globally, and each accepted one triggers
 * showAdOnClick before going back, opening the redeem record screen, or opening the receiving-info
 * dialog for a prize in state 2.
 */
package com.garlania.money.reward.free.base.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import redeem.RedeemManager
import app.lottery.adapter.BaseRecyclerAdapter
import app.task.LotteryManager
import app.util.ResourceUtils
import app.util.ClickUtil
import app.databinding.LotteryDetailsBinding
import analytics.EventTracker
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.entity.LotteryBean
import com.garlania.money.reward.free.base.module.redeem.record.RedeemRecordActivity

class LotteryDetailActivity : BaseBarActivity(), View.OnClickListener {
    private lateinit var binding: LotteryDetailsBinding

    private var lottery: LotteryBean? = null

    companion object {
        /**
         * Intent extra key holding the lottery id read in initViews.
         */
        const val EXTRA_KEY = "asiuzhiuahd"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_lottery_details
    }

    override fun initViews() {
        binding = LotteryDetailsBinding.bind(findViewById(R.id.csl_root))

        // A missing intent or extra yields id 0, which is passed to findLottery as is.
        val lotteryId = intent?.getIntExtra(EXTRA_KEY, 0) ?: 0
        // When no prize matches, setup stops here with no listeners, content, list or page event,
        // and lottery stays null so onResume does nothing.
        lottery = LotteryManager.findLottery(lotteryId) ?: return
        listOf(
            binding.ivTurnBack,
            binding.tvLotteryRedeem,
            binding.tvLotteryRedeemed
        ).forEach { view ->
            view.setOnClickListener(this)
        }

        // These !! reads rely on the early return above having left lottery set.
        binding.ivMainBg.setImageDrawable(ResourceUtils.getDrawableOrNull(lottery!!.bannerId))
        binding.tvLotteryName.text = lottery!!.name
        binding.tvLotteryDetail.text = lottery!!.brand
        binding.ivFragmentIcon.setImageDrawable(ResourceUtils.getDrawableOrNull(lottery!!.fragmentResId))

        updateButtonState(lottery!!.getState())
        binding.progressBar.progress = lottery!!.fragmentsCount
        // The label puts the raw count over a fixed 100, so 37 fragments reads "37/100".
        binding.tvLotteryCounts.text = "${lottery!!.fragmentsCount}/100"
        binding.tvLotteryDetail1Value.text = lottery!!.winningProbability
        binding.tvLotteryDetail2Value.text = lottery!!.levelStr
        binding.tvLotteryDetail2Value.setBackground(lottery!!.levelBackground)
        // The inventory is shown before reduceInventory runs below, so the screen shows the value
        // from before this visit's cut.
        binding.tvLotteryDetail3Value.text = lottery!!.getCurrentInventory().toString()
        binding.tvLotteryDetail4Value.text = ResourceUtils.getStringById(R.string.lottery_middle_detail_5)

        // Runs on each initViews call, so every opening of this screen lowers the prize inventory
        // through cutDownInventory.
        reduceInventory()
        setupProductList()

        EventTracker.trackValue(
            "show_product_page", lottery?.name
        )
    }

    override fun onClick(v: View?) {
        if (null == v) {
            return
        }
        // A too-fast click returns before the ad call, so it neither shows an ad nor acts.
        if (ClickUtil.isGlobalClickTooFast()) {
            return
        }
        // Runs for every accepted click, including back and the record button.
        showAdOnClick()
        val viewId = v.id
        when (viewId) {
            R.id.iv_turn_back -> {
                finish()
            }

            R.id.tv_lottery_redeemed -> {
                EventTracker.trackEvent("click_redeem_record")
                RedeemRecordActivity.start(this@LotteryDetailActivity)
            }

            R.id.tv_lottery_redeem -> {
                // Rechecked here because updateButtonState sets isClickable only for states 1 and
                // 2.
                if (lottery?.getState() != 2) {
                    return
                }
                EventTracker.trackValue("click_redeem_product", lottery?.name)
                // The lottery is passed as is, together with the value 1.
                RedeemManager.showReceivingInfoDialog(
                    this,
                    1,
                    lottery
                )
            }
        }
    }

    /**
     * Refreshes the button when the screen comes back to the front, so a state change made
     * elsewhere shows; skipped when no prize was found.
     */
    override fun onResume() {
        super.onResume()
        lottery?.let {
            updateButtonState(
                it.getState()
            )
        }
    }

    /**
     * States other than 1 to 3 change nothing, and state 2 makes the button clickable again after state 1.
     */
    private fun updateButtonState(state: Int) {
        // Redeeming is only possible in state 2; state 3 swaps the progress views for the detail layout
        when (state) {
            // State 1 blocks clicks but keeps the background the button already has.
            1 -> {
                binding.tvLotteryRedeem.isClickable = false
            }

            2 -> {
                binding.tvLotteryRedeem.isClickable = true
                binding.tvLotteryRedeem.setBackground(
                    ResourceUtils.getDrawableOrNull(R.drawable.lottery_btn_new)
                )
            }

            3 -> {
                binding.ivFragmentIcon.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                binding.tvLotteryCounts.visibility = View.GONE

                // Only the redeem button is hidden; the record button keeps its visibility.
                binding.tvLotteryRedeem.visibility = View.GONE

                binding.detailLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun initListeners() {
    }

    private fun reduceInventory() {
        lottery?.cutDownInventory()
    }

    /**
     * The list has nested scrolling turned off and one row per image id from bannerDetailId.
     */
    private fun setupProductList() {
        binding.productList.apply {
            isClickable = false
            clipToPadding = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            isVerticalScrollBarEnabled = true
            isNestedScrollingEnabled = false
            val adapter = ProductAdapter()
            layoutManager = LinearLayoutManager(this@LotteryDetailActivity)
            this.adapter = adapter
            // setData receives bannerDetailId as is, even when lottery is null.
            adapter.setData(lottery?.bannerDetailId)
        }
    }

    class ProductAdapter : BaseRecyclerAdapter<Int>() {
        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycle_item_lottery_detail, parent, false)
            return ItemViewHolder(inflate)
        }

        override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder !is ItemViewHolder) {
                return
            }
            // getOrNull gives null for a position past the data, and that null id goes to
            // getDrawableOrNull as is.
            val resId = data.getOrNull(position)
            holder.image.apply {
                setImageDrawable(ResourceUtils.getDrawableOrNull(resId))
            }
        }

        /**
         * Item ids are the positions themselves, so the same image at two positions gets two
         * different ids.
         */
        override fun getItemIdAt(position: Int): Long {
            return position.toLong()
        }
    }


    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.iv_lottery_detail)
    }
}
