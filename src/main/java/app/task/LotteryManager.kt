/*
 * Keeps an in-memory cache of the lottery rows from LotteryRepository and builds random win
 * messages. The first use of the object runs init, which seeds sixteen rows only when the table is
 * empty and fills the cache at the same time. Otherwise getLotteries loads the cache lazily.
 * findLottery always reads the database, while the name and state checks read the cache.
 */
package app.task

import app.util.ResourceUtils
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.entity.LotteryBean
import com.ss.baselib.base.util.AppUtils
import org.litepal.extension.saveAll
import kotlin.random.Random

/**
 * Static lookup and state container for lottery data.
 */
object LotteryManager {
    /**
     * Null until seeding or the first load. A null result from the repository is not kept, so the
     * next getLotteries call queries again.
     */
    private var lotteries: List<LotteryBean>? = null

    init {
        // Seed the 16 lottery rows on first use when the table is empty.
        val repoLotteries = LotteryRepository.findAllLotteries()
        // A null result skips seeding, so only an empty list triggers it.
        if (repoLotteries != null && repoLotteries.size == 0) {
            val list = ArrayList<LotteryBean>()
            list.add(LotteryBean())
            list.add(LotteryBean())
            list.add(LotteryBean())
            list.add(LotteryBean())

            list.add(LotteryBean())
            list.add(LotteryBean())
            list.add(LotteryBean())
            list.add(LotteryBean())

            list.add(LotteryBean())
            list.add(LotteryBean())
            list.add(LotteryBean())
            list.add(LotteryBean())

            list.add(LotteryBean())
            list.add(LotteryBean())
            list.add(LotteryBean())
            list.add(LotteryBean())

            // Ids run from 1 to 16 in insertion order, and each bean's inventory is set before the
            // batch save.
            list.forEachIndexed { index, lottery ->
                lottery.lotteryId = index + 1
                lottery.initInventory()
            }
            lotteries = list
            list.saveAll()
        }
    }

    fun randomCode(): String {
        val chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"
        val theRst = buildString {
            // Six draws from 36 symbols give 36^6 = 2,176,782,336 possible codes.
            repeat(6) {
                append(chars.getOrNull(Random.nextInt(chars.length)) ?: "0")
            }
        }
        return theRst
    }

    fun getLotteries(): List<LotteryBean> {
        if (lotteries == null) {
            lotteries = LotteryRepository.findAllLotteries()
        }
        return lotteries ?: arrayListOf()
    }

    fun findLottery(id: Int): LotteryBean? {
        return LotteryRepository.findLottery(id.toLong())
    }

    /**
     * This is needed because getLotteries only queries while the cache is null, so rows changed
     * elsewhere stay stale until this runs.
     */
    fun reloadLotteries() {

        lotteries = LotteryRepository.findAllLotteries()

    }

    fun getLotteryName(id: Int): String {
        // Matches on the bean's id field and returns an empty string when no cached row matches.
        return getLotteries().firstOrNull { it.id == id }?.name ?: ""
    }

    /**
     * States as in LotteryBean: 1 still collecting fragments, 2 full (100 fragments, see
     * hasClaimed), 3 redeemed. hasWon is true while some prize can still be drawn.
     */
    fun hasWon(): Boolean {
        return getLotteries().any { it.state == 1 }
    }

    fun hasClaimed(): Boolean {
        return getLotteries().any { it.state == 2 }
    }

    fun buildWinTip(): String {

            // Random.nextInt needs a positive bound, so this array must hold at least one name.
            val array =
                AppUtils.getApp().resources.getStringArray(R.array.lotteryProductNameArrays)


        return ResourceUtils.getFormattedString(
            R.string.lottery_got_tip,
            randomCode(),

            array.getOrNull(Random.nextInt(array.size)) ?:"MacBook Pro",
        )
    }

}
