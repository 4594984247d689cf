/*
 * Builds a payment request where only channel, deviceNum and realPrice lack defaults, so callers
 * must supply them.
 */
package com.welsalia.common.data.bean

data class PayOrderReq(
    val channel: String,
    val deviceNum: String,
    val id: Long? = null,
    val packetId: Long? = null,
    val realPrice: Double,//实际支付金额。
    val name: String? = null,
    val appId: String? = null,
    val discountPrice: Double? = null,//优惠价
    val reducedSwitch: Boolean? = null,//优惠开关
)
