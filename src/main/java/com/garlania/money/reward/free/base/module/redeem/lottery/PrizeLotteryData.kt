package com.garlania.money.reward.free.base.module.redeem.lottery

/**
 * Draw record of one prize, kept as JSON: how many draws hit it and the fragments it has.
 */
data class PrizeLotteryData(
    val id: Int,
    val lotteryCount: Int,
    val fragmentCount: Int
)
