package com.welsalia.common.data.bean

/**
 * Result of the Alipay renewal sign query.
 */
data class AlipaySignStatusResp(
    val signed: Boolean? = null,
    val status: String? = null,
)
