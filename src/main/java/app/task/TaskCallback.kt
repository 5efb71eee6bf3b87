/*
 * Single-method callback that reports an updated task, its index, and whether to save progress.
 */
package app.task

fun interface TaskCallback {
    fun onTaskUpdated(saveProgress: Boolean, index: Int, bean: TaskBean)
}
