package app.game

import android.app.Activity
import android.view.SurfaceView
import app.spine.effects.SpineEffectView
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Graphics
import com.badlogic.gdx.backends.android.DefaultAndroidFiles
import com.badlogic.gdx.graphics.GL20
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SpineEffectViewTest {

    /** GL can't run here: the driver and the GL surface are stand-ins answering every call with nothing. */
    private inline fun <reified T> silent(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            java.lang.Float.TYPE -> 0f
            else -> null
        }
    } as T

    @Test
    fun effectViewLoadsItsSkeletonAndLoopsFloat() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val effect = SpineEffectView().apply { playTagAnimation("bubble") }

        // createView loads the engine's natives, then the engine asks EGL for GL ES 2.0: on a
        // device that gives the effect's surface, here EGL has no native side and the engine stops.
        val created = runCatching { effect.createView(activity) }
        created.onSuccess { assertTrue(it is SurfaceView) }
        created.onFailure { assertTrue(it.toString(), it is LinkageError && "EGL" in it.toString()) }

        // No GL context ever comes, so the engine's create() step is driven by hand.
        Gdx.files = DefaultAndroidFiles(activity.assets, activity, true)
        Gdx.gl = silent<GL20>()
        Gdx.graphics = silent<Graphics>()
        effect.loadSkeleton()

        val skeleton = effect.getSkeleton()
        assertNotNull(skeleton)
        val entry = effect.getAnimationState()!!.getCurrent(0)
        assertEquals("Float", entry.animation.name)
        assertTrue(entry.loop)
        effect.getAnimationState()!!.update(0.5f)
        assertEquals(0.5f, entry.trackTime, 0.001f)
    }
}
