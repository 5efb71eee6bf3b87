package com.ss.baselib.base.util

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

private val mainHandler = Handler(Looper.getMainLooper())

/** Runs the block on the main thread, after the work already queued there. */
fun uiPost(block: () -> Unit) {
    mainHandler.post(block)
}

/** The activity's support fragment manager, or null when it hosts no support fragments. */
fun Activity.getContextFragmentManager(): FragmentManager? = (this as? FragmentActivity)?.supportFragmentManager
