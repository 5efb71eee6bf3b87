package audio.bgm

import baselib.core.media.session.SessionTracker

/**
 * Turns the app's taps and shown screens into sound sessions: a tap opens a session (click sound),
 * the screen it brings up closes it (dialog sound). The app lifecycle starts, pauses and stops the
 * sounds behind it.
 */
class CashOutTracker private constructor() {

    fun startTracking() {
        AppBgmHelper.instance.initSoundPool()
    }

    fun pauseTracking() {
        AppBgmHelper.instance.pause()
    }

    fun stopTracking() {
        AppBgmHelper.instance.stop()
    }

    fun close() {
        AppBgmHelper.instance.stop()
    }

    fun track() = onTap()

    fun trackClose() = onTap()

    fun onCashOutMethodClick() = onTap()

    fun recordGuideClose() = onTap()

    fun trackView() = onShown()

    fun trackNoticeShow() = onShown()

    fun recordBonusShown() = onShown()

    private fun onTap() {
        SessionTracker.session().start()
    }

    private fun onShown() {
        SessionTracker.session().end()
    }

    companion object {
        private val tracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CashOutTracker() }

        @JvmStatic
        fun getInstance(): CashOutTracker = tracker

        /** The same tracker, as Kotlin callers name it. */
        @get:JvmName("instance")
        val instance: CashOutTracker get() = tracker
    }
}
