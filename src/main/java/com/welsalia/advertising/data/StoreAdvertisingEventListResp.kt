package com.welsalia.advertising.data

import com.welsalia.common.data.bean.StoreAdvertisingEventOp

/**
 * The query-config envelope, read raw by the store plugin.
 */
data class StoreAdvertisingEventListResp(
    val code: Int?,
    val msg: String?,
    val data: List<StoreAdvertisingEventOp> = emptyList()
)
