package app.reward.minigame

import app.reward.stats.TaskEvent
import org.greenrobot.eventbus.EventBus

/**
 * Opens the mini-game tab: HomeActivity selects it on TaskEvent(6).
 */
class MiniGameLauncher {
    fun launch(source: Any?) {
        EventBus.getDefault().post(TaskEvent(6))
    }
}
