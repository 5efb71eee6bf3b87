/*
 * Binds LotteryBean items into lottery cards for a RecyclerView built on BaseRecyclerAdapter.
 * LotteryViewHolder looks up the card's child views once when it is created. onBindItemViewHolder
 * then fills those views from the item at the position and uses item.state to choose which
 * sections are visible. Taps go from the holder's single itemView listener, through onClickAction
 * (set again on each bind), to the adapter's onItemClickListener.
 */
package app.lottery.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.util.DensityUtils
import app.util.ResourceUtils
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.entity.LotteryBean
import com.garlania.money.reward.free.base.widget.ZzHorizontalProgressBar

class LotteryAdapter : BaseRecyclerAdapter<LotteryBean>() {

    /**
     * Receives the bound item when a card is tapped; while it is null, taps do nothing.
     */
    var onItemClickListener: Function1<LotteryBean, Unit>? = null

    /** 碎片 icon 大小 */
    private val iconSize = DensityUtils.dp2px(15f).toInt()

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycle_item_lottery, parent, false)
        return LotteryViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is LotteryViewHolder) return
        // A position outside data returns without binding, so the holder keeps whatever it showed
        // last.
        val item = data.getOrNull(position) ?: return

        holder.headIcon.setImageDrawable(ResourceUtils.getDrawableOrNull(item.bannerIconId))

        holder.nameText.text = item.name

        holder.fragmentProgress.progress = item.fragmentsCount

        // The count is always shown over a fixed 100, so 37 fragments reads "37/100".
        holder.progressText.text = "${item.fragmentsCount}/100"

        // 设置碎片图标
        val drawable = ResourceUtils.getDrawableWithBounds(
            item.fragmentResId,
            Rect(0, 0, iconSize, iconSize)
        )
        holder.progressText.setCompoundDrawables(drawable, null, null, null)

        // Replaced on every bind so a recycled holder reports the item it shows now, not the one
        // it showed before.
        holder.onClickAction = {
            onItemClickListener?.invoke(item)
        }

        // 档位等级
        holder.levelText.text = item.levelStr
        holder.levelText.background = item.levelBackground

        // 根据 state 调整显示
        when (item.state) {
            // Each branch sets all five views explicitly because recycled holders keep the
            // visibility left by their previous item; a state other than 1, 2 or 3 leaves them
            // unchanged. State 1 shows the progress, count and name with both overlays hidden.
            1 -> {
                holder.fullLayout.isGone = true
                holder.redeemedLayout.isGone = true
                holder.fragmentProgress.isVisible = true
                holder.progressText.isVisible = true
                holder.nameText.isVisible = true
            }
            // State 2 shows the full layout in place of the progress bar, count and name.
            2 -> {
                holder.fullLayout.isVisible = true
                holder.redeemedLayout.isGone = true
                holder.fragmentProgress.isGone = true
                holder.progressText.isGone = true
                holder.nameText.isGone = true
            }
            // State 3 shows the redeemed layout in place of the progress bar, count and name.
            3 -> {
                holder.fullLayout.isGone = true
                holder.redeemedLayout.isVisible = true
                holder.fragmentProgress.isGone = true
                holder.progressText.isGone = true
                holder.nameText.isGone = true
            }
        }
    }

    /**
     * The position doubles as the id, so an item's id changes whenever it moves in the list.
     */
    override fun getItemIdAt(position: Int): Long {
        return position.toLong()
    }

    class LotteryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headIcon: ImageView = itemView.findViewById(R.id.iv_head_icon)
        val fragmentProgress: ZzHorizontalProgressBar = itemView.findViewById(R.id.fragment_progress)
        val progressText: TextView = itemView.findViewById(R.id.tv_progress)
        val levelText: TextView = itemView.findViewById(R.id.tv_lottery_level)
        val nameText: TextView = itemView.findViewById(R.id.tv_name)
        val fullLayout: View = itemView.findViewById(R.id.layout_full)
        val redeemedLayout: View = itemView.findViewById(R.id.ll_redeemed)

        var onClickAction: (() -> Unit)? = null

        /**
         * Registered once per holder; at tap time it runs whatever onClickAction holds at that
         * moment.
         */
        init {
            itemView.setOnClickListener {
                onClickAction?.invoke()
            }
        }

    }

}
