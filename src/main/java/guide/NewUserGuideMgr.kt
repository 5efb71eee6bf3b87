/*
 * Tracks a persisted new-user guide step and, after each step, tries to grant a one-time new-user
 * cash-out reward. onGuideStep moves the stored step from 1 to 2. It moves from 2 to 3 only once
 * user data has been received, and any other step goes to the finished value 1000. It then calls
 * showNewUserGuide. That call runs only for a new cash-out user with an unfinished guide and no
 * stored reward text. It launches the mini game and requests rewards, and
 * NewUserGuideRewardCallback stores the reward text that blocks later runs.
 */
package guide

import android.text.TextUtils
import app.cashout.adapter.AmountFormatter
import app.cashout.adapter.WithdrawHelper
import app.cashout.netconfig.CashOutManager
import app.reward.cashout.api.callback.CalRewardsListener
import app.reward.cashout.api.callback.UserDataListener
import app.reward.minigame.MiniGameLauncher
import analytics.EventTracker
import baselib.util.storage.DeviceIdentity
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.cashout.netconfig.bean.UserDataParam
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawRewardDTO
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.stat.util.StatAppUtil
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.TaskManager
import com.ss.baselib.base.util.ToastUtils

object NewUserGuideMgr {
    private const val TAG = "NewUserGuideMgr"

    private fun showNewUserGuide() {
        if (!WithdrawHelper.getInstance().isNewCashOutUser()) return
        if (isGuideFinished())
            return
        // Only the reward callback writes this text, and only after a successful result, so until
        // then every guide step repeats the launch and the request.
        if (!TextUtils.isEmpty(DeviceIdentity.getInstance().getString("key_new_user_reward_coin", null)))
            return

        MiniGameLauncher().launch(null)
        CashOutManager.getInstance().calRewards(NewUserGuideRewardCallback())
    }

    private fun syncUserData() {
        CashOutManager.getInstance().getUserData(
            UserDataParam(
                DeviceIdentity.getInstance()
                    .getString("key_user_country", StatAppUtil.getSimCountry(BaseLibApp.getContext())),
                UnityBaseTool.getTimeZone(),
                0
            ), object :
                UserDataListener {
                // Configs are fetched whether or not the user-data request succeeded.
                override fun onResult(isSuccess: Boolean) {
                    CashOutManager.getInstance().fetchConfigs()
                }
            })
    }

    private fun saveGuideStep(step: Int) {
        DeviceIdentity.getInstance().putInt("key_guide_step_count", step)
    }

    fun getGuideStep(): Int {
        // A device with no stored step starts at 1; because 1000 marks the finish,
        // hasReachedStepTwo is also true after finishGuide.
        return DeviceIdentity.getInstance().getInt("key_guide_step_count", 1)
    }

    fun isGuideFinished() = getGuideStep() == 1000

    fun hasReachedStepTwo() = getGuideStep() >= 2

    fun finishGuide() = saveGuideStep(1000)

    fun onGuideStepChanged(step: Int) {
    }

    /**
     * Description :引导下一步
     * @return true - 完成, 需要更新UI  false - 未完成, 不需要更新UI
     */
    fun onGuideStep(step: Int, guideOneRemark2: String = ""): Boolean {
        var pass = true
        when (step) {
            1 -> {
                saveGuideStep(2)
                EventTracker.trackEventWithRemark(
                    "app_step1",
                    null,
                    UnityBaseTool.isBonusShow().toString(),
                    guideOneRemark2
                )
            }
            2 -> {
                // Without user data the step stays at 2 and false tells the caller to leave the UI
                // as it is. A sync is queued on the thread pool only while the network is up, so a
                // later step-2 call may pass.
                if (WithdrawHelper.getInstance().isEverGotUserData()) {
                    EventTracker.trackEvent("app_step2", UnityBaseTool.isBonusShow().toString())
                    saveGuideStep(3)
                } else {
                    pass = false
                    ToastUtils.showCenterLongToast(BaseLibApp.getContext().getString(R.string.withdraw_network_error))

                    if (AppUtils.isNetworkOK()) {
                        TaskManager.execThreadPoolTaskDelay({
                            syncUserData()
                        }, 0)
                    }
                }
            }
            else -> {
                // Any step other than 1 or 2, including 3, finishes the guide, so the
                // showNewUserGuide call below returns at once.
                finishGuide()
                EventTracker.trackEvent("app_step3", UnityBaseTool.isBonusShow().toString())
            }
        }

        showNewUserGuide()
        return pass
    }

    class NewUserGuideRewardCallback : CalRewardsListener {
        override fun onResult(isSuccess: Boolean, dto: WithdrawRewardDTO?) {
            if (isSuccess) {
                val rewards = dto?.rewards
                if (null == rewards) {
                    return
                }

                // The text key is written last because it is the guard showNewUserGuide checks; a
                // failed result or null reward leaves the grant open for another try.
                DeviceIdentity.getInstance().putLong("key_new_user_reward_coin_long", rewards.toLong())
                WithdrawHelper.getInstance().setNewUserRewardCoin(rewards.toFloat())
                val formatAmount = AmountFormatter.formatAmount(rewards)
                WithdrawHelper.getInstance().addBonus(rewards)
                DeviceIdentity.getInstance().putString("key_new_user_reward_coin", formatAmount)
            }
        }
    }
}
