package app.platform.sdk.support.ui.dialog

import android.app.Dialog

/**
 * The dialogs on screen; a dialog leaves it when it is dismissed.
 */
class DialogRegistry private constructor() {
    private val dialogs = LinkedHashSet<Dialog>()

    fun unregister(dialog: Dialog) {
        dialogs.remove(dialog)
    }

    companion object {
        val instance by lazy { DialogRegistry() }
    }
}
