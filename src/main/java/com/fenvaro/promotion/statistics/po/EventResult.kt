package com.fenvaro.promotion.statistics.po

/**
 * The statistics server's answer to an upload; head.code 200 means the events were taken.
 */
data class EventResult(val head: Head)
