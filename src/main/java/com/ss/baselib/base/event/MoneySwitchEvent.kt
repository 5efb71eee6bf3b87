package com.ss.baselib.base.event

/**
 * EventBus event: the money/lottery switches may have changed, so screens showing them refresh.
 */
class MoneySwitchEvent
