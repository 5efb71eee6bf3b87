/*
 * Hosts a mini-game web page in a WebView under a title bar that shows coin and money balances.
 * loadGameConfig picks the home and more-games URLs from config, falling back to defaults, and
 * loads the home URL; the custom WebViewClient then routes each http(s) link to a separate web
 * screen, the WebView itself, or the system browser. Balance changes arrive through MiniGameHelper
 * state callbacks and EventBus events; they play a Spine fly-in animation toward the matching
 * balance icon and then refresh that balance. EventBus registration happens in initView and is
 * undone in onDestroyView, so subscribers only run while the view exists.
 */
package app.lottery.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import app.base.BaseFragment
import app.cashout.adapter.AmountFormatter
import app.cashout.adapter.WithdrawHelper
import app.reward.minigame.MiniGameHelper
import app.reward.minigame.MoneyManager
import app.reward.stats.TaskEvent
import app.ui.popup.SettingPopup
import app.util.ClickUtil
import app.util.ImageLoader
import app.util.ScreenUtil
import guide.NewUserGuideMgr
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.cashout.CashOutNewActivity
import com.garlania.money.reward.free.base.web.WebActivity
import com.garlania.money.reward.free.base.widget.MoneyFlashView
import com.garlania.money.reward.free.base.widget.MoneyFlyView
import app.databinding.MiniGameBinding
import com.mai.spine.ext.SpineAnimUtil
import com.ss.baselib.base.netConfig.MiniGameInfo
import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.ss.baselib.base.event.MoneySwitchEvent
import com.ss.baselib.base.event.NetNormalEvent
import analytics.EventTracker

/**
 * 游戏页面
 */
class MiniGameFragment : BaseFragment<MiniGameBinding>(), View.OnClickListener {

    companion object {
        /**页面类型：游戏页 */
        const val PAGE_TYPE = 2
    }

    /**协议前缀：http */
    private val httpPrefix = "http://"

    /**协议前缀：https */
    private val httpsPrefix = "https://"

    /**
     * 游戏首页地址：配置中没有有效地址时，使用默认地址；
     * 赋值逻辑参考方法：[loadGameConfig]
     */
    private var gameHomeUrl: String = "https://play.example"

    /**
     * 更多游戏页地址：配置中没有有效地址时，使用默认地址；
     * 赋值逻辑参考方法：[loadGameConfig]
     */
    private var gameFormatUrl: String = "https://play.example/"

    /**飞行动画：余额*/
    private val moneyFlyAnim = SpineAnimUtil("gold/GoldCoinsFlyIn.atlas", "gold/GoldCoinsFlyIn.json")

    /**飞行动画：金币*/
    private val coinFlyAnim = SpineAnimUtil("gold/GoldCoinsFlyIn.atlas", "gold/GoldCoinsFlyIn.json")

    /**
     * Lazy, so the helper is built on first use in initView, once a page context exists.
     */
    private val flyController: MiniGameHelper by lazy { MiniGameHelper(getPageContext()) }

    /**
     * Reformats the gaid into 8-4-4-4-12 groups only when it is non-blank, has no hyphen and is at
     * least 32 characters long; any other value is returned unchanged. For example,
     * "aaaaaaaabbbbccccddddeeeeeeeeeeee" becomes "aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee", and
     * characters past index 32 are dropped.
     */
    private fun getFormattedGaid(): String {
        val gaid = EventTracker.getInstance().getDeviceInfo().gaid
        return if (gaid.isBlank() || gaid.contains("-") || gaid.length < 32) {
            gaid
        } else {
            String.format(
                "%s-%s-%s-%s-%s",
                gaid.substring(0, 8),
                gaid.substring(8, 12),
                gaid.substring(12, 16),
                gaid.substring(16, 20),
                gaid.substring(20, 32)
            )
        }
    }

    /**初始化标题*/
    private fun initTitleBar() {
        val topCoinLayout = mBinding.cslTitleBar
        val layoutParams = topCoinLayout.layoutParams
        val statusBarHeight = ScreenUtil.getStatusBarHeight(requireContext())
        // The bar grows by the status bar height and takes the same top padding, so its content
        // sits below the transparent status bar set in onPageShown.
        layoutParams.height =
            resources.getDimensionPixelSize(R.dimen.top_coin_layout_height) + statusBarHeight
        topCoinLayout.layoutParams = layoutParams
        topCoinLayout.setPadding(0, statusBarHeight, 0, 0)

        // The money balance is shown only when MoneyManager enables it; onMoneySwitch repeats this
        // check when that setting changes.
        if (MoneyManager.isMoneyEnabled()) {
            mBinding.balanceViewMoney.visibility = View.VISIBLE
            refreshMoneyBalance(false)
        } else {
            mBinding.balanceViewMoney.visibility = View.GONE
        }

        // Both Spine utilities are registered as lifecycle observers so they receive this
        // fragment's lifecycle callbacks.
        lifecycle.addObserver(coinFlyAnim)
        lifecycle.addObserver(moneyFlyAnim)
    }

    /**金币-刷新余额*/
    private fun refreshCoinBalance(animation: Boolean = true) {
        // Called with animation on from event handlers and the delayed fly callback, and with it
        // off for silent refreshes when the page is shown.
        mBinding?.balanceViewCoin?.updateBalance(
            AmountFormatter.formatCompactNumber(WithdrawHelper.getInstance().getBonus()),
            animation
        )
    }

    /**余额-刷新余额*/
    private fun refreshMoneyBalance(animation: Boolean = true) {
        mBinding?.balanceViewMoney?.updateBalance(MoneyManager.getTotalMoneyCount().toString(), animation)
    }

    /**播放余额上涨的飞行动画*/
    private fun startFlyAnimation(isMoney: Boolean) {
        // Offsets of 0 pass the >= 0 checks below, so the animation start position is set to (0,
        // 0).
        playFlyAnimation(isMoney, 0f, 0f)
    }

    /**播放余额上涨的飞行动画*/
    private fun playFlyAnimation(isMoney: Boolean, startXOffset: Float, startYOffset: Float) {
        // Skips the animation when the binding or activity is gone, or when the title bar or the
        // target balance view is not visible.
        val binding = mBinding ?: return
        if (binding.cslTitleBar.visibility != View.VISIBLE) return

        val context = activity ?: return
        val balanceView = if (isMoney) binding.balanceViewMoney else binding.balanceViewCoin

        if (balanceView.visibility != View.VISIBLE) return

        val flyingImageLayout: FrameLayout
        val flyAnim: SpineAnimUtil
        if (isMoney) {
            flyingImageLayout = binding.flFlyingMoney
            flyAnim = moneyFlyAnim
        } else {
            flyingImageLayout = binding.flFlyingCoin
            flyAnim = coinFlyAnim
        }

        flyAnim.setAnimation("FlyIn")
        flyAnim.setSkin(if (isMoney) "Money" else "Coin")
        // The coins fly toward the icon point of the balance view being updated.
        val pointF: PointF = balanceView.getIconPointF()
        flyAnim.setPositionX(pointF.x)
        flyAnim.setPositionY(pointF.y)
        // A negative offset such as -1 leaves the animation's own start coordinate unchanged.
        if (startXOffset >= 0) flyAnim.setStartX(startXOffset)
        if (startYOffset >= 0) flyAnim.setStartY(startYOffset)
        flyAnim.attach(context, flyingImageLayout)
        // After 1330 ms the layer is hidden and the animation cleared, then the balance refreshes
        // with animation, so the number changes after the coins land.
        flyingImageLayout.postDelayed({
            flyingImageLayout.visibility = View.GONE
            flyAnim.clear()
            if (isMoney) refreshMoneyBalance() else refreshCoinBalance()
        }, 1330)
    }

    override fun getWebContainer(): FrameLayout = findView(R.id.frag_web_parent) as FrameLayout

    /**
     * 访问系统浏览器
     *
     * @param url 跳转地址
     */
    fun openExternalUrl(url: String) {
        // Adds the browsable category only for http and https URLs; other schemes are sent as a
        // plain ACTION_VIEW. Any exception, such as no app handling the URL, is printed and
        // swallowed.
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            if (url.startsWith(httpPrefix) || url.startsWith(httpsPrefix)) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
            }
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**显示底部广告*/
    fun showInteractAd() {
        val url = ShotConfigManager.getInstance().interactAdUrl
        val ivGifAd: ImageView = findView(R.id.iv_gif_ad) as ImageView

        // A null, empty or whitespace-only ad URL hides the ad image.
        if (url.isNullOrEmpty() || url.trim().isEmpty()) {
            ivGifAd.visibility = View.GONE
        } else {
            //设置图片
            ivGifAd.visibility = View.VISIBLE
            ImageLoader.loadResImage(getPageContext(), ivGifAd, R.drawable.ic_ad_icon)

            //替换{gaid}后的跳转地址
            val activityUrl = url.replace("{gaid}", getFormattedGaid())

            ivGifAd.setOnClickListener {
                // Rapid repeat clicks are ignored, as decided by MoneyManager.
                if (MoneyManager.isRapidClick()) return@setOnClickListener
                //隐藏加载提示
                hideLoading()
                openWebPage(activityUrl)
                EventTracker.logEvent("click_minigame_box")
            }
        }
    }

    /**
     * 打开网页
     *
     * @param url 跳转地址
     */
    fun openWebPage(url: String) {
        try {
            // Failures to start the web screen are printed and otherwise ignored.
            WebActivity.start(getPageContext(), url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun loadGameConfig() {
        val info: MiniGameInfo = ShotConfigManager.getInstance().miniGameInfo

        //游戏首页地址
        val homeUrl: String? = info.homePage
        // A config URL is used only when it is non-empty and starts with "http", which also covers
        // "https"; otherwise the default is kept.
        if (!homeUrl.isNullOrEmpty() && homeUrl.startsWith("http")) gameHomeUrl = homeUrl
        // The WebView is set and the home page loaded before the more-games URL is read; that URL
        // is only used later when links are routed.
        setWebView(findView(R.id.webView) as WebView)
        loadUrl(gameHomeUrl)

        //更多游戏页地址
        val formatUrl: String? = info.gameFormat
        if (!formatUrl.isNullOrEmpty() && formatUrl.startsWith("http")) gameFormatUrl = formatUrl
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val moneyFly: MoneyFlyView = findView(R.id.money_fly) as MoneyFlyView
        val moneyFlash: MoneyFlashView = findView(R.id.money_flash) as MoneyFlashView
        flyController.bindViews(this, moneyFly, moneyFlash)
        // A showCash value of true plays the money animation, and false plays the coin animation.
        flyController.listener = object : MiniGameHelper.StateListener {
            override fun onStateChanged(showCash: Boolean) {
                startFlyAnimation(showCash)
            }
        }

        initTitleBar()

        mBinding.balanceViewCoin.setOnClickListener(this)
        mBinding.balanceViewMoney.setOnClickListener(this)
        mBinding.ivSetting.setOnClickListener(this)

        // Must stay paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this)
    }

    override fun onInvisible() {
        super.onInvisible()

        flyController.startSmallBall()
    }

    override fun onVisible() {
        // Runs each time the page becomes visible, so the ad reflects the current config URL and
        // the current gaid.
        super.onVisible()
        //显示广告
        showInteractAd()
    }

    override fun onPageShown() {
        // Passes the WebView height, or 0 when no WebView has been set yet.
        flyController.onVisible(getWebView()?.height ?: 0)
        // The guide state is logged as the string "true" or "false".
        EventTracker.logEvent("show_minigame_page", if (NewUserGuideMgr.hasReachedStepTwo()) "true" else "false")
        //刷新金额
        refreshMoneyBalance(false)
        refreshCoinBalance(false)

        ImmersionBar.with(this).statusBarDarkFont(false).transparentStatusBar().init()
    }

    private val cashOutRequestCode = 10066
    override fun onClick(v: View?) {
        if (v == null) return
        // Clicks within 500 ms of the previous one under this tag are dropped.
        if (ClickUtil.isClickTooFast("MiniGameFragment", 500)) return
        //隐藏加载提示
        hideLoading()

        when (v.id) {
            R.id.iv_setting -> {
                EventTracker.logEvent("click_settings")
                val popup = SettingPopup(v.context)
                popup.measureContent()
                // Shifts the popup left by its measured width minus 23dp, so its right edge lands
                // 23dp right of the anchor's left edge; for example, a 300px popup at density 3
                // gives x = -231. The negative bottom padding lifts it into the anchor's padding.
                val x = -popup.contentView.measuredWidth + ScreenUtil.dp2px(v.context, 23)
                popup.showAsDropDown(v, x, -v.paddingBottom, Gravity.START)
            }

            R.id.balance_view_coin -> {

                // Logs the bonus flag first, then opens cash-out only when the bonus is shown.
                EventTracker.logEvent("click_cash_icon_pre", UnityBaseTool.isBonusShow().toString())
                if (UnityBaseTool.isBonusShow()) {
                    EventTracker.logEvent("click_cash_icon")
                    startActivity(Intent(v.context, CashOutNewActivity::class.java))
                }
            }

            R.id.balance_view_money -> {
                EventTracker.logEvent("click_cashout_icon2")
                startActivityForResult(Intent(v.context, CashOutNewActivity::class.java), cashOutRequestCode)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters before the helper is destroyed, so event handlers stop using it first.
        EventBus.getDefault().unregister(this)
        flyController.destroy()
    }

    /**
     * 同步金额
     *
     * @param event TaskEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TaskEvent) {
        // Type 3 refreshes coins and type 4 refreshes money; all other types are ignored.
        when (event.type) {
            3 -> refreshCoinBalance()
            4 -> refreshMoneyBalance()
        }
    }

    /**
     * No thread mode is set, so EventBus uses its default POSTING mode and runs this on the thread
     * that posted the event.
     */
    @Subscribe
    fun onMoneySwitch(event: MoneySwitchEvent?) {
        val moneyFly: MoneyFlyView = findView(R.id.money_fly) as MoneyFlyView
        val moneyFlash: MoneyFlashView = findView(R.id.money_flash) as MoneyFlashView
        // Rebinds the fly views, then applies the same money visibility rule as initTitleBar.
        flyController.bindViews(this, moneyFly, moneyFlash)

        //刷新展示状态
        if (MoneyManager.isMoneyEnabled()) {
            mBinding?.balanceViewMoney?.visibility = View.VISIBLE
            refreshMoneyBalance(false)
        } else {
            mBinding?.balanceViewMoney?.visibility = View.GONE
        }
    }

    /**
     * 网络正常时刷新页面
     *
     * @param event NetNormalEvent
     */
    @Subscribe
    fun onNetNormalEvent(event: NetNormalEvent?) {
        // Ignored until the view is ready; the WebView is attached here if none is set yet, and
        // then the home page reloads.
        if (isViewReady().not()) return
        if (getWebView() == null) {
            val webView = findView(R.id.webView) as WebView
            setWebView(webView)
        }
        loadUrl(gameHomeUrl)
    }

    override fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Any new page load clears the loading state.
                setLoadingState(false)
            }

            override fun onReceivedError(
                view: WebView?, errorCode: Int, description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Errors only switch to the loading state when the network is down; errors while
                // online leave the page as it is.
                if (AppUtils.isNetworkAvailable().not()) {
                    setLoadingState(true)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                LogUtil.i("BaseWebActivity", "----  shouldOverrideUrlLoading---- url = " + request?.url)
                val url: String = request?.url.toString()
                // Non-http(s) URLs are left to the default WebView handling.
                if (url.isNullOrBlank() || url.startsWith(httpPrefix).not() && url.startsWith(httpsPrefix).not()) {
                    return super.shouldOverrideUrlLoading(view, request)
                }
                // Both checks are case-insensitive suffix matches, and the more-games check runs
                // first, so a URL matching both opens in the separate web screen.
                if (url.endsWith(gameFormatUrl, true)) {
                    //更多游戏页：在新的网页页面中打开
                    openWebPage(url)
                    EventTracker.logEvent("click_minigame_page")
                    return true
                }
                if (url.endsWith(gameHomeUrl, true)) {
                    //游戏域名：继续以WebView内部跳链
                    return super.shouldOverrideUrlLoading(view, request)
                }

                //其他域名：通过系统浏览器访问
                openExternalUrl(url)
                return true
            }
        }
    }

    /**
     * Returns the companion constant 2, the page type for this game page.
     */
    override fun getPageType(): Int = PAGE_TYPE

    override fun getLayoutId(): Int = R.layout.frag_mini_game

}
