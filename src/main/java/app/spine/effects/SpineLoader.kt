/*
 * Process-wide singleton whose construction loads the libGDX native libraries, plus a helper that
 * returns a view's center in window coordinates.
 */
package app.spine.effects

import android.graphics.PointF
import android.view.View
import com.badlogic.gdx.utils.GdxNativesLoader

class SpineLoader {

    init {
        GdxNativesLoader.load()
    }

    fun release() {

    }

    companion object {
        /**
         * lazy is synchronized by default, so the natives load once, on the first getInstance
         * call.
         */
        private val instance: Lazy<SpineLoader> = lazy { SpineLoader() }

        /*
        * Get the window center point coordinates of the view
        * 获取View窗口中心点坐标
        * */
        fun getCenterInWindow(view: View): PointF {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            return PointF(
                location[0] + view.width / 2f,
                location[1] + view.height / 2f
            )
        }

        fun getInstance(): SpineLoader {
            return instance.value
        }
    }
}
