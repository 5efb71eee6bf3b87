/*
 * Single-method callback interface; implementers put the action to run in call.
 */
package app.gdx.android

interface Callback2 {
    fun call()
}
