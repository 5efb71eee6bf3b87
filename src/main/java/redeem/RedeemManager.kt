/*
 * Keeps the state of a prize lottery and its redemptions: per-prize draw data, the global draw
 * count, receiving details and redeem records. Per-prize data is stored as JSON in CacheStore and
 * read by getPrizeData. canLotteryPrizeMap is built lazily from that data and holds the prizes
 * still under 100 fragments, which is the pool pickLotteryPrize draws from. recordLottery
 * completes a draw by spending a chance, raising the prize's fragments and counting the draw.
 * Redeem records live in a list loaded once from LotteryRepository and saved back through LitePal.
 */
package redeem

import android.content.Context
import android.util.ArrayMap
import androidx.annotation.IntDef
import app.task.LotteryManager
import app.task.LotteryRepository
import app.util.CacheStore
import app.util.AppPrefs
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.garlania.money.reward.free.base.entity.LotteryBean
import com.garlania.money.reward.free.base.module.redeem.lottery.PrizeLotteryData
import com.garlania.money.reward.free.base.module.redeem.receiving.EditReceivingInfoDialog
import com.garlania.money.reward.free.base.module.redeem.receiving.ReceivingInfoDialog
import com.garlania.money.reward.free.base.module.redeem.record.RedeemRecord
import org.litepal.extension.saveAll

object RedeemManager {
    private const val KEY_RECEIVING_USER_ID = "key_str_receiving_user_id"
    private const val KEY_RECEIVING_NAME = "key_str_receiving_name"
    private const val KEY_RECEIVING_TELEPHONE = "key_str_receiving_telephone"
    private const val KEY_RECEIVING_ADDRESS = "key_str_receiving_address"
    private const val KEY_TOTAL_LOTTERY_COUNT = "key_int_total_lottery_count"
    private const val KEY_FIRST_CLICK_REDEEM_BTN = "key_bool_first_click_redeem_btn"

    /**
     * Loaded on first use and changed only through this list; getSortedRedeemRecords sorts and
     * returns this same instance, so callers share it.
     */
    private val redeemRecords by lazy {
        LotteryRepository.findAllRedeemRecords()?.toMutableList() ?: ArrayList()
    }

    /**
     * Built once from stored fragment counts; afterwards only updatePrizeFragments removes entries
     * and nothing adds them back, so a prize that reaches 100 stays out of the draw.
     */
    private val canLotteryPrizeMap: ArrayMap<Int, LotteryBean> by lazy {
        val map = ArrayMap<Int, LotteryBean>()
        LotteryManager.getLotteries().forEach {
            if (getPrizeData(it.id).fragmentCount < 100) map.put(it.id, it)
        }
        map
    }

    /* 完善领取信息 */
    var receivingName: String
        get() = CacheStore.getInstance().getString(KEY_RECEIVING_NAME)
        set(value) = CacheStore.getInstance().putString(KEY_RECEIVING_NAME, value)

    var receivingTelephone: String
        get() = CacheStore.getInstance().getString(KEY_RECEIVING_TELEPHONE)
        set(value) = CacheStore.getInstance().putString(KEY_RECEIVING_TELEPHONE, value)

    var receivingAddress: String
        get() = CacheStore.getInstance().getString(KEY_RECEIVING_ADDRESS)
        set(value) = CacheStore.getInstance().putString(KEY_RECEIVING_ADDRESS, value)

    var receivingUserId: String
        get() {
            // The first read with no stored id creates a random code and saves it, so every later
            // read returns that same id.
            var userId = CacheStore.getInstance().getString(KEY_RECEIVING_USER_ID)
            if (userId.isNullOrEmpty()) {
                userId = LotteryManager.randomCode()
                CacheStore.getInstance().putString(KEY_RECEIVING_USER_ID, userId)
            }
            return userId
        }
        set(value) = CacheStore.getInstance().putString(KEY_RECEIVING_USER_ID, value)

    var totalLotteryCount
        get() = CacheStore.getInstance().getInt(KEY_TOTAL_LOTTERY_COUNT)
        set(value) {
            CacheStore.getInstance().putInt(KEY_TOTAL_LOTTERY_COUNT, value)
        }

    var isFirstClickRedeemBtn
        get() = CacheStore.getInstance().getBoolean(KEY_FIRST_CLICK_REDEEM_BTN, true)
        set(value) {
            CacheStore.getInstance().putBoolean(KEY_FIRST_CLICK_REDEEM_BTN, value)
        }

    private fun getPrizeDataKey(id: Int): String {
        return "key_str_prize_${id}_lottery_data"
    }

    private fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /*************************************** Update Data **************************************************/
    private fun updatePrizeFragments(bean: LotteryBean, fragments: Int) {
        val data = getPrizeData(bean.id)
        // Fragments are capped at 100: 90 stored plus 25 new gives 115, which is saved as 100, and
        // the prize leaves the pool. The prize's lotteryCount rises by one whatever the gain.
        val f = data.fragmentCount + fragments
        val newFragCount = if (f <= 100) f else 100
        val newData = PrizeLotteryData(bean.id, data.lotteryCount + 1, newFragCount)
        if (newFragCount == 100) {
            canLotteryPrizeMap.remove(bean.id)
        }
        // The bean field, its database row and the JSON copy are written in turn; a failure in any
        // of them is swallowed after the pool removal above has already happened.
        try {
            bean.fragmentsCount = newFragCount
            bean.save()
            CacheStore.getInstance().putString(getPrizeDataKey(bean.id), Gson().toJson(newData))
        } catch (e: Exception) {
            // 保存失败时忽略
        }
    }

    /*************************************** Update Data *************************************************/

    /**
     * 是否有可抽奖励
     */
    fun hasLotteryPrizes(): Boolean {
        return canLotteryPrizeMap.isNotEmpty()
    }

    /**
     * 显示领取信息对话框
     */
    fun showReceivingInfoDialog(
        context: Context,
        @RedeemType type: Int,
        lotteryBean: LotteryBean? = null
    ) {
        if (isReceivingInfoComplete()) {
            ReceivingInfoDialog(context, type, lotteryBean).show()
        } else {
            EditReceivingInfoDialog(context, type, lotteryBean).show()
        }
    }

    /**
     * 领取信息是否完整
     */
    private fun isReceivingInfoComplete(): Boolean {
        // All three fields must be non-empty for the read-only dialog; otherwise the edit dialog
        // opens.
        return receivingName.isNotEmpty()
                && receivingTelephone.isNotEmpty()
                && receivingAddress.isNotEmpty()
    }

    /**
     * 获取抽奖数据
     */
    fun getPrizeData(id: Int): PrizeLotteryData {
        val data = CacheStore.getInstance().getString(getPrizeDataKey(id))

        return try {
            // Falls back to a zeroed record for this id when nothing is stored, when the text
            // parses to null, or when it is malformed JSON.
            Gson().fromJson(data, PrizeLotteryData::class.java) ?: PrizeLotteryData(id, 0, 0)
        } catch (e: JsonSyntaxException) {
            PrizeLotteryData(id, 0, 0)
        }
    }

    /**
     * 获取排序后兑换记录
     */
    fun getSortedRedeemRecords(): MutableList<RedeemRecord> {
        return redeemRecords.apply {
            sortBy {
                it.redeemTime
            }
        }
    }

    /**
     * 是否已兑换
     */
    fun hasRedeemed(lotteryBean: LotteryBean): Boolean {
        return redeemRecords.any {
            it.lotteryId == lotteryBean.id
        }
    }

    /**
     * 抽中了哪件物品
     */
    fun pickLotteryPrize(): LotteryBean? {
        if (canLotteryPrizeMap.isEmpty()) return null

        val lotteryCount = totalLotteryCount

        /* 第 0、1、3 次抽奖必中 id 为 2 的奖品 */
        var prizeBean: LotteryBean? = null
        when (lotteryCount) {
            0, 1, 3 -> {
                // Once the prize with id 2 has reached 100 fragments it is no longer in the pool,
                // so these counts fall through to the random pick.
                prizeBean = canLotteryPrizeMap[2]
            }
        }

        if (prizeBean == null) {
            // At draw count 2 with two or more candidates, picks repeat until one is not the prize
            // with id 2; a pool of {2, 5} always yields 5. With one candidate, that candidate is
            // returned even if it is id 2.
            prizeBean = if (lotteryCount == 2 && canLotteryPrizeMap.size >= 2) {
                while (true) {
                    prizeBean = canLotteryPrizeMap.values.random()
                    if (prizeBean?.id != 2) {
                        break
                    }
                }
                prizeBean
            } else {
                canLotteryPrizeMap.values.randomOrNull()
            }
        }
        return prizeBean
    }

    /**
     * 下次抽奖花费
     */
    fun getNextLotteryCost(lotteryBean: LotteryBean): Int {
        // The cost falls with this prize's own draw count: 50 for its first draw, 30 for the
        // second and 20 after that.
        return when (getPrizeData(lotteryBean.id).lotteryCount) {
            0 -> 50
            1 -> 30
            else -> 20
        }
    }

    /**
     * 记录抽奖数据
     */
    fun recordLottery(lotteryBean: LotteryBean, fragmentsCount: Int) {
        // One chance (the raffle count the tab shows) is spent, then fragments are saved, then
        // the global count rises.
        // pickLotteryPrize therefore sees only completed draws.
        AppPrefs.raffleCount-- /* 抽奖消耗 */
        updatePrizeFragments(lotteryBean, fragmentsCount)
        totalLotteryCount++
    }

    /**
     * 保存兑换记录
     */
    fun saveRedeemRecord(prizeBean: LotteryBean) {
        redeemRecords.add(
            RedeemRecord(
                prizeBean.id,
                currentTimeMillis(),
                0
            )
        )
        // The new record is appended to the shared list, and then the whole list is saved.
        redeemRecords.saveAll()
    }

    /**
     * Source retention means the annotation serves only lint checks on the type argument of
     * showReceivingInfoDialog.
     */
    @IntDef(REDEEM_TYPE_NONE, REDEEM_TYPE_ONE, REDEEM_TYPE_TWO)
    @Retention(AnnotationRetention.SOURCE)
    annotation class RedeemType

    const val REDEEM_TYPE_NONE = 0
    const val REDEEM_TYPE_ONE = 1
    const val REDEEM_TYPE_TWO = 2
    const val TAG = "RedeemMgr"
}
