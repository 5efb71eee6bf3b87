package com.ss.baselib.base.util

import android.content.res.Resources

/** dp to whole pixels at the screen's density. */
fun getDp(value: Number): Int = (value.toFloat() * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun Int.getDp(): Int = getDp(this)
