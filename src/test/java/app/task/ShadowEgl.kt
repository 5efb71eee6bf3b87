package app.task

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLDisplay
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * EGL has no native side here. The wheel and scratch screens draw their Spine effects on a GL
 * surface; this lets the engine find a GL ES 2.0 config so the surface view is built (no frame is
 * ever drawn, as no surface comes).
 */
@Implements(className = "com.google.android.gles_jni.EGLImpl", isInAndroidSdk = false)
class ShadowEgl {
    companion object {
        @JvmStatic
        @Implementation
        fun _nativeClassInit() {
        }
    }

    @Implementation
    fun eglGetDisplay(display: Any?): EGLDisplay? = null

    @Implementation
    fun eglInitialize(display: EGLDisplay?, version: IntArray?): Boolean = true

    @Implementation
    fun eglChooseConfig(display: EGLDisplay?, attribs: IntArray?, configs: Array<EGLConfig?>?, size: Int, count: IntArray): Boolean {
        count[0] = 1
        return true
    }

    @Implementation
    fun eglTerminate(display: EGLDisplay?): Boolean = true
}
