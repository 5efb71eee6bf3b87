package com.ss.baselib.base.event

/**
 * EventBus event: the network is back after being offline.
 */
class NetNormalEvent
