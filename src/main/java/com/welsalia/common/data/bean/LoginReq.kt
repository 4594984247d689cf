package com.welsalia.common.data.bean

/**
 * Body of the token (login) requests.
 */
data class LoginReq(
    val code: String? = null,
    val phone: String? = null,
    val uuid: String? = null,
    val deviceNum: String? = null,
    val channel: String? = null,
    val packetSha: String? = null,
)
