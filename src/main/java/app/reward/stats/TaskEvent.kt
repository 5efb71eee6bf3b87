package app.reward.stats

/**
 * EventBus event telling the screens what changed or where to go; its type says which.
 */
class TaskEvent(val type: Int)
