/*
 * Runs the scratch-card game screen: it shows the remaining card count, lets the user scratch a
 * card, reveals the prize, credits it to the money balance and then either re-arms the card or
 * asks for a rewarded ad when cards run out. Control moves in one chain: clearing the card calls
 * startScratchRound, which after delays runs startRewardFlow, showRewardDialog and, once that
 * dialog is dismissed, playMoneyFlyIn and startNextCount. needEnterCd and rewardIndex carry state
 * between these delayed steps. Back navigation is blocked from the start of a round until the coin
 * fly-in ends, and uiHandler owns every delayed step so onDestroy can cancel them all at once.
 */
package com.garlania.money.reward.free.base.scratchCard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.activity.BaseBarActivity
import app.reward.cards.ScratchCardManager
import com.garlania.money.reward.free.base.cashout.CashOutNewActivity
import app.cashout.adapter.AmountFormatter
import app.cashout.adapter.WithdrawHelper
import app.reward.core.base.module.feature.game.callback.RewardCallback
import com.garlania.money.reward.free.base.lottery.GameMoreChanceDialog
import com.garlania.money.reward.free.base.scratchCard.dailog.CardMultiRewardDialog
import com.garlania.money.reward.free.base.step.dialog.RewardCardGameDialog
import app.reward.minigame.MoneyManager
import com.garlania.money.reward.free.base.widget.BalanceView
import com.garlania.money.reward.free.base.widget.GridCardView
import com.garlania.money.reward.free.base.widget.ScratchCardView
import com.mai.spine.ext.SpineAnimUtil
import analytics.EventTracker
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.gyf.immersionbar.ImmersionBar

class ScratchActivity : BaseBarActivity(), View.OnClickListener {
    private lateinit var cslTitleBar: ViewGroup
    private lateinit var balanceViewMoney: BalanceView
    private lateinit var balanceViewCoin: BalanceView
    private lateinit var scratchCardView: ScratchCardView
    private lateinit var ivBack: ImageView
    private lateinit var tvCount: TextView
    private lateinit var tvTitle: TextView
    private lateinit var gridCardView: GridCardView
    private lateinit var ivTip: ImageView
    private lateinit var flRewardRoot: FrameLayout
    private lateinit var tvCardRewardNum: TextView
    private lateinit var flSpineRoot: FrameLayout
    private lateinit var cslGame: ConstraintLayout
    private lateinit var flAnimRoot: FrameLayout
    private lateinit var flFragmentRoot: FrameLayout

    /**
     * Built on the first call to showRefreshDialog and reused afterwards, so its listener is only
     * attached once.
     */
    private var gameMoreChanceDialog: GameMoreChanceDialog? = null
    private var isInitialized = false

    private var rewardPending = false

    /**
     * Set by refreshCardCount when the count left after a round is zero or below; startNextCount
     * reads it to choose between re-arming the card and asking for an ad, and hideFragmentRoot
     * clears it.
     */
    private var needEnterCd = false

    /**
     * Amount shown by the last reward dialog; playMoneyFlyIn adds this value to the money total
     * once the fly-in delay ends.
     */
    private var rewardIndex = 0

    /**
     * Starts disabled; when enabled it swallows the system back press and only logs, which keeps a
     * round from being left half-finished.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            LogUtil.e(tag, "handleOnBackPressed for intercept")
        }
    }

    private val uiHandler = Handler(Looper.getMainLooper())

    private val scratchCardHelperLazy: ScratchCardHelper by lazy { ScratchCardHelper() }

    private val spineAnimUtil = SpineAnimUtil(
        "gold/GoldCoinsFlyIn.atlas",
        "gold/GoldCoinsFlyIn.json"
    )

    /**
     * 开始下一次刮卡流程
     */
    private fun startNextCount() {
        LogUtil.i(tag, "startNextCount: ------ needEnterCd = $needEnterCd")
        // Cards remain, so the scratch view is made usable again; otherwise the out-of-cards
        // dialog is shown.
        if (!this@ScratchActivity.needEnterCd) {
            this@ScratchActivity.hideFragmentRoot()
            this@ScratchActivity.scratchCardView.isClickable = true
            this@ScratchActivity.scratchCardView.visibility = View.VISIBLE
            return
        }
        handleNoCards()
    }

    /**
     * 冷却时间结束，重置刮卡次数
     */
    private fun endCdTime() {
        LogUtil.i(tag, "endCDTime: ------------")
        // Called after a rewarded ad pays out; the count is read again after the reset so the
        // label shows the refreshed value.
        ScratchCardManager.getInstance().resetCd()
        val g = ScratchCardManager.getInstance().getCardCount()
        this@ScratchActivity.tvCount.text = "x${g}"
        this@ScratchActivity.hideFragmentRoot()
        this@ScratchActivity.scratchCardView.isClickable = true
        this@ScratchActivity.scratchCardView.visibility = View.VISIBLE
    }

    /**
     *  显示奖励弹窗
     */
    private fun showRewardDialog(w: Int) {
        rewardIndex = w
        // Card taps stay blocked until startNextCount or endCdTime makes the view clickable again.
        this@ScratchActivity.scratchCardView.isClickable = false
        EventTracker.track("show_scratchreward")
        RewardCardGameDialog(this@ScratchActivity, w)
            .withDismissListener {
                playMoneyFlyIn()
            }
            .show()
        // The result bar hides about 1.3 s after the dialog opens, whether or not the user has
        // dismissed it yet.
        uiHandler.postDelayed({
            hideGameAnimation()
        }, 1300)
    }

    /**
     * 消耗一次刮卡次数，根据是否有多倍奖励显示对应的奖励弹窗
     */
    private fun startRewardFlow(i: Int) {
        // The card is consumed before any dialog appears, so closing the dialog does not give it
        // back.
        ScratchCardManager.getInstance().useCard()
        if (!scratchCardHelperLazy.hasMultiReward()) {
            showRewardDialog(i)
        } else {
            EventTracker.track("show_morescratchreward_pop")
            CardMultiRewardDialog(this@ScratchActivity, i, object : RewardCallback {
                override fun onRewardClaimed(i: Int, count: Int) {
                    // With a multiplied reward the dialog reports the final count, and that value,
                    // not the base reward i, is what gets credited.
                    showRewardDialog(count)
                }
            }).show()
        }
    }

    /**
     * 隐藏fragment布局并关闭弹窗
     */
    private fun hideFragmentRoot() {
        needEnterCd = false
        flFragmentRoot.visibility = View.GONE
        // Also closes the refresh dialog, so leaving the cooldown state always removes it.
        dismissDialog()
    }

    /**
     * 刷新剩余的卡片次数
     */
    private fun refreshCardCount() {
        val n = ScratchCardManager.getInstance().reduceCount()
        tvCount.text = "x${n}"
        // Example: if reduceCount returns 0, needEnterCd becomes true and the round ends with the
        // refresh dialog instead of a new card.
        needEnterCd = n <= 0
        LogUtil.i(tag, "reduceNum: ------ needEnterCd = $needEnterCd  ----- count = $n")
    }

    /**
     *  Game刮卡结果栏隐藏动画，重置刮奖view到初始状态
     */
    private fun hideGameAnimation() {
        // The view is reset only in onAnimationEnd, so the grid and mask change while hidden and
        // then slide back in.
        scratchCardHelperLazy.hideGame(cslGame, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                this@ScratchActivity.resetCardView()
                scratchCardHelperLazy.showGame(cslGame, null)
            }
        })
    }

    /**
     * 拦截返回按钮
     */
    private fun setInterceptBackPressed(intercept: Boolean) {
        // Skips the update when the state already matches, so repeated calls do not log again.
        if (backPressedCallback.isEnabled == intercept) return
        backPressedCallback.isEnabled = intercept
        LogUtil.i(tag, "setInterceptBackPressed intercept = $intercept")
    }

    /**
     * 刮卡次数用完，显示弹窗要求用户看广告刷新刮卡次数
     */
    private fun handleNoCards() {
        this@ScratchActivity.showRefreshDialog()
    }

    /**
     * 刮卡反馈动画开始飞出，播放金币飞入sp动画
     */
    private fun playMoneyFlyIn() {
        flAnimRoot.visibility = View.VISIBLE
        spineAnimUtil.setAnimation("FlyIn")
        spineAnimUtil.setSkin("Money")
        val iconPointF = balanceViewMoney.getIconPointF()
        spineAnimUtil.setPositionX(iconPointF.x)
        spineAnimUtil.setPositionY(iconPointF.y)
        spineAnimUtil.attach(this@ScratchActivity, flAnimRoot)
        // After 1330 ms the back press is released, rewardIndex is added to the stored total, the
        // balance label is refreshed from the stored total and the next round is prepared.
        uiHandler.postDelayed({
            setInterceptBackPressed(false)
            spineAnimUtil.clear()
            MoneyManager.addTotalMoneyCount(rewardIndex)
            balanceViewMoney.setBalance(MoneyManager.getTotalMoneyCount().toString())
            startNextCount()
        }, 1330)
        scratchCardHelperLazy.onMoneyFlyIn()
    }

    /**
     * 准备mask展示背后的sp动画+奖励按钮view
     */
    private fun setupRewardView() {
        ivTip.visibility = View.INVISIBLE
        this@ScratchActivity.flRewardRoot.visibility = View.VISIBLE
        // The number is read before startScratchRound shuffles the grid.
        this@ScratchActivity.tvCardRewardNum.text = gridCardView.getReward().toString()
        scratchCardHelperLazy.showRewardSpine(flSpineRoot, this@ScratchActivity)
        scratchCardHelperLazy.showReward(flRewardRoot, null)
    }

    /**
     * 移除正在显示的弹窗
     */
    fun dismissDialog() {
        // Only dismissed when showing, so calling this with no dialog or a hidden one does
        // nothing.
        if (gameMoreChanceDialog?.isShowing == true) {
            gameMoreChanceDialog?.dismiss()
        }
    }

    /**
     * 重置刮卡View
     */
    fun resetCardView() {
        ivTip.visibility = View.VISIBLE
        scratchCardHelperLazy.reset()
        flRewardRoot.visibility = View.GONE
        scratchCardView.visibility = View.VISIBLE
        // Restores the scratch mask and the grid so a new round starts from a covered card.
        scratchCardView.reset()
        gridCardView.resetGrid()
    }

    /**
     * 刮卡次数用完时，显示看广告刷新刮卡次数的弹窗
     */
    fun showRefreshDialog() {
        if (gameMoreChanceDialog == null) {
            val text = getString(R.string.watch_video_get_scratch)
            // The dialog is created once with a fixed icon, the number 3 and the ad prompt text;
            // later calls only show it again.
            val dialog = GameMoreChanceDialog(this@ScratchActivity, R.drawable.game_more_ic_scratch, 3, text)
            dialog.setListener(object : GameMoreChanceDialog.Listener {
                override fun onCloseClicked(dialog: GameMoreChanceDialog) {
                    // Closing the dialog without watching an ad leaves the screen, since there is
                    // no card to play.
                    finish()
                }

                override fun onWatchVideoClicked(dialog: GameMoreChanceDialog) {
                    EventTracker.track("click_cardrefresh")
                    UnityTool.showRewardAD(false, "scratchcard_refresh") { fromAd: Boolean,
                                                                            rewardCount: Int ->
                        LogUtil.i("TAG", "startAd: ----- ad end  --- fromAd = $fromAd  --- rewardCount = $rewardCount ")
                        // Cards are restored only when the ad finished as an ad and gave a
                        // positive count; otherwise the dialog stays open.
                        if (rewardCount > 0 && fromAd) {
                            endCdTime()
                            dialog.dismiss()
                        }
                    }
                }

                override fun onDismissed() {
                }
            })

            gameMoreChanceDialog = dialog
        }
        // Shown each time the count runs out, even when the instance already exists.
        gameMoreChanceDialog?.show()
        EventTracker.track("show_cardrefresh")
    }

    /**
     * 触发刮卡启动的入口
     *  1. 设置当前禁止返回上一级
     *  2. 展示奖励布局并刷新剩余卡片次数
     *  3. 延迟后进入奖励流程
     */
    fun startScratchRound() {
        // The steps run in this order so that back is blocked and the count is already lowered
        // before the 1700 ms delay ends and startRewardFlow reads the reward from the shuffled
        // grid.
        setInterceptBackPressed(true)
        setupRewardView()
        gridCardView.shuffleGrid()
        refreshCardCount()
        uiHandler.postDelayed({ startRewardFlow(gridCardView.getReward()) }, 1700)
        scratchCardHelperLazy.startRound(scratchCardHelperLazy.getRoundAnim())
    }

    override fun onClick(v: View) {
        // Taps that come too soon after the previous one are ignored before any other work is
        // done.
        if (MoneyManager.isRapidClick()) {
            return
        }
        showAdOnClick()
        when (v.id) {
            R.id.iv_back -> {
                // The toolbar back button follows the same rule as the system back press and does
                // nothing during a round.
                if (!backPressedCallback.isEnabled) {
                    finish()
                }
            }

            // The cash-out screen only opens from the money balance when the money feature is on.
            R.id.balance_view_money -> {
                if (MoneyManager.isMoneyEnabled()) {
                    startActivity(Intent(this@ScratchActivity,
                        CashOutNewActivity::class.java))
                }
            }

            R.id.balance_view_coin -> {
                // The coin balance opens the same cash-out screen, but only when the bonus display
                // is on.
                if (UnityBaseTool.isBonusShow()) {
                    startActivity(Intent(this@ScratchActivity,
                        CashOutNewActivity::class.java))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scratchCardHelperLazy.reset()
        // Drops every pending delayed step, so reward crediting and view changes cannot run on a
        // destroyed activity.
        uiHandler.removeCallbacksAndMessages(null)
        UnityTool.removeInterListener()
        UnityTool.removeRewardListener()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scratch_card
    }

    override fun setDefaultStatusBar() {
        ImmersionBar.with(this)
            .titleBar(findViewById<View>(R.id.csl_title_bar))
            .statusBarColor(getStatusBarColor())
            .keyboardEnable(true)
            .statusBarDarkFont(false)
            .init()
    }

    override fun initViews() {
        cslTitleBar = findViewById(R.id.csl_title_bar)
        balanceViewMoney = findViewById(R.id.balance_view_money)
        balanceViewCoin = findViewById(R.id.balance_view_coin)
        scratchCardView = findViewById(R.id.scratchCardView)
        ivBack = findViewById(R.id.iv_back)
        tvCount = findViewById(R.id.tv_card_count)
        tvTitle = findViewById(R.id.tv_title)
        gridCardView = findViewById(R.id.gridCardView)
        ivTip = findViewById(R.id.iv_tip)
        flRewardRoot = findViewById(R.id.fl_reward_root)
        tvCardRewardNum = findViewById(R.id.tv_card_reward_num)
        flSpineRoot = findViewById(R.id.spine_root)
        cslGame = findViewById(R.id.ly_game)
        flAnimRoot = findViewById(R.id.fly_anim_root)
        flFragmentRoot = findViewById(R.id.ly_fragment_root)

        // The balances are filled without animation, using the stored money total and the
        // formatted bonus.
        balanceViewMoney.updateBalance(MoneyManager.getTotalMoneyCount().toString(), false)
        balanceViewCoin.updateBalance(AmountFormatter.formatCompactNumber(WithdrawHelper.getInstance().getBonus()), false)
    }

    override fun initListeners() {
        scratchCardView.setClearListener(scratchListener)
        setClickListenerForViews(this@ScratchActivity, balanceViewMoney, balanceViewCoin, ivBack)
        // The callback is registered disabled, so the system back press works normally until a
        // round starts.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        setInterceptBackPressed(false)
        // The animation helper observes the activity lifecycle.
        lifecycle.addObserver(spineAnimUtil)
    }

    override fun initData() {
        EventTracker.track("show_scratchcard")
        val g = ScratchCardManager.getInstance().getCardCount()
        // With zero or fewer cards the screen opens straight into the refresh dialog, yet the
        // count label is still set below.
        if (g > 0) {
            this@ScratchActivity.hideFragmentRoot()
            this@ScratchActivity.scratchCardView.isClickable = true
            this@ScratchActivity.scratchCardView.visibility = View.VISIBLE
        } else {
            handleNoCards()
        }
        tvCount.text = "x${g}"
        scratchCardHelperLazy.attach(this@ScratchActivity)
        tvTitle.text = Html.fromHtml(getString(R.string.card_title))
    }

    /**
     * 刮卡区域的刮擦监听
     */
    private val scratchListener = object : ScratchCardView.ScratchListener {

        override fun onScratchStart() {

        }

        override fun onScratchEnd() {
            // The scratching animation that onTouchDown started is stopped when the finger lifts.
            scratchCardHelperLazy.stopAnim(scratchCardHelperLazy.getScratchAnim())
        }

        override fun onCleared() {
            // A fully cleared card is the only shown trigger for a round.
            rewardPending = true
            startScratchRound()
        }

        override fun onTouchDown() {
            // Started on touch with the second argument true and stopped again by onScratchEnd.
            scratchCardHelperLazy.playAnim(scratchCardHelperLazy.getScratchAnim(), true)
        }
    }
}
