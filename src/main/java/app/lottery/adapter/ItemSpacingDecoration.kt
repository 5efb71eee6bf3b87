/*
 * Adds the same inset, interval pixels, on all four sides of every RecyclerView item.
 */
package app.lottery.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// 自定义 ItemDecoration
class ItemSpacingDecoration(
    private val context: Context,
    private val interval: Int,
    private val margin: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        parent.getChildAdapterPosition(view)

        // Each side gets the full interval, so neighbouring items end up 2 × interval apart while
        // list edges get 1 × interval; with interval 8 that is a 16px gap between items and 8px at
        // the edges.
        outRect.left = interval
        outRect.right = interval
        outRect.top = interval
        outRect.bottom = interval
    }

}
