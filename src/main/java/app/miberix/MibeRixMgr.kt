/*
 * Opens a MibeRixDialog once reward detail data is available. showDialog first checks the activity
 * and DialogUtil. It then uses the cached RewardDetailDTO, or fetches one behind a LoadingDialog
 * if nothing is cached. If it still has no detail it stops; otherwise the dialog gets the
 * entrance, listener and detail.
 */
package app.miberix

import android.app.Activity
import app.cashout.netconfig.CashOutManager
import com.garlania.money.reward.free.base.cashout.netconfig.bean.RewardDetailDTO
import com.garlania.money.reward.free.base.module.miberix.MibeRixDialog
import com.ss.baselib.base.stat.util.DialogUtil
import com.ss.baselib.base.widget.dialog.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * <p>
 * MibeRix 组装数据，展示弹框的工具类
 * </p>
 */
object MibeRixMgr {
    const val TAG: String = "MibeRixMgr"
    /**
     * MainScope runs launched blocks on the main thread, so the dialogs are created and shown
     * there.
     */
    private val scope: CoroutineScope = MainScope()

    fun showDialog(
        activity: Activity?, entrance: Int,
        listener: MibeRixDialog.FinishListener
    ) {
        if (activity == null) {
            return
        }
        if (!DialogUtil.isShouldShow(activity)) {
            return
        }
        scope.launch {
            // 组装数据
            var detailDTO: RewardDetailDTO? =
                CashOutManager.Companion.getInstance().getCachedRewardDetail()
            if (detailDTO == null) {
                LoadingDialog(activity, null).let {
                    it.show()
                    detailDTO = CashOutManager.Companion.getInstance().getRewardDetail()
                    it.dismiss()
                }
            }
            if (detailDTO == null) {
                return@launch
            }

            val mibeRixDialog = MibeRixDialog(activity)
            mibeRixDialog.adType = entrance
            mibeRixDialog.finishListener = listener
            // The !! cannot fail after the early return above; smart cast is unavailable because
            // detailDTO is reassigned inside the let lambda.
            mibeRixDialog.rewardDetailDTO = detailDTO!!
            mibeRixDialog.show()
        }
    }

    /**
     * Entrance values are passed on to MibeRixDialog.setAdType.
     */
    const val ENTRANCE_MAIN: Int = 0
    const val ENTRANCE_SECONDARY: Int = 1
}
