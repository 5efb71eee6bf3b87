/*
 * Data holder for one task's tag, texts, progress against total, reward and status.
 */
package app.task

data class TaskBean(
    val tag: String,
    val resIcon: Int = -1,
    val titleId: Int,

    var progress: Int,
    val total: Int,

    var moneyRes: Int,
    val reward: Int,

    var status: Int
)
