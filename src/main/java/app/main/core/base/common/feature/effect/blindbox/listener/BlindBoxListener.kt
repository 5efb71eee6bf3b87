package app.main.core.base.common.feature.effect.blindbox.listener

/**
 * Told when the blind box starts opening and when it has opened.
 */
interface BlindBoxListener {
    fun onStart()

    fun onFinish()
}
