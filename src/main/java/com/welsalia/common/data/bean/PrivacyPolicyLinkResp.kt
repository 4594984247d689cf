package com.welsalia.common.data.bean

/**
 * The whole envelope of agreement/link, read raw (not through the envelope converter).
 */
data class PrivacyPolicyLinkResp(
    val code: Int?,
    val msg: String?,
    val data: PrivacyPolicyLink?,
)
