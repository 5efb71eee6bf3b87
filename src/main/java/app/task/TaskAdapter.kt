/*
 * Binds TaskBean rows to a RecyclerView and forwards claim-button taps. For each row,
 * onBindViewHolder asks TaskManager2 for live progress and clamps it to the total. It then derives
 * a status code, styles the button through bindButton and writes that status back into the bean.
 * Taps reach clickListener with the interactive flag and the bean, so the callback sees the status
 * from the latest bind.
 */
package app.task

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.reward.minigame.MoneyManager
import app.reward.stats.TaskEvent
import app.util.ImageLoader
import com.garlania.money.reward.free.R
import org.greenrobot.eventbus.EventBus

// ============================================================================
// Task list adapter
// ============================================================================

class TaskAdapter(
    private val context: Context,
    private val layoutRes: Int = R.layout.item_step_task,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The caller replaces this list as a whole. Nothing here calls notify, so the caller must
     * refresh the adapter after assigning it.
     */
    var tasks: List<TaskBean> = ArrayList()
    /**
     * Only affects rows bound with status 1.
     */
    var redDotVisible = true
    /**
     * Never read here except to pass it unchanged to the callback.
     */
    var interactive: Boolean = false
    var clickListener: TaskCallback? = null

    class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(R.id.iv_icon)
        var titleText: TextView = itemView.findViewById(R.id.tv_task_title)
        var rewardText: TextView = itemView.findViewById(R.id.tv_reward)
        var rewardDescText: TextView = itemView.findViewById(R.id.tv_reward_desp)
        var claimButton: TextView = itemView.findViewById(R.id.tv_task_claim)
        var redDot: TextView = itemView.findViewById(R.id.red_dot)

    }

    fun setTaskCallback(callback: TaskCallback?) {
        clickListener = callback
    }

    /**
     * The position is the index captured at bind time, so tasks must not shrink or reorder without
     * a rebind.
     */
    private fun onItemClick(position: Int, view: View) {
        clickListener?.onTaskUpdated(interactive, position, tasks[position])
    }

    /**
     * The red dot is hidden first because holders are recycled, and a previous status 1 bind may
     * have shown it. An empty tag matches no tag-specific branch.
     */
    private fun bindButton(holder: TaskViewHolder, status: Int, tag: String = "") {
        val claimBtn = holder.claimButton
        val reddot = holder.redDot
        reddot.visibility = View.GONE
        when (status) { // 0未完成-进行中； 1未完成待领取；2已完成
            // The sign task in progress gets a disabled get button. Every other in-progress task
            // gets a clickable go button, labelled for sign-in on the daily check-in.
            0 -> if (tag == TaskManager2.TAG_SIGN) {
                claimBtn.isClickable = false
                claimBtn.setBackgroundResource(R.drawable.bg_finish_btn)
                claimBtn.text = context.getText(R.string.get)
            } else {
                val stringRes =
                    if (tag == TaskManager2.TAG_DAY_SIGN) R.string.withdraw_sign_in else R.string.withdraw_go
                claimBtn.text = context.getText(stringRes)
                claimBtn.isClickable = true
                claimBtn.setBackgroundResource(R.drawable.bg_go_btn)
            }

            1 -> {
                claimBtn.text = context.getText(R.string.get)
                claimBtn.isClickable = true
                claimBtn.setBackgroundResource(R.drawable.bg_claim_btn)

                holder.redDot.visibility = if (redDotVisible) View.VISIBLE else View.GONE

                // Posted on every bind of a claimable row, so scrolling or rebinding posts it
                // again.
                EventBus.getDefault().post(TaskEvent(9))
            }

            2 -> {
                claimBtn.text = context.getText(if (tag == TaskManager2.TAG_WATCH_VIDEO_TASK) R.string.watch_video_dialog_btn_got else R.string.done)
                // Of the finished tasks, only the watch-video task keeps a clickable button.
                claimBtn.isClickable = tag == TaskManager2.TAG_WATCH_VIDEO_TASK
                claimBtn.setBackgroundResource(R.drawable.bg_finish_btn)
            }

            3 -> {// money config is off
                claimBtn.text = context.getText(R.string.get)
                claimBtn.isClickable = false
                claimBtn.setBackgroundResource(R.drawable.bg_finish_btn)
            }
        }
    }

    override fun getItemCount(): Int = tasks.size

    override fun onBindViewHolder(holder1: RecyclerView.ViewHolder, i: Int) {
        // Guards against an index past a list that was replaced with a shorter one.
        if (i >= tasks.size) return
        val holder = holder1 as TaskViewHolder
        val task = tasks[i]
        ImageLoader.loadResImageWithPlaceholder(context, holder.icon, task.resIcon, R.drawable.ic_task_08)
        // Sets the resource directly as well, after the loader call with its placeholder.
        holder.icon.setImageResource(task.resIcon)
        holder.rewardText.text = task.reward.toString()

        // Progress is capped for display. For example, 10 scratches against a total of 8 shows 8
        // of 8.
        var progress = TaskManager2.getTaskProgress(task.tag, task)
        if (progress > task.total) {
            progress = task.total
        }

        // The trailing space separates the title from the progress in the task_progress format.
        // Html.fromHtml renders any tags in the result.
        val title = context.getString(task.titleId) + " "
        holder.titleText.text = Html.fromHtml(context.resources.getString(R.string.task_progress, title, progress, task.total))

        // With money disabled the reward is hidden and the row gets status 3. This branch attaches
        // no click listener.
        if (!MoneyManager.isMoneyEnabled()) {
            holder.rewardText.visibility = View.GONE
            holder.rewardDescText.visibility = View.GONE
            bindButton(holder, 3)
            task.status = 3
        } else {
            holder.claimButton.setOnClickListener { onItemClick(i, it) }
            // The done check comes first, so a finished task shows 2 even though its progress also
            // meets the total.
            val statusCode = when {
                TaskManager2.isTaskDone(task.tag, task.total) -> 2
                progress >= task.total -> 1
                else -> 0
            }
            bindButton(holder, statusCode, task.tag)
            // Stored so that the callback and any later reader of the bean see the status just
            // shown.
            task.status = statusCode
        }
    }

    /**
     * The view type is ignored, so every row inflates the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return TaskViewHolder(view)
    }
}
