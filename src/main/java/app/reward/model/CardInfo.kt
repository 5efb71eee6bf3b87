package app.reward.model

/**
 * One card of the scratch grid: type 1 is a money card worth [reward], type 2 a multiplier card
 * ([multiple] times the reward).
 */
data class CardInfo(val type: Int, val reward: Int, val multiple: Int = 1)
