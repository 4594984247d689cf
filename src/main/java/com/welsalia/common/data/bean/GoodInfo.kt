package com.welsalia.common.data.bean

/**
 * A VIP good. discountPrice is rewritten after the first-discount query.
 */
data class GoodInfo(
    val id: Long,
    val name: String? = null,
    val originalPrice: Double? = null,
    val realPrice: Double,
    var discountPrice: Double? = null,
    val selectedSwitch: Boolean? = null,
    val isAlipayRenewal: Boolean = false,
)
