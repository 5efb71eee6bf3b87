/*
 * Subclasses the libGDX default Android input so each key and touch event still goes through
 * libGDX's handling before Android sees it.
 */
package app.gdx.android

import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.badlogic.gdx.Application
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.backends.android.DefaultAndroidInput

/** 按键和触摸事件交给 libGDX 处理后仍返回 false，不拦截系统事件 */
class KeyTouchAndroidInput(activity: Application?, context: Context?, view: Any?, config: AndroidApplicationConfiguration?) : DefaultAndroidInput(activity, context, view, config) {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        super.onKey(v, keyCode, event)
        // The result from super is discarded; false tells Android the key was not consumed, so
        // other listeners and default view handling still run.
        return false
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        super.onTouch(view, event)
        // Touches are likewise never reported as consumed.
        return false
    }
}
