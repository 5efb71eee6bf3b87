/*
 * A ConstraintLayout that inflates a task-list layout and drives a TaskAdapter shown in a vertical
 * RecyclerView that does not scroll. Each constructor calls initView, which sets the lateinit
 * binding, so initView has to run before any other method. Callers load rows with setTaskList,
 * then redraw rows one by one by position or by tag, or redraw all of them. setTaskMode swaps the
 * title and the adapter's interactive flag.
 */
package com.garlania.money.reward.free.base.module.step.task

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlania.money.reward.free.R
import app.databinding.ViewTaskListBinding
import app.task.TaskAdapter
import app.task.TaskBean
import app.task.TaskCallback

class TaskView : ConstraintLayout {

    private lateinit var binding: ViewTaskListBinding

    /**
     * The adapter is created on first access inside initView, after the View superclass has set
     * context.
     */
    private val taskAdapter by lazy { TaskAdapter(context) }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    fun setTaskMode(isNewbieTask: Boolean) {
        binding.strokeTextView.text =
            context.getString(if (isNewbieTask) R.string.today_task else R.string.routine_task)
        taskAdapter.interactive = isNewbieTask
    }

    fun initView() {
        binding = ViewTaskListBinding.inflate(LayoutInflater.from(context), this, true)
        binding.recyclerView.run {
            // The list never scrolls on its own; it is shown at full height inside the parent.
            layoutManager = object : LinearLayoutManager(this@TaskView.context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter = taskAdapter
        }
    }

    fun refreshItem(position: Int) {
        // A position at or past the item count is skipped. For example, position 5 with 5 items
        // does nothing. Negative positions are not checked.
        if (taskAdapter.itemCount > position) {
            taskAdapter.notifyItemChanged(position)
        }
    }

    fun refreshItemsByTag(tag: String) {
        // Each row whose tag matches is notified, so several tasks sharing a tag are all redrawn.
        taskAdapter.tasks.forEachIndexed { index, taskBean ->
            if (taskBean.tag == tag) {
                taskAdapter.notifyItemChanged(index)
            }
        }
    }

    fun setTaskList(taskList: List<TaskBean>) {
        taskAdapter.tasks = taskList
        taskAdapter.notifyDataSetChanged()
    }

    fun refresh() {
        taskAdapter.notifyDataSetChanged()
    }

    fun setTimeText(timeStr: String) {
        binding.textView.text = timeStr
        // Once the time label is shown, nothing in this class hides it again.
        binding.textView.visibility = View.VISIBLE
    }

    fun setTaskListener(listener: TaskCallback?) {
        taskAdapter.setTaskCallback(listener)
    }
}
