package com.welsalia.common.data.bean

/**
 * One ad-income record; [amount] is the ecpm / 1000 of one show.
 */
data class StoreAdvertisingAdIncome(
    val appId: String,
    val adPlatform: String,
    val type: String,
    val deviceNum: String,
    val versionNum: Int,
    val channel: String,
    val amount: Double
)
