/*
 * Runs a lottery page that shows a three-column grid of lottery items, a win-tip text scrolling
 * across the screen, a counter badge for remaining raffles, a one-time slide-away hint on the
 * address button, a first-visit guide and a blind box. initView looks up every view, routes clicks
 * to onClick, builds the grid and registers for EventBus, so it must run before onStart and
 * onVisible touch those lateinit views. onStart and TaskEvent type 11 both reload the grid and
 * badge through refreshRedDot. The AppPrefs flags decide which one-time animations onVisible
 * plays. onDestroyView unregisters from EventBus and cancels the animators tied to the old views.
 */
package app.lottery.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.EventTracker
import app.databinding.FragmentLotteryBinding
import app.reward.stats.TaskEvent
import app.lottery.adapter.ItemSpacingDecoration
import app.lottery.adapter.LotteryAdapter
import app.task.LotteryManager
import redeem.RedeemManager
import app.spine.blindbox.BlindBoxController
import app.util.AppPrefs
import app.util.ClickUtil
import app.util.DensityUtils
import app.util.LotteryStateUtils
import app.util.ResourceUtils
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.activity.LotteryDetailActivity
import com.garlania.money.reward.free.base.module.redeem.lottery.LotteryDialog
import com.garlania.money.reward.free.base.module.redeem.lottery.LotteryTipDialog
import com.garlania.money.reward.free.base.widget.view.FingerView
import com.garlania.money.reward.free.base.widget.view.MarqueeView
import com.ss.baselib.base.stat.util.DisplayUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import statusbar.StatusBarUtils

class LotteryFragment : BaseBindingFragment<FragmentLotteryBinding>(),
    View.OnClickListener {

    companion object {
        fun newInstance() = LotteryFragment()
        /**
         * Returned by getPageType.
         */
        const val PAGE_TYPE = 1
    }

    private lateinit var fl_blindBox: FrameLayout

    /**
     * Shown from onStart, hidden from onInvisible and onDestroyView.
     */
    private val blindBoxController = BlindBoxController()

    private lateinit var marqueeView: MarqueeView
    private lateinit var iv_editAddress: View
    private lateinit var layout_edit_address: View
    private lateinit var layout_edit_address_real: View
    private lateinit var iv_tip: View
    private lateinit var layout_open: View
    private lateinit var rc_lotteryProduct: RecyclerView
    private lateinit var iv_guide: View
    private lateinit var iv_finger: FingerView
    private lateinit var tv_lotteryTip: TextView
    private lateinit var tv_middle_title: TextView
    private lateinit var tv_redDot: TextView

    /**
     * Stays null if setupRecyclerView returned early for lack of a context, so refreshRedDot then
     * skips loading the grid.
     */
    private var adapter: LotteryAdapter? = null
    /**
     * Built once and reused on every onVisible until onDestroyView clears it.
     */
    private var tipAnimator: ObjectAnimator? = null
    private var guideAnimator: ObjectAnimator? = null
    private var mHandler = Handler(Looper.getMainLooper())
    /**
     * Both dialog fields are kept so a click while a dialog is showing does not open a second one.
     */
    private var lotteryDialog: LotteryDialog? = null
    private var lotteryTipDialog: LotteryTipDialog? = null

    override fun getLayoutId() = R.layout.frag_lottery

    override fun getPageType() = PAGE_TYPE

    override fun refreshViews() {
        marqueeView.setContent(ResourceUtils.getStringById(R.string.lottery_middle_user_notice))
        tv_middle_title.text = ResourceUtils.getStringById(R.string.lottery_middle_title)
    }


    //红点上边和右边间距
    private val redDotTopMarginWide = DensityUtils.dpToPx(18f).toInt()
    /**
     * Used when the badge shows ten or more raffles; the end margin is smaller than the normal
     * 20dp, presumably to leave room for the wider second background drawable.
     */
    private val redDotEndMarginWide = DensityUtils.dpToPx(12f).toInt()

    private val redDotTopMargin = DensityUtils.dpToPx(18f).toInt()
    private val redDotEndMargin = DensityUtils.dpToPx(20f).toInt()

    override fun initView(
        view: View,
        savedInstanceState: Bundle?
    ) {
        fl_blindBox = view.findViewById(R.id.fl_bindbox)
        marqueeView = view.findViewById(R.id.tv_marquee)
        tv_lotteryTip = view.findViewById(R.id.tv_lottery_tip)
        iv_tip = view.findViewById(R.id.iv_tip)
        layout_open = view.findViewById(R.id.layout_open)
        iv_editAddress = view.findViewById(R.id.iv_edit_address)
        rc_lotteryProduct = view.findViewById(R.id.rc_lottery_product)
        tv_middle_title = view.findViewById(R.id.tv_middle_title)
        tv_redDot = view.findViewById(R.id.tv_red_dot)
        //编辑地址的动画
        layout_edit_address = view.findViewById(R.id.layout_edit_address)
        layout_edit_address_real = view.findViewById(R.id.iv_edit_address_real)
        //新手指引动画
        iv_guide = view.findViewById(R.id.iv_guide)
        iv_finger = view.findViewById(R.id.iv_guide_finger)
        //顶部间距加上状态栏高度
        val statusHeight = StatusBarUtils.getStatusBarHeight(requireContext())
        val topParam = iv_tip.layoutParams as ViewGroup.MarginLayoutParams
        // For example, a 72px status bar plus 8dp at density 3 (24px) gives a 96px top margin.
        topParam.topMargin = statusHeight + DisplayUtils.dip2px(requireContext(), 8f)
        iv_tip.layoutParams = topParam
        // All five views share onClick, which tells them apart by id.
        val listTag = listOf(
            iv_editAddress,
            iv_tip,
            layout_open,
            layout_edit_address,
            layout_edit_address_real
        )
        listTag.forEach {
            it.setOnClickListener(this)
        }
        setupRecyclerView()
        // Sets the first text and width so the view has a size when onVisible later measures it
        // for the scroll distance.
        updateTipText()
        // Registered with each new view, as onDestroyView unregisters. EventBus throws if the same
        // subscriber registers twice, so registration is checked first.
        if (EventBus.getDefault().isRegistered(this).not()) {
            EventBus.getDefault().register(this)
        }
    }


    override fun onInvisible() {
        super.onInvisible()
        blindBoxController.hide()
    }

    override fun onVisible() {
        super.onVisible()
        // Cleared on every visit.
        AppPrefs.isFirstShowRaffle = false
        // Posted so the animation reads tv_lotteryTip's width after layout rather than zero.
        tv_lotteryTip.post {
            startTipAnimation()
        }
        //第一次显示动画
        if (AppPrefs.isFirstShowEditAddressAnimal) {
            // The flag is cleared before the hint plays, so the hint runs at most once even if the
            // page is left during its delay.
            AppPrefs.isFirstShowEditAddressAnimal = false
            playEditAddressHint()
        } else {
            layout_edit_address.visibility = View.GONE
            layout_edit_address_real.visibility = View.VISIBLE
        }
        //新手引导
        if (AppPrefs.isFirstClickRaffleOpen) {
            showGuide()
        } else {
            iv_guide.visibility = View.GONE
            iv_finger.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        refreshRedDot()
        showBlindBox()
    }

    override fun onClick(v: View?) {
        // Null views and clicks that ClickUtil reports as too fast are dropped before anything is
        // tracked.
        if (v == null) return
        if (ClickUtil.isGlobalClickTooFast()) {
            return
        }
        onUserInteraction()
        when (v.id) {
            R.id.iv_tip -> {
                EventTracker.track("click_raffle_rules")
                if (lotteryTipDialog?.isShowing == true) {
                    return
                }
                context?.let {
                    // The rules button passes 0; the open button passes 1 when no raffles are
                    // left.
                    val dialog = LotteryTipDialog(it, 0)
                    dialog.show()
                    lotteryTipDialog = dialog
                }
            }
            R.id.layout_open -> {
                // Until LotteryManager reports a win, the open button does nothing, not even
                // tracking.
                if (LotteryManager.hasWon().not()) return
                EventTracker.track("click_raffle_open")
                if (AppPrefs.isFirstClickRaffleOpen) {
                    AppPrefs.isFirstClickRaffleOpen = false
                    hideGuide()
                }
                activity?.let {
                    // With raffles left, the prize dialog opens only if RedeemManager has lottery
                    // prizes; otherwise the tap ends silently. With none left, the tip dialog
                    // opens.
                    if (AppPrefs.raffleCount > 0) {
                        if (RedeemManager.hasLotteryPrizes()) {
                            //奖品
                            if (lotteryDialog?.isShowing == true) {
                                return
                            }
                            val dialog = LotteryDialog(it)
                            dialog.show()
                            lotteryDialog = dialog
                        }
                        return
                    } else {
                        if (lotteryTipDialog?.isShowing == true) {
                            return
                        }
                        val dialog = LotteryTipDialog(it, 1)
                        dialog.show()
                        lotteryTipDialog = dialog
                    }
                }
            }

            // The placeholder, the plain icon and the view shown after the hint all open the same
            // receiving-info dialog.
            R.id.iv_edit_address, R.id.iv_edit_address_real, R.id.layout_edit_address -> {
                EventTracker.track("click_enter_adress")
                activity?.let {
                    RedeemManager.showReceivingInfoDialog(it, 0)
                }
            }
        }
    }

    /**
     * EventBus delivers on the main thread, so refreshRedDot can touch views; types other than 11
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: TaskEvent) {
        when (event.type) {
            11 -> {
                //事件类型11：刷新奖品列表和红点
                refreshRedDot()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering first keeps late events away from views that are being destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        hideGuide()
        // Listeners go before cancel so nothing calls updateTipText on the old view; nulling lets
        // the next view build an animator aimed at its own TextView.
        tipAnimator?.removeAllListeners()
        tipAnimator?.cancel()
        tipAnimator = null
        blindBoxController.hide()
    }

    private fun startTipAnimation() {
        val isRtl = LotteryStateUtils.isLayoutRtl()
        val screenWidth = LotteryStateUtils.screenWidth
        // Distance is text width + 100dp + screen width. For example, 300px text, 100dp = 300px at
        // density 3 and a 1080px screen give 1680, so the end value is -1680 in LTR and +1680 in
        // RTL.
        val width = tv_lotteryTip.width + LotteryStateUtils.dpToPx(100f) + screenWidth
        val endTranslateX = if (isRtl) width.toFloat() else -width.toFloat()
        val startTranslateX = 0f
        // The end value is fixed when the animator is first built; later width changes from
        // updateTipText do not change it.
        val animator =
            tipAnimator ?: ObjectAnimator.ofFloat(
                tv_lotteryTip,
                "translationX",
                startTranslateX,
                endTranslateX
            ).apply {
                duration = 10 * 1000L
                repeatCount = ObjectAnimator.INFINITE
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationRepeat(animation: Animator) {
                        super.onAnimationRepeat(animation)
                        // Each 10-second pass ends by loading a fresh tip text.
                        updateTipText()
                    }
                })
            }
        // start() on a reused animator restarts it from translation 0.
        animator.start()
        tipAnimator = animator
    }

    private fun refreshRedDot() {
        adapter?.setData(LotteryManager.getLotteries())
        val appPrefs = AppPrefs
        // The count is refreshed before it picks the badge style and text.
        appPrefs.updateRaffleCount()
        // The first value holds a Drawable or null, the others pixel margins; for example, a count
        // of 12 picks the second background and the wide margins.
        val (bgDrawableResId, topMarginRetId, endMarginRetId) = if (appPrefs.raffleCount >= 10) {
            Triple(
                ResourceUtils.getDrawableOrNull(R.drawable.shape_lottery_red_dot_bg2),
                redDotTopMarginWide,
                redDotEndMarginWide
            )
        } else {
            Triple(
                ResourceUtils.getDrawableOrNull(R.drawable.shape_lottery_red_dot_bg),
                redDotTopMargin,
                redDotEndMargin
            )
        }
        tv_redDot.background = bgDrawableResId
        //有获奖记录才显示数字，否则显示0
        val count = if (LotteryManager.hasWon()) {
            appPrefs.raffleCount.toString()
        } else {
            "0"
        }
        tv_redDot.text = count

        val infoBgParams = tv_redDot.layoutParams
        // The margins change only under a ConstraintLayout parent; otherwise the same params are
        // set back unchanged.
        if (infoBgParams is ConstraintLayout.LayoutParams) {
            infoBgParams.topMargin = topMarginRetId
            infoBgParams.setMarginEnd(endMarginRetId)
        }
        tv_redDot.layoutParams = infoBgParams
    }

    private fun showBlindBox() {
        // Skipped while the fragment has no activity.
        activity?.let { blindBoxController.show(fl_blindBox, it) }
    }

    private fun playEditAddressHint() {
        // After 3 seconds the placeholder slides right by its own width over 2 seconds, then the
        // real address view replaces it.
        layout_edit_address.postDelayed({
            val animator = ObjectAnimator.ofFloat(
                layout_edit_address,
                "translationX",
                0f,
                layout_edit_address.width.toFloat()
            ).apply {
                duration = 2000L
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        layout_edit_address.visibility = View.GONE
                        layout_edit_address_real.visibility = View.VISIBLE
                    }
                })
            }
            animator.start()
        }, 3000L)
    }

    private fun showGuide() {
        // The guide ring grows from 0.4 to full size while fading out over 500ms.
        val scaleXHolder: PropertyValuesHolder =
            PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1f)
        val scaleYHolder: PropertyValuesHolder =
            PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1f)
        val alphaHolder: PropertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        val animator: ObjectAnimator =
            ObjectAnimator.ofPropertyValuesHolder(iv_guide, scaleXHolder, scaleYHolder, alphaHolder)
        animator.duration = 500
        animator.interpolator = LinearInterpolator()
        animator.start()
        guideAnimator = animator
        iv_finger.animListener = object : FingerView.AnimListener {
            override fun onDownAnimation() {
                // Replays the ring each time the finger presses down; after hideGuide nulls the
                // animator this does nothing.
                guideAnimator?.start()
            }

            override fun onUpAnimation() {

            }
        }
        iv_finger.visibility = View.VISIBLE
    }

    private fun hideGuide() {
        // removeCallbacksAndMessages(null) drops every pending callback and message on this
        // handler.
        mHandler.removeCallbacksAndMessages(null)
        guideAnimator?.removeAllListeners()
        guideAnimator?.cancel()
        guideAnimator = null
        iv_guide.visibility = View.GONE
        iv_finger.visibility = View.GONE
    }

    /**
     * Fits the tip view to its text: width is the measured text bounds plus 50dp. For example,
     * 400px text at density 2 gives 400 + 100 = 500px.
     */
    private fun updateTipText() {
        val text = LotteryManager.buildWinTip()
        val rect = Rect()
        tv_lotteryTip.text = text
        val textPaint = tv_lotteryTip.paint
        // Measures with the TextView's own paint so the text size and font match what is drawn.
        textPaint.getTextBounds(text, 0, text.length, rect)
        val layoutParams = tv_lotteryTip.layoutParams
        layoutParams?.width = rect.width() + LotteryStateUtils.dpToPx(50f)
    }

    private fun setupRecyclerView() {
        // Without a context, the grid and adapter are not set up at all.
        val context = context ?: return
        rc_lotteryProduct.addItemDecoration(
            ItemSpacingDecoration(
                context,
                ResourceUtils.getDimension2(R.dimen.lottery_list_item_margin_interval).toInt(),
                ResourceUtils.getDimension2(R.dimen.lottery_list_item_margin_start_end).toInt(),
                3
            )
        )
        rc_lotteryProduct.isClickable = false
        rc_lotteryProduct.clipToPadding = false
        rc_lotteryProduct.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        rc_lotteryProduct.isVerticalScrollBarEnabled = true
        rc_lotteryProduct.isNestedScrollingEnabled = false
        val lotteryAdapter = LotteryAdapter()
        // Opens the detail activity with the tapped item's id; taps that ClickUtil reports as too
        // fast are dropped.
        lotteryAdapter.onItemClickListener = {
            if (ClickUtil.isGlobalClickTooFast()) {
                //点击过快，拦截同步操作
            } else {
                onUserInteraction()
                activity?.let { activity ->
                    activity.startActivity(Intent(activity, LotteryDetailActivity::class.java).apply {
                        putExtra("asiuzhiuahd", it.id)
                    })
                }
            }
        }
        rc_lotteryProduct.layoutManager =
            GridLayoutManager(
                context,
                3
            )
        rc_lotteryProduct.adapter = lotteryAdapter
        rc_lotteryProduct.isFocusableInTouchMode = false
        rc_lotteryProduct.isFocusable = false
        adapter = lotteryAdapter
    }
}
