package app.reward.dialog

/**
 * The listeners of the game reward dialogs now open: a dialog registers its listener when it is
 * built, and the listener takes itself out when the dialog closes.
 */
object GameDialogUtil {
    private val listeners = LinkedHashSet<GameDialogListener>()

    @JvmStatic
    fun register(listener: GameDialogListener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun unregister(listener: GameDialogListener) {
        listeners.remove(listener)
    }
}
