/*
 * Feeds an endlessly repeating strip of prize images to a RecyclerView. getItemCount reports
 * Int.MAX_VALUE for a non-empty list. onBindViewHolder maps each adapter position back into
 * prizeList by modulo, fixes the item width to itemWidth and loads the prize's line and banner
 * images.
 */
package app.prize.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.entity.LotteryBean

class PrizeAdapter(val prizeList: List<LotteryBean>, private val itemWidth: Int) :
    RecyclerView.Adapter<PrizeAdapter.PrizeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrizeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_prize, parent, false)
        return PrizeViewHolder(view)
    }

    override fun onBindViewHolder(holder: PrizeViewHolder, position: Int) {
        // With 4 prizes, position 9 shows prize 1; a size of zero never gets here because the
        // count is then 0.
        val prizePosition = position % prizeList.size // 实现循环效果
        val params = holder.itemView.layoutParams
        // Writes layoutParams only when the width differs, so an already-sized recycled view does
        // not request another layout.
        if (params.width != itemWidth) {
            params.width = itemWidth
            holder.itemView.layoutParams = params
        }

        val prize = prizeList[prizePosition]
        ImageLoader.loadResImageFromView(holder.lineIcon, prize.levelLine)
        ImageLoader.loadResImageFromView(holder.prizeImage, prize.bannerIconId)
    }

    override fun getItemCount(): Int {
        // A non-empty list gets a count that ignores its size so the list has no reachable end.
        return if (prizeList.isEmpty()) 0 else Int.MAX_VALUE // 设置较大的数量以实现无限循环
    }

    class PrizeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val prizeImage: ImageView = itemView.findViewById(R.id.iv_prize_img)
        val lineIcon: ImageView = itemView.findViewById(R.id.iv_line)
    }
}
