/*
 * Shows up to nine reward cards in a RecyclerView, binding each CardInfo to an item_card view held
 * by a CardViewHolder. setCards replaces the list, and setSelected or selectAll set the selected
 * flag, but only selectAll asks the RecyclerView to rebind. At bind time the card's type picks
 * what is shown. Type 2 hides the image and reward text and shows the multiplier text. Type 1
 * always gets the plain colors. Every other type, type 2 included, takes the selected colors, icon
 * and white background while selected, and plays a scale pulse on its animation root.
 */
package app.reward.cards

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.mediation.format.TraceUtil
import app.reward.model.CardInfo
import com.garlania.money.reward.free.R

/**
 * context is used only to resolve color resources while binding.
 */
class CardAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the list passed to setCards as is; entries past the ninth are never displayed.
     */
    private var cards: List<CardInfo> = ArrayList()
    /**
     * Read only when binding cards whose type is not 1.
     */
    private var selected = false

    /**
     * Scales the view on both axes from 100% up to 120%, down to 90% and back to 100% over 300 ms
     * at constant speed, once; when it ends it logs the view's tag, which onBindViewHolder sets to
     * the item position.
     */
    private fun playPulseAnimation(view: View) {
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f, 0.9f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f, 0.9f, 1f)
        )
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = 0
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                TraceUtil.log("init end " + view.tag)
            }
        })
        animator.start()
    }

    /**
     * Does not notify the adapter, so visible items keep their old binding until something
     * triggers a rebind.
     */
    fun setCards(cards: List<CardInfo>) {
        this.cards = cards
    }

    /**
     * Sets the flag and rebinds every item, which starts the pulse on each visible card whose type
     * is not 1.
     */
    fun selectAll() {
        selected = true
        notifyDataSetChanged()
    }

    /**
     * Unlike selectAll this only stores the flag; items change on their next bind.
     */
    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun getCards(): List<CardInfo> {
        return this.cards
    }

    fun isSelected(): Boolean {
        return this.selected
    }

    override fun getItemCount(): Int {
        // Caps the count at nine: 12 cards give 9, 4 cards give 4, an empty list gives 0.
        return if (this.cards.size > 9) 9 else this.cards.size
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position past the current list leaves the holder as it was.
        if (position < this.cards.size) {
            // The cast holds because onCreateViewHolder only ever creates CardViewHolder
            // instances.
            val holder: CardViewHolder = holder as CardViewHolder
            val card = this.cards[position]
            // A multiplier card shows only its "x" text; the image and reward amount are hidden
            // and are shown again for every other type, since recycled holders keep earlier
            // visibility.
            if (card.type == 2) {
                holder.getCardImage().visibility = View.GONE
                holder.getRewardText().visibility = View.GONE
                holder.getMultiText().visibility = View.VISIBLE
            } else {
                holder.getCardImage().visibility = View.VISIBLE
                holder.getRewardText().visibility = View.VISIBLE
                holder.getMultiText().visibility = View.GONE
            }
            var type: Int = card.type
            // Defaults for the unselected look; the non-type-1 branch swaps them out while
            // selected.
            var bgColorRes = R.color.card_bg_color
            var numColorRes = R.color.card_num_color
            val moneyIconRes = R.drawable.ic_card_money
            // Type 1 cards ignore the selected flag and always use the plain icon, number color
            // and background.
            if (type == 1) {
                holder.getCardImage().setImageResource(R.drawable.ic_card_money)
                holder.getRewardText().setText(card.reward.toString())
                holder.getRewardText()
                    .setTextColor(this.context.resources.getColor(R.color.card_num_color))
                holder.getFlRoot().setBackgroundColor(this.context.resources.getColor(R.color.card_bg_color))
            } else {
                if (this.isSelected()) {
                    numColorRes = R.color.card_num_select_color
                }
                // Selected cards get a white background and the alternate money icon.
                val bgRes = if (this.isSelected()) android.R.color.white else bgColorRes
                holder.getFlRoot().setBackgroundColor(this.context.resources.getColor(bgRes))
                holder.getCardImage()
                    .setImageResource(if (this.isSelected()) R.drawable.ic_card_money_01 else moneyIconRes)
                holder.getRewardText()
                    .setTextColor(this.context.resources.getColor(numColorRes))
                holder.getMultiText().setTextColor(this.context.resources.getColor(numColorRes))
                holder.getRewardText().setText(card.reward.toString())
                // Multiplier 3 is shown as "x3".
                holder.getMultiText().setText("x" + card.multiple)
                if (this.isSelected()) {
                    TraceUtil.log("init start $position")
                    // Tagging with the position lets the animation's end log name the card it
                    // finished on.
                    holder.getAnimRoot().tag = position
                    playPulseAnimation(holder.getAnimRoot())
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView adds the item view itself.
        val view = inflater.inflate(R.layout.item_card, parent, false)
        return CardViewHolder(view)
    }

    /**
     * Looks up its five child views once at construction; the setters only replace the stored
     * references.
     */
    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var flRoot: FrameLayout = itemView.findViewById(R.id.fl_root)
        private var animRoot: FrameLayout = itemView.findViewById(R.id.anim_root)
        private var cardImage: ImageView = itemView.findViewById(R.id.iv_card)
        private var rewardText: TextView = itemView.findViewById(R.id.tv_card_reward)
        private var multiText: TextView = itemView.findViewById(R.id.tv_multi)

        fun getAnimRoot(): FrameLayout {
            return animRoot
        }

        fun getFlRoot(): FrameLayout {
            return flRoot
        }

        fun getCardImage(): ImageView {
            return cardImage
        }

        fun getMultiText(): TextView {
            return multiText
        }

        fun getRewardText(): TextView {
            return rewardText
        }

        fun setAnimRoot(animRoot: FrameLayout) {
            this.animRoot = animRoot
        }

        fun setFlRoot(flRoot: FrameLayout) {
            this.flRoot = flRoot
        }

        fun setCardImage(cardImage: ImageView) {
            this.cardImage = cardImage
        }

        fun setMultiText(multiText: TextView) {
            this.multiText = multiText
        }

        fun setRewardText(rewardText: TextView) {
            this.rewardText = rewardText
        }
    }
}
