package com.ss.baselib.base.limit.frequency.core

import android.os.SystemClock

/**
 * Caps how often reward offers pop up: asked right before an offer shows, it lets at most
 * MAX_OFFERS through in any WINDOW_MS and counts each one it lets through.
 */
class FrequencyManager private constructor() {
    private val offers = ArrayDeque<Long>()

    val isFrequencyLimited: Boolean
        @Synchronized get() {
            val now = SystemClock.elapsedRealtime()
            while (offers.isNotEmpty() && now - offers.first() >= WINDOW_MS) offers.removeFirst()
            if (offers.size >= MAX_OFFERS) return true
            offers.addLast(now)
            return false
        }

    companion object {
        private const val MAX_OFFERS = 3
        private const val WINDOW_MS = 60 * 60 * 1000L
        private val holder by lazy { FrequencyManager() }

        @JvmStatic
        fun getInstance() = holder
    }
}
