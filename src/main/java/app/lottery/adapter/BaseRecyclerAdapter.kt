/*
 * Keeps a list that is swapped out whole and passes RecyclerView's create, bind and id calls on to
 * abstract methods that a subclass fills in; the item count always follows the current list.
 */
package app.lottery.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter over a replaceable data list; subclasses create and bind the item views.
 */
abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Subclasses read this when binding; it is written only through setData, so every change also
     * refreshes the view.
     */
    var data: List<T> = emptyList()
        private set

    /**
     * A null list becomes an empty one, and notifyDataSetChanged then redraws every row.
     */
    fun setData(list: List<T>?) {
        data = list ?: emptyList()
        notifyDataSetChanged()
    }

    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    abstract fun getItemIdAt(position: Int): Long

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = onCreateItemViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = onBindItemViewHolder(holder, position)

    override fun getItemId(position: Int) = getItemIdAt(position)

    override fun getItemCount() = data.size
}
