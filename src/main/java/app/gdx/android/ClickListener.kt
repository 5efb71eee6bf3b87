/*
 * Listener interface with one no-argument onClick method for reporting a click.
 */
package app.gdx.android

interface ClickListener {
    fun onClick()
}
