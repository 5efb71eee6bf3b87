package baselib.core.media.session

/**
 * One sound session at a time: start() opens it and tells the listener, end() closes an open one
 * and tells the listener, flush() drops an open session without telling anyone.
 */
class SessionTracker private constructor() {
    interface SessionCallback {
        fun onSessionStart()
        fun onSessionEnd()
    }

    var listener: SessionCallback? = null
    var isOpen = false
        private set

    fun start() {
        isOpen = true
        listener?.onSessionStart()
    }

    fun end() {
        if (!isOpen) return
        isOpen = false
        listener?.onSessionEnd()
    }

    fun flush() {
        isOpen = false
    }

    companion object {
        private val current = SessionTracker()

        @JvmStatic
        fun session(): SessionTracker = current
    }
}
