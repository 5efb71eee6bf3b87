package app.client.shared.common.core.lib.effect.particle

/**
 * Size and start point of a floating particle. setStartX takes the right edge it starts at and
 * its size, so the particle starts fully inside that edge.
 */
class ParticleConfig {
    var width = 0
        private set
    var height = 0
        private set
    var startX = 0
        private set
    var startY = 0
        private set

    fun setWidth(width: Int) {
        this.width = width
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    fun setStartX(x: Int, size: Int) {
        startX = x - size
    }

    fun setStartY(y: Int) {
        startY = y
    }
}
