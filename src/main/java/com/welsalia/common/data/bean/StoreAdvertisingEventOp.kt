package com.welsalia.common.data.bean

/**
 * An event the store wants reported once its counter meets [opValue] (e.g. AD_UP, AD_LTV).
 */
data class StoreAdvertisingEventOp(
    val eventType: String,
    val op: String,
    val opValue: Int
)
