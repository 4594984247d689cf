package com.welsalia.common.data.bean

/**
 * Signed-in user. mStatus true means a VIP member.
 */
open class User(
    val mStatus: Boolean = false,
    val userId: Long? = null,
    val nickName: String? = null,
    val avatar: String? = null,
)
