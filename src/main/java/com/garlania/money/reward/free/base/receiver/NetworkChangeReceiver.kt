/*
 * Tracks connectivity broadcasts and posts one NetNormalEvent each time the network returns after
 * a broadcast found it unavailable. Every broadcast also notifies the optional listener. The
 * companion keeps a single registered instance, and register drops the previous one first.
 */
package com.garlania.money.reward.free.base.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.ss.baselib.base.event.NetNormalEvent
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import org.greenrobot.eventbus.EventBus

class NetworkChangeReceiver : BroadcastReceiver() {
    var listener: ConnectivityListener? = null
    private val tag = "NetworkChangeReceiver"
    /**
     * This starts true, so broadcasts with the network available before any loss post nothing. A
     * loss sets it to false, and the next available broadcast posts once and sets it back to true.
     */
    private var isConnected = true

    override fun onReceive(context: Context, intent: Intent) {
        if (AppUtils.isNetworkAvailable()) {
            if (!isConnected) {
                isConnected = true
                LogUtil.i(tag, "net normal")
                EventBus.getDefault().post(NetNormalEvent())
            }
        } else {
            isConnected = false
        }
        listener?.onNetworkChanged(statusText)
    }

    interface ConnectivityListener {
        fun onNetworkChanged(status: String?)
    }


    companion object {
        var instance: NetworkChangeReceiver? = null


        fun register(context: Context) {
            unregister(context)
            instance = NetworkChangeReceiver()
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(instance, filter)
        }

        fun unregister(context: Context) {
            if (instance != null) {
                try {
                    // unregisterReceiver throws if the receiver is not registered. The error is
                    // printed, and instance is cleared either way.
                    context.unregisterReceiver(instance)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                instance = null
            }
        }
    }

    private var statusText = ""
}
