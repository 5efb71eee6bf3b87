/*
 * Extends the libGDX Android graphics backend so that failures in safe-area inset updates are
 * contained and managed-cache status logging is turned off; both constructors only forward their
 * arguments to the superclass.
 */
package app.gdx.android

import com.badlogic.gdx.backends.android.AndroidApplicationBase
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.backends.android.AndroidGraphics
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy

class SafeAreaAndroidGraphics : AndroidGraphics {
    constructor(
        application: AndroidApplicationBase?,
        config: AndroidApplicationConfiguration?,
        resolutionStrategy: ResolutionStrategy? ,

    ) : super(application, config, resolutionStrategy)

    /**
     * Same as above, but also forwards focusableView to the superclass.
     */
    constructor(
        application: AndroidApplicationBase?,
        config: AndroidApplicationConfiguration?,
        resolutionStrategy: ResolutionStrategy?,
        focusableView: Boolean ,

    ) : super(application, config, resolutionStrategy, focusableView)

    public override fun updateSafeAreaInsets() {
        // Any Exception from the base inset update is caught and ignored, so the caller keeps
        // running; Errors are not caught.
        try {
            super.updateSafeAreaInsets()
        } catch (_: Exception) {
        }
    }

    /**
     * Left empty so that the base class's cache status logging never runs.
     */
    public override fun logManagedCachesStatus() {
    }
}
