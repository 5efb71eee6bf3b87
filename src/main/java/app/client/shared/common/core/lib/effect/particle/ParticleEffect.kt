package app.client.shared.common.core.lib.effect.particle

import android.os.SystemClock
import kotlin.math.abs
import kotlin.math.sin

/**
 * A particle drifting from its start point to the left edge and back, bobbing up and down. Time
 * only runs between start and pause; clear returns it to its start point.
 */
class ParticleEffect(private val config: ParticleConfig) {
    private var elapsed = 0L
    private var startedAt = -1L

    fun start() {
        if (startedAt < 0) startedAt = SystemClock.uptimeMillis()
    }

    fun pause() {
        if (startedAt >= 0) elapsed += SystemClock.uptimeMillis() - startedAt
        startedAt = -1
    }

    fun clear() {
        elapsed = 0
        startedAt = -1
    }

    private fun time(): Float {
        val running = if (startedAt >= 0) SystemClock.uptimeMillis() - startedAt else 0
        return (elapsed + running) / 1000f
    }

    fun currentX(): Float {
        val range = config.startX.toFloat()
        if (range <= 0) return 0f
        val travelled = (time() * SPEED_PX_PER_S) % (2 * range)
        return abs(range - travelled)
    }

    fun currentY(): Float = config.startY + (sin(time() * 2) * config.height / 2).toFloat()

    fun size(): Int = config.width

    companion object {
        private const val SPEED_PX_PER_S = 120f
    }
}
