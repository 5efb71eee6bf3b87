/*
 * Two no-argument callbacks, onRetry and onSkip, for an implementer to supply.
 */
package app.cashout.adapter

interface ChestActionListener {
    fun onRetry()
    fun onSkip()
}
