/*
 * Binds network change monitoring and cash-out tracking to an owner's lifecycle, using the context
 * stored at construction. Create registers the receiver and starts tracking; destroy unregisters
 * the receiver with the same context but leaves tracking running.
 */
package com.garlania.money.reward.free

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import audio.bgm.CashOutTracker
import com.garlania.money.reward.free.base.receiver.NetworkChangeReceiver

class MainLifecycleHelper(private var context: Context) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        NetworkChangeReceiver.register(context)
        CashOutTracker.instance.startTracking()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        NetworkChangeReceiver.unregister(context)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }
}
