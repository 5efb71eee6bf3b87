/*
 * Three no-argument callbacks, onConfirm, onCancel and onDismiss, for an implementer to supply.
 */
package app.cashout.adapter

interface SignInActionListener {
    fun onConfirm()
    fun onCancel()
    fun onDismiss()
}
