package app.lottery

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Taps, waits and list rows the way a user sees them. */
object LotteryUi {
    /** Taps a view as a user would: not sooner than the app's fast-tap guard (500 ms, wall clock) allows. */
    fun tap(view: View) {
        idle(1000)
        Thread.sleep(510)
        view.performClick()
        idle(0)
    }

    fun idle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Binds row [position] of a list the way the list itself would and returns the row view. */
    fun row(list: RecyclerView, position: Int): View {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(list as ViewGroup, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    fun text(row: View, id: Int): String = row.findViewById<TextView>(id).text.toString()
}
