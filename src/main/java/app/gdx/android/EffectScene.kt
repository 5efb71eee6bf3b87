/*
 * Implements libGDX's Android application interface so that a plain Activity can host a
 * SpineAdapter. The scene owns its own graphics, input, audio, files, net and clipboard objects.
 * makeCurrent publishes them through the Gdx globals, and it runs at construction and again each
 * time the view is attached. Runnables posted from any thread go into a locked list that the
 * graphics loop drains. exit only takes the view out of its parent, on the main thread.
 */
package app.gdx.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.spine.effects.SpineLoader
import com.badlogic.gdx.Application
import com.badlogic.gdx.ApplicationListener
import com.badlogic.gdx.ApplicationLogger
import com.badlogic.gdx.Audio
import com.badlogic.gdx.Files
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Graphics
import com.badlogic.gdx.LifecycleListener
import com.badlogic.gdx.Net
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.backends.android.AndroidApplicationBase
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.backends.android.AndroidApplicationLogger
import com.badlogic.gdx.backends.android.AndroidAudio
import com.badlogic.gdx.backends.android.AndroidClipboard
import com.badlogic.gdx.backends.android.AndroidInput
import com.badlogic.gdx.backends.android.AndroidNet
import com.badlogic.gdx.backends.android.AndroidPreferences
import com.badlogic.gdx.backends.android.DefaultAndroidAudio
import com.badlogic.gdx.backends.android.DefaultAndroidFiles
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy
import com.badlogic.gdx.utils.Array
import com.badlogic.gdx.utils.Clipboard
import com.badlogic.gdx.utils.SnapshotArray

/**
 * Hosts one Spine effect as a transparent libGDX surface inside an ordinary activity: builds the
 * graphics (SafeAreaAndroidGraphics) and input (KeyTouchAndroidInput), and pauses or resumes the
 * surface as the view leaves or joins a window.
 */
class EffectScene private constructor(
    private val activity: Activity,
    private val listener: SpineAdapter,
) : AndroidApplicationBase {
    /**
     * Eight bits per channel, alpha included, which the translucent surface needs for see-through
     * pixels; audio and the accelerometer and compass sensors are switched off.
     */
    private val config = AndroidApplicationConfiguration().apply {
        r = 8; g = 8; b = 8; a = 8
        disableAudio = true
        useAccelerometer = false
        useCompass = false
    }
    /**
     * Bound to the main looper, so the view removal in exit always runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Filled by postRunnable; the graphics loop moves these into executedRunnables and runs them
     * on the GL thread.
     */
    private val runnables = Array<Runnable>()
    private val executedRunnables = Array<Runnable>()
    private val lifecycleListeners = SnapshotArray<LifecycleListener>()
    private var logLevel = Application.LOG_INFO
    private var logger: ApplicationLogger = AndroidApplicationLogger()

    /**
     * Property initializers run top to bottom, so config must come first. Input below needs
     * graphics.view, so graphics must be created before it.
     */
    private val graphics = SafeAreaAndroidGraphics(this, config, FillResolutionStrategy())
    private val input: AndroidInput = createInput(this, activity, graphics.view, config)
    private val audio: AndroidAudio = createAudio(activity, config)
    private val files = DefaultAndroidFiles(activity.assets, activity, true)
    private val net = AndroidNet(this, config)
    private val clipboard = AndroidClipboard(activity)

    /**
     * The translucent format plus Z-order on top put the GL surface above the window, with
     * transparent pixels showing the views beneath.
     */
    init {
        (graphics.view as? SurfaceView)?.apply {
            holder.setFormat(PixelFormat.TRANSLUCENT)
            setZOrderOnTop(true)
        }
        // Also called on attach: the Gdx globals are process-wide, so with several scenes the one
        // made current last owns them.
        makeCurrent()
        graphics.view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                makeCurrent()
                // Input and GL rendering resume only while the view is in a window and pause when
                // it leaves, so a detached view stops drawing.
                input.onResume()
                graphics.onResumeGLSurfaceView()
            }

            override fun onViewDetachedFromWindow(v: View) {
                input.onPause()
                graphics.onPauseGLSurfaceView()
            }
        })
    }

    /** Points libGDX's globals at this scene. */
    fun makeCurrent() {
        Gdx.app = this
        Gdx.input = input
        Gdx.audio = audio
        Gdx.files = files
        Gdx.graphics = graphics
        Gdx.net = net
    }

    override fun getApplicationListener(): ApplicationListener = listener
    override fun getGraphics(): Graphics = graphics
    override fun getAudio(): Audio = audio
    override fun getInput(): AndroidInput = input
    override fun getFiles(): Files = files
    override fun getNet(): Net = net
    override fun getContext(): Context = activity
    override fun getRunnables(): Array<Runnable> = runnables
    override fun getExecutedRunnables(): Array<Runnable> = executedRunnables
    override fun getLifecycleListeners(): SnapshotArray<LifecycleListener> = lifecycleListeners
    override fun getApplicationWindow(): Window = activity.window
    override fun getWindowManager(): WindowManager = activity.windowManager
    override fun getHandler(): Handler = handler
    override fun runOnUiThread(runnable: Runnable) = activity.runOnUiThread(runnable)
    override fun startActivity(intent: Intent) = activity.startActivity(intent)
    /**
     * Ignored; the system UI keeps whatever mode the host activity set.
     */
    override fun useImmersiveMode(use: Boolean) {}

    override fun createAudio(context: Context, config: AndroidApplicationConfiguration): AndroidAudio =
        DefaultAndroidAudio(context, config)

    override fun createInput(
        app: Application, context: Context, view: Any, config: AndroidApplicationConfiguration
    ): AndroidInput = KeyTouchAndroidInput(app, context, view, config)

    override fun getType() = Application.ApplicationType.Android
    override fun getVersion() = android.os.Build.VERSION.SDK_INT
    /**
     * Used Java heap is total minus free; for example, 64 MB total with 16 MB free gives 48 MB.
     */
    override fun getJavaHeap() = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
    override fun getNativeHeap() = android.os.Debug.getNativeHeapAllocatedSize()
    /**
     * Each name maps to its own private SharedPreferences of the host activity.
     */
    override fun getPreferences(name: String): Preferences =
        AndroidPreferences(activity.getSharedPreferences(name, Context.MODE_PRIVATE))
    override fun getClipboard(): Clipboard = clipboard

    override fun postRunnable(runnable: Runnable) {
        // Added under the same lock the graphics loop takes; requestRendering wakes a loop that is
        // not rendering continuously, so the runnable runs on the next frame.
        synchronized(runnables) {
            runnables.add(runnable)
            graphics.requestRendering()
        }
    }

    override fun exit() {
        // Posted to the main thread; if the view's parent is not a ViewGroup, nothing is removed.
        handler.post { (graphics.view.parent as? android.view.ViewGroup)?.removeView(graphics.view) }
    }

    override fun addLifecycleListener(listener: LifecycleListener) {
        synchronized(lifecycleListeners) { lifecycleListeners.add(listener) }
    }

    override fun removeLifecycleListener(listener: LifecycleListener) {
        // Matched by identity, so only this exact listener object is removed.
        synchronized(lifecycleListeners) { lifecycleListeners.removeValue(listener, true) }
    }

    /**
     * Messages are gated by level number: with the default LOG_INFO, log and error messages are
     * printed and debug messages are dropped; setLogLevel(LOG_DEBUG) lets all three through.
     */
    override fun log(tag: String, message: String) { if (logLevel >= Application.LOG_INFO) logger.log(tag, message) }
    override fun log(tag: String, message: String, exception: Throwable) { if (logLevel >= Application.LOG_INFO) logger.log(tag, message, exception) }
    override fun error(tag: String, message: String) { if (logLevel >= Application.LOG_ERROR) logger.error(tag, message) }
    override fun error(tag: String, message: String, exception: Throwable) { if (logLevel >= Application.LOG_ERROR) logger.error(tag, message, exception) }
    override fun debug(tag: String, message: String) { if (logLevel >= Application.LOG_DEBUG) logger.debug(tag, message) }
    override fun debug(tag: String, message: String, exception: Throwable) { if (logLevel >= Application.LOG_DEBUG) logger.debug(tag, message, exception) }
    override fun setLogLevel(logLevel: Int) { this.logLevel = logLevel }
    override fun getLogLevel() = logLevel
    override fun setApplicationLogger(applicationLogger: ApplicationLogger) { logger = applicationLogger }
    override fun getApplicationLogger() = logger

    companion object {
        /** The surface view that draws [effect] in [activity]. */
        @JvmStatic
        fun createView(effect: SpineAdapter, activity: Activity): View {
            SpineLoader.getInstance()
            // Only the view is returned; the scene stays reachable through the attach listener
            // registered on that view, whose methods use the scene's input and graphics.
            return EffectScene(activity, effect).graphics.view
        }
    }
}
