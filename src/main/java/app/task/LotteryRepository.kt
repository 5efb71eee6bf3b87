/*
 * Thin wrappers over LitePal with no caching. They read every LotteryBean or RedeemRecord row, or
 * one LotteryBean by primary key.
 */
package app.task

import com.garlania.money.reward.free.base.entity.LotteryBean
import com.garlania.money.reward.free.base.module.redeem.record.RedeemRecord
import org.litepal.LitePal

object LotteryRepository {
    fun findAllLotteries(): List<LotteryBean>? {
        return LitePal.findAll(LotteryBean::class.java)
    }

    /**
     * LitePal returns null when no row has this id.
     */
    fun findLottery(id: Long): LotteryBean? {
        return LitePal.find(LotteryBean::class.java, id)
    }

    fun findAllRedeemRecords(): List<RedeemRecord>? {
        return LitePal.findAll(RedeemRecord::class.java)
    }
}
