package app.reward.minigame

import app.util.AppPrefs

/**
 * Points the new user to the mini-game tab: its red dot is set, and the tab shows it once the
 * new-user guide is finished. The tab is not opened, as the guide holds the tabs on the Video page.
 */
class MiniGameLauncher {
    fun launch(source: Any?) {
        AppPrefs.isMiniGameRedDot = true
    }
}
