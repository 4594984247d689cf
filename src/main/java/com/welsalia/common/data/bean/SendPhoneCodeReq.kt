/*
 * Pairs a loginId with a packetSha value, both required strings.
 */
package com.welsalia.common.data.bean

data class SendPhoneCodeReq(
    val loginId: String,
    val packetSha: String
)
