/*
 * Runs the withdrawal screen: it loads the coin withdrawal detail and the money exchange detail,
 * turns them into rows for CashOutAdapter, and leads a chosen row through the account edit and
 * confirm dialogs. Data goes from refreshData to loadRewardData, then to onDetailLoadedInstance,
 * which stores withdrawDetailDTO and gearList and calls buildCollectList to fill the adapter. Most
 * persistent values (balances, queue numbers, stored collect tasks, selected pay type) live in the
 * WithdrawHelper singleton and are read back on the next build. withdrawDetailDTO is lateinit, so
 * anything reading it must run after the first successful detail load. A first-time guide moves
 * through updateStepView and blocks the back action until its last step.
 */
package com.garlania.money.reward.free.base.cashout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.activity.BaseActivity
import com.garlania.money.reward.free.base.activity.HomeActivity
import com.garlania.money.reward.free.base.cashout.dialog.ConfirmNewAccountDialog
import com.garlania.money.reward.free.base.cashout.dialog.EditAccountDialog
import com.garlania.money.reward.free.base.cashout.dialog.WithdrawRulesDialog
import com.garlania.money.reward.free.base.cashout.netconfig.bean.MoneyDetailDTO
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawCollectData
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawDetailDTO
import app.reward.cashout.api.bean.WithdrawAccount
import app.reward.stats.TaskEvent
import app.cashout.adapter.AmountFormatter
import app.cashout.adapter.CashOutAdapter
import app.cashout.adapter.CashOutEvent
import app.cashout.adapter.CashOutMethodAdapter
import app.cashout.adapter.ItemClickListener
import app.cashout.adapter.PaymentMethod
import app.cashout.adapter.SignInActionListener
import app.cashout.adapter.WithdrawHelper
import app.cashout.netconfig.CashOutManager
import app.reward.cashout.api.callback.MoneyDetailCallback
import app.reward.cashout.api.callback.WithdrawDetailCallback
import app.reward.cashout.api.callback.WithdrawRecordCallback
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawRecordDTO
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import audio.bgm.AppBgmHelper
import app.task.LotteryManager
import app.reward.minigame.MoneyManager
import app.util.DensityUtils
import app.util.LotteryStateUtils
import app.util.ResourceUtils
import app.util.RewardPrefs
import app.util.ToastHelper
import app.databinding.ActivityNewCashOutBinding
import com.ss.baselib.base.netConfig.ShotConfigManager
import analytics.EventTracker
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.LoadingDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal
import java.util.LinkedList
import kotlin.random.Random

class CashOutNewActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initViews; every view access in this class goes through it.
     */
    private lateinit var binding: ActivityNewCashOutBinding
    /**
     * Assigned only in onDetailLoadedInstance when the detail is non-null. getSelectedAccount,
     * buildCollectList, checkBalance's callers and updateBalanceText read it, so calling them
     * before the first load throws UninitializedPropertyAccessException.
     */
    private lateinit var withdrawDetailDTO: WithdrawDetailDTO
    /**
     * A new dialog is made on every refreshData and dismissed in onDetailLoadedInstance;
     * overlapping refreshes overwrite this field.
     */
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Bracket list after locally pending tasks are removed; buildCollectList rebuilds
     * withdrawDetailDTO.bracketList from it on every account change.
     */
    private val gearList = arrayListOf<WithdrawDetailDTO.Gear>()
    private val rewardAdapter by lazy { CashOutAdapter() }
    /**
     * Non-zero money amounts in the order balance7, balance14, balance21, balance28; cleared and
     * refilled by each buildCollectList.
     */
    private var amountOptions = mutableListOf<Int>()
    /**
     * Filled from the stored JSON queue list each time initViews runs.
     */
    private var queueList = mutableListOf<WithdrawAccount>()
    /**
     * Main-thread scope for the loads and the red-dot count; cancelled in onDestroy, which drops
     * any load still waiting.
     */
    private val scope = MainScope()
    /**
     * Its currencySymbol is preferred over the helper's symbol when money gears are built.
     */
    private var moneyDetail: MoneyDetailDTO? = null
    private var accountListAdapter: CashOutMethodAdapter? = null
    /**
     * Guide step counter; each updateStepView call raises it, and only values 1 to 4 change the
     * screen.
     */
    private var stepCount = 0
    /**
     * Set only when the guide is needed; while enabled it swallows the system back action and
     * keeps ivBack from finishing.
     */
    private var backCallback: OnBackPressedCallback? = null
    /**
     * Position in userData.accounts; getSelectedAccount resets it to 0 when it points past the
     * list.
     */
    private var accountIndex = 0
    /**
     * Created once by the first startMarquee call and reused on later loads.
     */
    private var marqueeAnimator: ObjectAnimator? = null
    /**
     * Bracket balances from the latest showBracketBalances; the marquee reads it on every repeat,
     * so new loads change later texts.
     */
    private var balances: ArrayList<BigDecimal>? = null

    /**
     * 根据天数，给距离上次时间戳的天数做一个分数的衰减
     * */
    private fun applyTimeDecay(timestamp: Long) {
        // Nothing runs once the activity is going away. Otherwise the stored queue entries are
        // sorted by updateTime, and the whole number of days between timestamp and the oldest
        // entry becomes timeGap.
        if (isDestroyed || isFinishing) {
        } else {
            if (WithdrawHelper.getInstance().getQueueList().isNotEmpty()) {
                val listTypeToken = object : TypeToken<MutableList<WithdrawAccount>>() {}
                val itemQueueOne =
                    Gson().fromJson<MutableList<WithdrawAccount>>(WithdrawHelper.getInstance().getQueueList(), listTypeToken.type)
                if (itemQueueOne.size > 1)
                    itemQueueOne.sortBy { it.updateTime }

                // Both values are treated as milliseconds and the division truncates: 3.5 days
                // (302,400,000 ms) gives 3.
                val timeGap = ((timestamp - itemQueueOne[0].updateTime) / (1000 * 60 * 60 * 24)).toInt()
                // A stored value of 0 counts as unset: the gap is only recorded and no queue
                // number changes on this call.
                if (WithdrawHelper.getInstance().getTimestamp() == 0) {
                    WithdrawHelper.getInstance().setTimestamp(timeGap)
                } else {
                    // Queue numbers drop only when the day count has grown since the last stored
                    // gap, e.g. stored 2 and now 3; the same day count again changes nothing.
                    if (timeGap - WithdrawHelper.getInstance().getTimestamp() > 0) {
                        if (WithdrawHelper.getInstance().getQueueNumOne() != 0) {
                            // 11..50 drops by 3 or 4; above 50 drops by 30..49. 1..10 or a negative
                            // value stays as it is, and the remaining queues are still processed.
                            if (WithdrawHelper.getInstance().getQueueNumOne() in 11..50) {
                                WithdrawHelper.getInstance().setQueueNumOne(WithdrawHelper.getInstance().getQueueNumOne() - (Math.floor(Math.random() * 2).toInt() + 3))
                            } else if (WithdrawHelper.getInstance().getQueueNumOne() > 50) {
                                WithdrawHelper.getInstance().setQueueNumOne(WithdrawHelper.getInstance().getQueueNumOne() - (Math.floor(Math.random() * 20).toInt() + 30))
                            }
                        }
                        if (WithdrawHelper.getInstance().getQueueNumTwo() != 0) {
                            if (WithdrawHelper.getInstance().getQueueNumTwo() in 11..50) {
                                WithdrawHelper.getInstance().setQueueNumTwo(WithdrawHelper.getInstance().getQueueNumTwo() - (Math.floor(Math.random() * 2).toInt() + 3))
                            } else if (WithdrawHelper.getInstance().getQueueNumTwo() > 50) {
                                WithdrawHelper.getInstance().setQueueNumTwo(WithdrawHelper.getInstance().getQueueNumTwo() - (Math.floor(Math.random() * 20).toInt() + 30))
                            }
                        }
                        if (WithdrawHelper.getInstance().getQueueNumThree() != 0) {
                            if (WithdrawHelper.getInstance().getQueueNumThree() in 11..50) {
                                WithdrawHelper.getInstance().setQueueNumThree(WithdrawHelper.getInstance().getQueueNumThree() - (Math.floor(Math.random() * 2).toInt() + 3))
                            } else if (WithdrawHelper.getInstance().getQueueNumThree() > 50) {
                                WithdrawHelper.getInstance().setQueueNumThree(WithdrawHelper.getInstance().getQueueNumThree() - (Math.floor(Math.random() * 20).toInt() + 30))
                            }
                        }
                        // The new gap is stored, so the next decrement waits for a later day
                        // count.
                        WithdrawHelper.getInstance().setTimestamp(timeGap)
                    }
                }
            }
        }
    }

    /**
     * Shows the click ad first, then does nothing if the adapter has no selected row or the
     * balance check fails.
     */
    private fun onCashOutClick() {
        prepareAction()

        val collectData = rewardAdapter.getSelectedCollectData() ?: return

        if (!checkBalance(collectData)) {
            return
        }

        // Rows typed 65538 are the ones buildCollectList builds from the bracket list; every other
        // row is logged as the second entrance.
        if (collectData.type == 65538) {
            EventTracker.logEvent("click_cashout_entrance1")
        } else {
            EventTracker.logEvent("click_cashout_entrance2")
        }

        // The account lookup uses the currently selected payment account, not the row's own
        // payType. With neither bound account set, the edit dialog opens first and, once saved,
        // leads to the confirm dialog.
        val payType = PaymentMethod.valueOf(getSelectedAccount().type)
        val bindPaypalAccount = WithdrawHelper.getInstance().getPayAccount(payType)
        val bindMoneyAccount = WithdrawHelper.getInstance().getPayMoneyAccount(payType)
        if (bindPaypalAccount.isEmpty() && bindMoneyAccount.isEmpty()) {
            showEditAccount(rewardAdapter, collectData)
        } else {
            showConfirmAccount(rewardAdapter, collectData)
        }
    }

    /**
     * 检查余额是否足够
     */
    private fun checkBalance(collectData: WithdrawCollectData): Boolean {
        // Rows typed 65538 are checked against the bonus that updateBalanceText stores; all others
        // against MoneyManager's total. An equal balance passes, e.g. 500 held for a 500 gear.
        if (collectData.type == 65538) {
            val balanceGear = WithdrawHelper.getInstance().getBonus()

            // 这就是扣除的余额
            val collectDataBalance = collectData.gear.balance
            LogUtil.d("目前拥有的钱：" + balanceGear + "--服务端扣除的钱：" + collectDataBalance)
            if (balanceGear < collectDataBalance) { // 钱不够
                LogUtil.d("cash_out", "钱不够")
                ToastHelper.showToastById(this, stringId = R.string.withdraw_insufficient_balance_tips)
                return false
            }
        } else {
            // The two branches show the same message through different toast helpers.
            if (BigDecimal(MoneyManager.getTotalMoneyCount()) < collectData.gear.balance) {
                LogUtil.d("cash_out_money", "NOT FOUND MUCH MONEY")
                ToastUtils.showBottomShortToast(R.string.withdraw_insufficient_balance_tips)
                return false
            }
        }
        return true
    }

    private fun findSelectedAccountIndex(): Int {
        // Returns the first account whose type equals the stored pay account type, or 0 when the
        // list is empty or nothing matches; e.g. accounts [A, B] with B stored gives 1.
        return withdrawDetailDTO.userData.accounts.let { accounts ->
            if (accounts.isEmpty()) 0
            else accounts.indexOfFirst {
                it.type == WithdrawHelper.getInstance().getPayAccountType()
            }.let {
                if (it == -1) 0 else it
            }
        }
    }

    private fun getSelectedAccount(): WithdrawDetailDTO.UserData.Account {
        // Out-of-range accountIndex is reset here, so later reads of the field also see 0.
        val accounts = withdrawDetailDTO.userData.accounts
        if (accountIndex >= accounts.size) {
            accountIndex = 0
        }
        // With no accounts at all, a default PayPal account with both flags false is returned, so
        // the dialogs still have a type to use.
        val orderType = accounts.getOrNull(accountIndex)
            ?: WithdrawDetailDTO.UserData.Account(
                false, PaymentMethod.PAYPAL.toString(), false
            )
        return orderType
    }

    private fun buildCollectList(dto: WithdrawDetailDTO): List<WithdrawCollectData> {

        // Money amounts are offered only when money is shown, and any amount of 0 is left out; the
        // first one left is stored as the first money gear balance.
        amountOptions.clear()
        if (UnityBaseTool.isMoneyShow()) {
            if (WithdrawHelper.getInstance().getBalance7() != 0)
                amountOptions.add(WithdrawHelper.getInstance().getBalance7())
            if (WithdrawHelper.getInstance().getBalance14() != 0)
                amountOptions.add(WithdrawHelper.getInstance().getBalance14())
            if (WithdrawHelper.getInstance().getBalance21() != 0)
                amountOptions.add(WithdrawHelper.getInstance().getBalance21())
            if (WithdrawHelper.getInstance().getBalance28() != 0)
                amountOptions.add(WithdrawHelper.getInstance().getBalance28())
        }
        if (amountOptions.isNotEmpty()) {
            WithdrawHelper.getInstance().setFirstMoneyGearBalance(amountOptions.first())
        }

        // The list on withdrawDetailDTO is emptied and refilled in place from gearList, so
        // gearList must already hold the loaded brackets.
        val bracketList = withdrawDetailDTO.bracketList
        bracketList.clear()

        // Null when accountIndex is out of range; then only the channel switch can show every
        // bracket.
        val accountByIndex = dto.userData.accounts.getOrNull(accountIndex)

        // Either the account's withdrawalOpen flag or the channel switch brings back brackets
        // whose bracketId is 0.
        if (accountByIndex?.withdrawalOpen == true || ShotConfigManager.getInstance().withdrawChannelSw) {
            // 开启了任意一个开关，就全部提现档位显示
            bracketList.addAll(gearList)
        } else {
            // 没开启，过滤掉 bracketId 为 0 的档位
            bracketList.addAll(gearList.filter { it.bracketId != 0 })
        }
        // 取集合中第一个节点的数量
        if (bracketList.isNotEmpty()) {
            // The first remaining bracket's balance is stored as the first coin gear balance.
            WithdrawHelper.getInstance().setFirstCoinGearBalance(bracketList.first().balance.toInt())
        }

        val dataList = mutableListOf<WithdrawCollectData>()
        val selectedAccount = getSelectedAccount()
        // Stored collect tasks come first in the result; each is changed in place to the current
        // account type and marked as a started task.
        WithdrawHelper.getInstance().getAllCollectTasks().forEach {
            if ((it.type == 65538 && UnityBaseTool.isBonusShow()) ||
                (it.type == 65537 && UnityBaseTool.isMoneyShow())
            ) {
                it.payType = selectedAccount.type
                it.isStartTask = true
                dataList.add(it)
            }
        }
        val dataList2 = mutableListOf<WithdrawCollectData?>()
        // When bonus is hidden, each bracket adds null and filterNotNull removes them, so no coin
        // rows are built.
        bracketList.forEach { gear ->
            if (UnityBaseTool.isBonusShow()) {
                dataList2.add(
                    WithdrawCollectData(
                        65538,
                        gear,
                        selectedAccount.type,
                        0,
                        0,
                        0
                    )
                )
            } else {
                dataList2.add(null)
            }
        }

        val dataList3 = mutableListOf<WithdrawCollectData>()
        amountOptions.forEach { balance ->
            var limitFrequency: Int
            var remanentFrequency: Int
            var gearId: Int
            var lotteryLevel: Int
            // Matches the first getter equal to the amount, so if two stored amounts are equal the
            // earlier branch wins; balance28, and any amount matching none of the first three,
            // takes the else branch.
            when (balance) {
                WithdrawHelper.getInstance().getBalance7() -> {
                    gearId = 65537
                    limitFrequency = 1
                    remanentFrequency = 1
                    lotteryLevel = 1
                    // Only the balance7 gear records its id as the green gear id.
                    WithdrawHelper.getInstance().setGreenGearId(gearId)
                }

                WithdrawHelper.getInstance().getBalance14() -> {
                    gearId = 65538
                    limitFrequency = 1
                    remanentFrequency = 0
                    lotteryLevel = 1
                }

                WithdrawHelper.getInstance().getBalance21() -> {
                    gearId = 65539
                    limitFrequency = 1
                    remanentFrequency = 2
                    lotteryLevel = 1
                }

                else -> {
                    gearId = 65540
                    limitFrequency = 2
                    remanentFrequency = 1
                    lotteryLevel = 1
                }
            }
            // In a non-debuggable build both frequencies are replaced by 20 and 30, whichever
            // branch matched.
            if (!AppUtils.isDebuggable(this)) {
                remanentFrequency = 20
                limitFrequency = 30
            }
            val gear = WithdrawDetailDTO.Gear(
                balance.toBigDecimal(),
                gearId,
                moneyDetail?.currencySymbol ?: WithdrawHelper.getInstance().getCurrencySymbol(),
                lotteryLevel,
                remanentFrequency,
                0,
                1,
                limitFrequency
            )
            dataList3.add(
                WithdrawCollectData(
                    65537,
                    gear,
                    selectedAccount.type,
                    0,
                    0,
                    0
                )
            )

        }

        // Coin rows and money rows are interleaved two at a time after the stored tasks.
        dataList.addAll(mergeCollectLists(dataList2.filterNotNull(), dataList3))
        return dataList
    }

    private fun buildHighlightText(
        guyName: String,
        guyIdSpan: ForegroundColorSpan,
        amount: String,
        amountSpan: ForegroundColorSpan
    ): SpannableString {
        // The template gets the name first, then the amount; each span covers the first place its
        // text occurs in the formatted string.
        val template = ResourceUtils.getStringById(R.string.lottery_got_tip)
        val full = String.format(template, guyName, amount)
        val spannable = SpannableString(full)
        val guyStart = full.indexOf(guyName)
        spannable.setSpan(guyIdSpan, guyStart, guyStart + guyName.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val amountStart = full.indexOf(amount)
        spannable.setSpan(amountSpan, amountStart, amountStart + amount.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return spannable
    }

    private fun finishIfNoReward() {
        // Runs after initViews in onCreate and closes the screen without a transition when neither
        // coin nor money is shown.
        if (!UnityBaseTool.isMoneyShow() && !UnityBaseTool.isBonusShow()) {
            overridePendingTransition(0, 0)
            finish()
        }
    }

    private fun initViews() {
        // The stored JSON queue list is parsed fresh each time this runs.
        queueList.clear()
        if (WithdrawHelper.getInstance().getQueueList().isNotEmpty()) {
            val listTypeToken = object : TypeToken<MutableList<WithdrawAccount>>() {}
            val itemQueueOne =
                Gson().fromJson<MutableList<WithdrawAccount>>(WithdrawHelper.getInstance().getQueueList(), listTypeToken.type)
            queueList.addAll(itemQueueOne)
        }

        // The empty listener makes the cover consume taps, so nothing under it can be clicked
        // while it is visible.
        binding.loadingFrame.setOnClickListener { }
        binding.ivRecord.setOnClickListener {
            prepareAction()
            startActivity(Intent(this, CashOutRecordActivity::class.java))
        }

        // The spacer is hidden when either section is hidden, leaving no gap beside a single
        // section.
        if (!UnityBaseTool.isBonusShow()) {
            binding.lyCoin.visibility = View.GONE
            binding.vSpace.visibility = View.GONE
        }
        if (!UnityBaseTool.isMoneyShow()) {
            binding.lyMoney.visibility = View.GONE
            binding.vSpace.visibility = View.GONE
        }

        binding.ivBack.setOnClickListener {
            prepareAction()
            // During the guide, the callback is enabled and this button does nothing; after step 4
            // disables it, the button finishes the activity.
            if (backCallback == null || !backCallback!!.isEnabled) {
                finish()
            }
        }
        binding.ivRules.setOnClickListener {
            prepareAction()
            WithdrawRulesDialog(this).show()
        }
        // Stays invisible until onDetailLoadedInstance has detail data to show.
        binding.contentLayout.visibility = View.INVISIBLE

        refreshData()

        if (WithdrawHelper.getInstance().isNeedGuideCashout() && RewardPrefs.isRewardEnabled()) {
            // 引导期间拦截返回键
            backCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                }
            }
            onBackPressedDispatcher.addCallback(this, backCallback!!)
        }

        rewardAdapter.taskListener = object : ItemClickListener.TaskListener {
            // Stops background music and covers the screen for the reward ad. A success with stage
            // above 0 removes the cover at once, advances the interstitial counts and reloads; any
            // other result removes the cover after 1000 ms.
            override fun onPlay() {
                AppBgmHelper.instance.stop()
                showCoverView()
                UnityTool.showRewardAD(false, "record_play") { isSuccess, stage ->
                    if (stage > 0 && isSuccess) {
                        binding.loadingFrame.visibility = View.GONE
                        WithdrawHelper.getInstance().advanceInterstitialCounts()
                        refreshData()
                    } else {
                        TaskManager.execTaskOnUIThreadDelay({ binding.loadingFrame.visibility = View.GONE }, 1000L)
                    }
                }
            }

            // Binding is checked against the row's payType, which buildCollectList copied from the
            // account selected at build time.
            override fun onApply(collectData: WithdrawCollectData) {
                val conformAction = { showConfirmAccount(rewardAdapter, collectData) }
                val chooseAccountType = PaymentMethod.valueOf(collectData.payType)
                val bindPayAccount = WithdrawHelper.getInstance().getPayAccount(chooseAccountType)
                val bindPayMoneyAccount = WithdrawHelper.getInstance().getPayMoneyAccount(chooseAccountType)
                if (bindPayAccount.isEmpty() && bindPayMoneyAccount.isEmpty()) {
                    // 未绑定Paypal账号，则显示绑定Paypal账号弹框
                    val dialog = EditAccountDialog(this@CashOutNewActivity, chooseAccountType)
                    dialog.withdrawData = collectData
                    dialog.callback = (object : EditAccountDialog.AccountSavedListener {
                        override fun onSaved() {
                            conformAction.invoke()
                        }
                    })
                    // The edit dialog is told not to show its toast on this path.
                    dialog.showToast = false
                    dialog.show()
                } else {
                    // 账户已经绑定了Paypal账号，则直接显示对应的信息
                    conformAction.invoke()
                }
            }

            // Opens HomeActivity without finishing this screen, then posts TaskEvent 6 for rows
            // typed 65537 and 7 for all others.
            override fun onGo(withdrawCollectData: WithdrawCollectData) {
                AppBgmHelper.instance.stop()
                EventTracker.logEvent(CashOutEvent.first_verifying_click_go.toString())
                val intent = Intent(this@CashOutNewActivity, HomeActivity::class.java)
                startActivity(intent)
                if (withdrawCollectData.type == 65537) EventBus.getDefault()
                    .post(TaskEvent(6)) else EventBus.getDefault()
                    .post(TaskEvent(7))
            }

            // Selecting a row in the adapter goes through the same path as a cash-out click.
            override fun onItemSelected() {
                this@CashOutNewActivity.onCashOutClick()
            }
        }

        // When the adapter reports its finish event, both configs are reloaded.
        rewardAdapter.finishListener = object : CashOutAdapter.FinishListener {
            override fun onFinish() {
                refreshData()
            }
        }

        // One column, so the grid lays rows out as a single list.
        binding.rvWithdrawAmount.layoutManager = GridLayoutManager(this, 1)
        binding.rvWithdrawAmount.adapter = rewardAdapter

        // A tap anywhere on any guide overlay advances to the next step.
        arrayOf<ConstraintLayout>(
            binding.guideLayout1, binding.guideLayout2, binding.guideLayout3
        ).forEach {
            it.setOnClickListener { updateStepView() }
        }
    }

    private fun mergeCollectLists(
        list1: List<WithdrawCollectData>,
        list2: List<WithdrawCollectData>
    ): List<WithdrawCollectData> {
        // 使用 mutableList 来构建新的列表
        val mergedList = mutableListOf<WithdrawCollectData>()

        // 确定循环的最大值（以较长的列表为准）
        val maxSize = maxOf(list1.size, list2.size)

        // Pairs alternate between the lists; e.g. list1 [a, b, c] and list2 [x] give i = 0: a, b,
        // x and i = 2: c, so [a, b, x, c]. Stepping by 2 up to the longer size reaches every
        // element of both.
        for (i in 0 until maxSize step 2) {
            // 添加 list1 的第 i、i+1 个元素（如果存在）
            list1.getOrNull(i)?.let { mergedList.add(it) }
            list1.getOrNull(i + 1)?.let { mergedList.add(it) }

            // 添加 list2 的第 i、i+1 个元素（如果存在）
            list2.getOrNull(i)?.let { mergedList.add(it) }
            list2.getOrNull(i + 1)?.let { mergedList.add(it) }
        }

        return mergedList
    }

    private fun showBracketBalances(dto: WithdrawDetailDTO) {
        // An empty bracket list leaves the marquee as it was and stores no balances.
        val list = dto.bracketList
        if (list.isEmpty()) {
            return
        }
        binding.llMarquee.visibility = View.VISIBLE
        // The balances are kept on the field so that later marquee repeats can draw new amounts
        // from them.
        val balances = arrayListOf<BigDecimal>()
        for (gear in list) {
            balances.add(gear.balance)
        }
        this.balances = balances

        val bounds = Rect()
        // The first notice combines a random code from LotteryManager with one random bracket
        // balance divided by getHundred, kept to 2 decimals rounded down; with a divisor of 100,
        // 12345 shows as 123.45.
        DensityUtils.postToMain {

            val guyName = LotteryManager.randomCode()
            val amount = "${WithdrawHelper.getInstance().getCurrencySymbol()}${
                AmountFormatter.formatWithMillionsPlain(
                    balances[Random.nextInt(balances.size)].divide(
                        WithdrawHelper.getInstance().getHundred(),
                        2,
                        BigDecimal.ROUND_FLOOR,
                    )
                )
            }"
            val span = buildHighlightText(
                guyName,
                ForegroundColorSpan(Color.parseColor("#F5FD05")),
                amount,
                ForegroundColorSpan(Color.parseColor("#F5FD05"))
            )

            binding.tvNotice.text = span

            // The text is measured and the view is made 50 dp wider than it, so the whole line
            // fits without wrapping.
            binding.tvNotice.paint.getTextBounds(span.toString(), 0, span.length, bounds)
            val layoutParams = binding.tvNotice.layoutParams
            layoutParams?.width = bounds.width() + LotteryStateUtils.dpToPx(50f)
        }

        // Posted to the view so startMarquee reads a laid-out width.
        binding.tvNotice.post {
            startMarquee()
        }
    }

    private fun startMarquee() {
        // The travel distance is screen width plus text width plus 100 dp, negative for
        // left-to-right layouts; e.g. 1080 + 600 + 300 px gives endX -1980.
        val rtl: Boolean = LotteryStateUtils.isLayoutRtl()

        val startX: Float
        val endX: Float
        if (rtl) {
            startX = 0f
            endX = (LotteryStateUtils.screenWidth + binding.tvNotice.width + LotteryStateUtils.dpToPx(100f)).toFloat()
        } else {
            startX = 0f
            endX = -(LotteryStateUtils.screenWidth + binding.tvNotice.width + LotteryStateUtils.dpToPx(100f)).toFloat()
        }

        // startX and endX are only used when the animator is first built; later calls reuse the
        // first distance and simply call start again.
        if (marqueeAnimator == null) {
            marqueeAnimator = ObjectAnimator.ofFloat(binding.tvNotice, "translationX", startX, endX)
            // One pass takes 18 s and repeats without end until onDestroy cancels it.
            marqueeAnimator?.duration = 18000L
            marqueeAnimator?.repeatCount = ValueAnimator.INFINITE
            marqueeAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationRepeat(animation: Animator) {
                    super.onAnimationRepeat(animation)

                    // Returns early if no balances have been stored yet; otherwise the amount is
                    // built the same way as the first notice.
                    val list = balances ?: return
                    // 每轮滚动结束后换一条随机的中奖文案
                    DensityUtils.postToMain {
                        val amount = "${WithdrawHelper.getInstance().getCurrencySymbol()}${
                            AmountFormatter.formatWithMillionsPlain(
                                list[Random.nextInt(list.size)].divide(
                                    WithdrawHelper.getInstance().getHundred(),
                                    2,
                                    BigDecimal.ROUND_FLOOR,
                                )
                            )
                        }"
                        binding.tvNotice.text = buildHighlightText(
                            LotteryManager.randomCode(),
                            ForegroundColorSpan(Color.parseColor("#F5FD05")),
                            amount,
                            ForegroundColorSpan(Color.parseColor("#F5FD05"))
                        )
                    }
                }
            })
        }
        marqueeAnimator!!.start()
    }

    private fun onWithdrawCollectedInstance(collectData: WithdrawCollectData) {
        // Called when the confirm dialog is dismissed. One use is taken from the gear, and all
        // data is reloaded at the end.
        val gear = collectData.gear
        gear.remanentFrequency--
        if (collectData.type == 65538) {
            val userInfo = withdrawDetailDTO.userData
            userInfo.balance = userInfo.balance.subtract(gear.balance)
            updateBalanceText()
            if (gear.bracketId == 0) {
                withdrawDetailDTO.bracketList.remove(gear)
                gearList.remove(gear)
                rewardAdapter.removeCollectData(collectData)
            }
        } else {
            // The gear is identified by comparing formatted strings: balance times exchange rate
            // against 700000, 1400000, 2100000 or 2800000 times the same rate. Amounts that format
            // the same match the same branch.
            val balanceTxt = gear.balance.multiply(BigDecimal(WithdrawHelper.getInstance().getMoneyExchange()))
            val formatBalance = AmountFormatter.formatWholeMillions(balanceTxt)

            val balanceMillTxt = gear.balance.multiply(BigDecimal(WithdrawHelper.getInstance().getMoneyExchange()))
            // A value from 2000 to 2999, e.g. 2000 + floor(0.437 * 1000) = 2437.
            val mockPoints = 2000 + Math.floor(Math.random() * 1000).toInt()
            // Each queue number is set only while it is 0; the 2100000 amount has no branch here,
            // so its queue numbers stay as they are.
            when (formatBalance) {
                AmountFormatter.formatWholeMillions(BigDecimal(700000).multiply(BigDecimal(WithdrawHelper.getInstance().getMoneyExchange()))) -> {
                    if (WithdrawHelper.getInstance().getQueueNumOne() == 0) {
                        WithdrawHelper.getInstance().setQueueNumOne(mockPoints)
                    }
                }

                AmountFormatter.formatWholeMillions(BigDecimal(1400000).multiply(BigDecimal(WithdrawHelper.getInstance().getMoneyExchange()))) -> {
                    if (WithdrawHelper.getInstance().getQueueNumTwo() == 0) {
                        WithdrawHelper.getInstance().setQueueNumTwo(mockPoints)
                    }
                }

                AmountFormatter.formatWholeMillions(BigDecimal(2800000).multiply(BigDecimal(WithdrawHelper.getInstance().getMoneyExchange()))) -> {
                    if (WithdrawHelper.getInstance().getQueueNumThree() == 0) {
                        WithdrawHelper.getInstance().setQueueNumThree(mockPoints)
                    }
                }
            }
            // The general queue number and the money total are updated for every money gear,
            // matched or not.
            WithdrawHelper.getInstance().setQueueNum(mockPoints)
            MoneyManager.subtractTotalMoneyCount(gear.balance.toInt())
            // Setting the matched amount to 0 drops it from amountOptions on the next build.
            when (formatBalance) {
                AmountFormatter.formatWholeMillions(BigDecimal(700000).multiply(BigDecimal(WithdrawHelper.getInstance().getMoneyExchange()))) -> {
                    WithdrawHelper.getInstance().setBalance7(0)
                }

                AmountFormatter.formatWholeMillions(BigDecimal(1400000).multiply(BigDecimal(WithdrawHelper.getInstance().getMoneyExchange()))) -> {
                    WithdrawHelper.getInstance().setBalance14(0)
                }

                AmountFormatter.formatWholeMillions(BigDecimal(2100000).multiply(BigDecimal(WithdrawHelper.getInstance().getMoneyExchange()))) -> {
                    WithdrawHelper.getInstance().setBalance21(0)
                }

                AmountFormatter.formatWholeMillions(BigDecimal(2800000).multiply(BigDecimal(WithdrawHelper.getInstance().getMoneyExchange()))) -> {
                    WithdrawHelper.getInstance().setBalance28(0)
                }
            }
            updateExchangeText()
        }

        refreshData()
    }

    private fun onDetailLoadedInstance(dto: WithdrawDetailDTO?, moneyDetailDTO: MoneyDetailDTO?) {
        // The screen closes only when both requests failed; with one result it goes on with what
        // arrived.
        loadingDialog.dismiss()

        if (dto == null) {
            if (moneyDetailDTO == null) {
                finish()
                return
            }
        }
        if (moneyDetailDTO != null) {
            moneyDetail = moneyDetailDTO
            // The exchange rate is stored as a string before the money text reads it.
            WithdrawHelper.getInstance().setMoneyExchange(moneyDetailDTO.exchangeRate.toString())
            updateExchangeText()
        }
        if (dto != null) {
            withdrawDetailDTO = dto
            val bracketList = dto.bracketList
            val userData = dto.userData
            // Locally stored coin tasks count as already taken. Their brackets are removed and
            // their sum comes off the balance, but only when the server returned brackets; e.g.
            // tasks of 1000 and 500 with ids 3 and 5 remove those brackets and turn 10000 into
            // 8500.
            val localCollectTasks = WithdrawHelper.getInstance().loadGearCollectTasks()
            if (localCollectTasks.isNotEmpty()) {
                if (bracketList.isNotEmpty()) {
                    var approveCoin = BigDecimal(0)
                    val intList = LinkedList<Int>()
                    localCollectTasks.forEach {
                        intList.add(it.gear.bracketId)
                        approveCoin = approveCoin.add(it.gear.balance)
                    }
                    // 过滤掉本地已在领取中的档位
                    val distinctList =
                        bracketList.filter { !intList.contains(it.bracketId) }.toMutableList()
                    bracketList.clear()
                    bracketList.addAll(distinctList)
                    userData.balance = userData.balance.subtract(approveCoin)
                }
            }
            if (bracketList.isNotEmpty()) {
                val firstElement = bracketList[0]
                val secondElement = bracketList.getOrNull(1)
                // -1 means no gold coin gear id yet, so it is set once: the first bracket's id, or
                // the second's when the first is 0, or -1 when there is no second.
                if (WithdrawHelper.getInstance().getGoldCoinGearId() == -1) {
                    // 第一个节点的 bracketId 为 0 时取第二个节点
                    WithdrawHelper.getInstance().setGoldCoinGearId(if (firstElement.bracketId == 0) {
                        secondElement?.bracketId ?: -1
                    } else {
                        firstElement.bracketId
                    })
                }
            }

            // gearList takes the filtered brackets; buildCollectList depends on this copy.
            gearList.clear()
            gearList.addAll(bracketList)

            showBracketBalances(dto)

            updateBalanceText()
            // Queue numbers are decayed against the server timestamp on each load.
            applyTimeDecay(withdrawDetailDTO.userData.timestamp)
            // The method adapter is made once. Before it is attached, its listener is called for
            // the starting position to set accountIndex, store the pay type and fill the reward
            // adapter; the listener keeps the dto and userData of that first load.
            if (accountListAdapter == null) {
                val listener = object : CashOutMethodAdapter.OnItemSelectedListener {
                    override fun onItemSelected(position: Int) {
                        accountIndex = position
                        WithdrawHelper.getInstance().setPayAccountType(getSelectedAccount().type)
                        rewardAdapter.updateData(userData, buildCollectList(dto))
                    }
                }
                accountListAdapter = CashOutMethodAdapter(listener).apply {
                    selectedPosition = findSelectedAccountIndex()
                    listener.onItemSelected(selectedPosition)
                    binding.rvWithdrawMethod.adapter = this
                }
            }
            // On every load the accounts are replaced and the reward rows rebuilt, so the first
            // load builds the rows twice.
            accountListAdapter?.accounts = userData.accounts
            rewardAdapter.updateData(userData, buildCollectList(dto))
            binding.contentLayout.visibility = View.VISIBLE
            // Posted so the scroll back to the top happens after the new rows are laid out.
            binding.withdrawDetailContainer.post {
                binding.withdrawDetailContainer.scrollTo(0, 0)
            }
            // After a load, the guide starts at step 1 if it is still needed.
            if (WithdrawHelper.getInstance().isNeedGuideCashout()
                && RewardPrefs.isRewardEnabled()) {
                updateStepView()
            }
        }

    }

    private fun refreshRedDot() {
        // The count is the records whose paymentStatus is not 2, plus stored queue entries whose
        // balance is not 2; a null record list counts as 0, and a total of 0 hides the dot.
        scope.launch {
            val contentList = async { fetchWithdrawRecords() }.await()
            var count = contentList?.filter { data -> data.paymentStatus != 2 }?.size
                ?: 0
            if(WithdrawHelper.getInstance().getQueueList().isNotEmpty()) {
                val listTypeToken = object : TypeToken<MutableList<WithdrawAccount>>() {}
                val itemQueueOne =
                    Gson().fromJson<MutableList<WithdrawAccount>>(WithdrawHelper.getInstance().getQueueList(), listTypeToken.type)
                count += itemQueueOne.filter { queue -> queue.balance != 2 }.size
            }
            if (count > 0) {
                binding.tvRecordRedDot.visibility = View.VISIBLE
                binding.tvRecordRedDot.text = "$count"
            } else {
                binding.tvRecordRedDot.visibility = View.GONE
            }
        }
    }

    private fun refreshData() {
        // Does nothing once the activity is finishing or destroyed.
        if (isDestroyed || isFinishing) {
        } else {
            scope.launch {
                // MainScope dispatches on the main thread, so this child runs only after the
                // parent has made and shown the dialog; onDetailLoadedInstance therefore always
                // finds loadingDialog assigned.
                val job = launch {
                    val (dto, moneyDetailDTO) = loadRewardData(this@CashOutNewActivity)
                    onDetailLoadedInstance(dto, moneyDetailDTO)
                }

                // The lambda passed to the dialog cancels the load job, and cancelling it also
                // cancels the network call in flight.
                loadingDialog = LoadingDialog(this@CashOutNewActivity) {
                    job.cancel()
                }
                loadingDialog.show()
            }
        }
    }

    /**
     * The coin detail (paydetail) and the money detail (exchangeRate), each null when its request
     * failed.
     */
    private suspend fun loadRewardData(context: CashOutNewActivity): Pair<WithdrawDetailDTO?, MoneyDetailDTO?> {
        // The two requests run one after the other. A null call handle resumes at once with null.
        // The isActive check stops a late callback from resuming after cancellation.
        val detail = suspendCancellableCoroutine<WithdrawDetailDTO?> { cont ->
            val call = CashOutManager.getInstance().getCashOutConfig(WithdrawDetailCallback { _, dto -> if (cont.isActive) cont.resume(dto) })
            if (call == null) cont.resume(null) else cont.invokeOnCancellation { call.cancel() }
        }
        val money = suspendCancellableCoroutine<MoneyDetailDTO?> { cont ->
            val call = CashOutManager.getInstance().getCashOutMoneyConfig(MoneyDetailCallback { _, dto -> if (cont.isActive) cont.resume(dto) })
            if (call == null) cont.resume(null) else cont.invokeOnCancellation { call.cancel() }
        }
        return Pair(detail, money)
    }

    /**
     * Resumes only when the callback fires while the coroutine is still active; otherwise it waits
     * until the scope is cancelled.
     */
    private suspend fun fetchWithdrawRecords(): List<WithdrawRecordDTO>? = suspendCancellableCoroutine { cont ->
        CashOutManager.getInstance().getCashOutRecord(WithdrawRecordCallback { _, list -> if (cont.isActive) cont.resume(list) })
    }

    private fun prepareAction() {
        showAdOnClick()
    }

    private fun showConfirmAccount(adapter: CashOutAdapter, data: WithdrawCollectData) {
        // The dialog uses the currently selected account's type and its isShowEdit flag.
        val account = getSelectedAccount()
        val payType = PaymentMethod.valueOf(account.type)
        ConfirmNewAccountDialog(
            this,
            data,
            payType,
            account.isShowEdit,
            object : SignInActionListener {
                // A gear with tasks starts its collect task: it is stored and listed as a task row.
                override fun onConfirm() {
                    val helper = WithdrawHelper.getInstance()
                    if (data.type == WithdrawCollectData.GOLD_COIN) {
                        helper.saveGearCollectTasks(helper.loadGearCollectTasks() + data)
                    } else {
                        helper.saveGreenCollectTasks(helper.loadGreenCollectTasks() + data)
                    }
                    refreshData()
                }

                // Cancel goes to the edit dialog, whose save opens this dialog again, so the two
                // can alternate.
                override fun onCancel() {
                    showEditAccount(adapter, data)
                }

                // Every dismissal counts the row as collected, which lowers balances and reloads.
                override fun onDismiss() {
                    onWithdrawCollectedInstance(data)
                }
            }
        ).show()
    }

    private fun showEditAccount(adapter: CashOutAdapter, data: WithdrawCollectData) {
        val paymentAccount = PaymentMethod.valueOf(getSelectedAccount().type)
        val editDialog = EditAccountDialog(this, paymentAccount)
        editDialog.withdrawData = data
        editDialog.callback = (object : EditAccountDialog.AccountSavedListener {
            override fun onSaved() {
                showConfirmAccount(adapter, data)
            }
        })
        editDialog.show()
    }

    private fun updateStepView() {
        // The guide is marked as done on the first step, so it will not start again on later
        // loads.
        WithdrawHelper.getInstance().setNeedGuideCashout(false)
        ++stepCount
        binding.guideFinger1.visibility = View.INVISIBLE
        binding.guideFinger2.visibility = View.INVISIBLE
        binding.guideFinger3.visibility = View.INVISIBLE
        when (stepCount) {
            1 -> {
                binding.guideLayout1.visibility = View.VISIBLE
                binding.guideFinger1.visibility = View.VISIBLE
                // Posted so llLayout is measured before its bitmap and position are taken for the
                // highlight copy.
                binding.llLayout.post {
                    ToastHelper.captureView(binding.llLayout)?.let {
                        binding.guideImage1.setImageBitmap(it)
                    }
                    ToastHelper.getViewPosition(binding.llLayout).let { point ->
                        binding.guideImage1.layoutParams =
                            (binding.guideImage1.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                                topMargin = point.y.toInt()
                                marginStart = point.x.toInt()
                            }
                    }
                    EventTracker.logEvent(CashOutEvent.cashout_step1.toString())
                }
            }

            2 -> {
                binding.guideLayout1.visibility = View.GONE
                binding.guideLayout2.visibility = View.VISIBLE
                binding.guideFinger2.visibility = View.VISIBLE
                // Step 2 highlights the first visible payment method row.
                binding.rvWithdrawMethod.getChildAt(0).let { first ->
                    ToastHelper.captureView(first)?.let {
                        binding.guideImage2.setImageBitmap(it)
                    }
                    ToastHelper.getViewPosition(first).let { point ->
                        binding.guideImage2.layoutParams =
                            (binding.guideImage2.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                                topMargin = point.y.toInt()
                                marginStart = point.x.toInt()
                            }
                    }
                }
                EventTracker.logEvent(CashOutEvent.cashout_step2.toString())
            }

            3 -> {
                binding.guideLayout2.visibility = View.GONE
                binding.guideLayout3.visibility = View.VISIBLE
                binding.guideFinger3.visibility = View.VISIBLE
                // Step 3 takes the first child inside the first amount row; the amount label is
                // copied to the position of tvWithdrawAmount.
                val v = ((binding.rvWithdrawAmount.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? ViewGroup)
                    ?.getChildAt(0)
                ToastHelper.captureView(v)?.let {
                    binding.guideImage3.setImageBitmap(it)
                }
                ToastHelper.getViewPosition(v).let { point ->
                    ToastHelper.getViewPosition(binding.tvWithdrawAmount).let { amountPos ->
                        binding.tvGuide3Amount.layoutParams =
                            (binding.tvGuide3Amount.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                                topMargin = amountPos.y.toInt()
                                marginStart = amountPos.x.toInt()
                            }
                    }
                    binding.guideImage3.layoutParams =
                        (binding.guideImage3.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                            topMargin = point.y.toInt()
                            marginStart = point.x.toInt()
                        }
                }
                EventTracker.logEvent(CashOutEvent.cashout_step3.toString())
            }

            // The last step removes the overlay and stops intercepting back; counts above 4 only
            // hide the fingers.
            4 -> {
                binding.guideLayout3.visibility = View.GONE
                backCallback?.isEnabled = false
                rewardAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun showCoverView() {
        binding.loadingFrame.visibility = View.VISIBLE
    }

    /**
     * 更新coin余额
     */
    private fun updateBalanceText() {
        // The bonus stored here is what checkBalance compares coin rows against. The approximate
        // value is the balance divided by getHundred, kept to 5 decimals rounded down.
        WithdrawHelper.getInstance().setBonus(withdrawDetailDTO.userData.balance)
        binding.tvCoinNum.text =
            String.format(AmountFormatter.formatWithThousandsK(withdrawDetailDTO.userData.balance))
        binding.tvCoinExchange.text = String.format(
            "≈ %s%s",
            WithdrawHelper.getInstance().getCurrencySymbol(),
            AmountFormatter.formatSmallAmount(
                withdrawDetailDTO.userData.balance.divide(
                    WithdrawHelper.getInstance().getHundred(),
                    5,
                    BigDecimal.ROUND_FLOOR
                )
            )
        )
    }

    /**
     * 更新money余额的展示
     */
    private fun updateExchangeText() {
        // The approximate value is the money total times the stored exchange rate.
        binding.tvMoneyNum.text =
            String.format(AmountFormatter.formatWithThousandsK(BigDecimal(MoneyManager.getTotalMoneyCount())))
        binding.tvMoneyExchange.text = String.format(
            "≈ %s%s",
            WithdrawHelper.getInstance().getCurrencySymbol(),
            AmountFormatter.formatWholeMillions(
                BigDecimal(MoneyManager.getTotalMoneyCount())
                    .multiply(BigDecimal(WithdrawHelper.getInstance().getMoneyExchange()))
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initViews; finishIfNoReward runs after the first load has
        // already been started.
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        initViews()
        finishIfNoReward()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops pending loads and the red-dot count; the adapter's timer is
        // stopped only when the attached adapter is a CashOutAdapter.
        scope.cancel()
        marqueeAnimator?.cancel()
        if (binding.rvWithdrawAmount.adapter != null) {
            if (binding.rvWithdrawAmount.adapter is CashOutAdapter) {
                (binding.rvWithdrawAmount.adapter as CashOutAdapter).stopTimer()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The red dot is recounted on every resume, for example after returning from the record
        // screen.
        refreshRedDot()
    }

    private fun getLayoutId(): Int {
        return R.layout.activity_new_cash_out
    }
}
