package com.ss.baselib.base.util

/**
 * Runs the block, logging instead of throwing when it fails.
 */
inline fun safeCall(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        LogUtil.e("safeCall", e.message, e)
    }
}
