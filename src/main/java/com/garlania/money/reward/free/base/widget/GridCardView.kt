package com.garlania.money.reward.free.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.reward.cards.CardAdapter
import app.reward.model.CardInfo
import kotlin.random.Random

/**
 * The 3x3 card grid under the scratch card. Each round draws nine money cards, sometimes with a
 * x5 multiplier card among them; the round's reward is the drawn win card's.
 */
class GridCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val cardAdapter = CardAdapter(context)
    private var reward = 0

    init {
        layoutManager = object : GridLayoutManager(context, 3) {
            override fun canScrollVertically(): Boolean = false
        }
        adapter = cardAdapter
        resetGrid()
    }

    fun getReward(): Int = reward

    /** True when this round's grid holds a multiplier card. */
    fun hasMultiplier(): Boolean = cardAdapter.getCards().any { it.type == 2 }

    /** Mixes the cards of the round and lights the multiplier cards; the reward stays. */
    fun shuffleGrid() {
        cardAdapter.setCards(cardAdapter.getCards().shuffled())
        cardAdapter.selectAll()
    }

    /** Draws a new round. */
    fun resetGrid() {
        reward = REWARDS[Random.nextInt(REWARDS.size)]
        val cards = ArrayList<CardInfo>()
        cards.add(CardInfo(1, reward))
        while (cards.size < 9) {
            cards.add(CardInfo(1, REWARDS[Random.nextInt(REWARDS.size)]))
        }
        if (Random.nextBoolean()) {
            cards[8] = CardInfo(2, reward, 5)
        }
        cardAdapter.setSelected(false)
        cardAdapter.setCards(cards)
        cardAdapter.notifyDataSetChanged()
    }

    companion object {
        private val REWARDS = intArrayOf(500, 800, 1000, 1500, 2000, 3000)
    }
}
