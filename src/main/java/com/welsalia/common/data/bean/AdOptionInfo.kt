package com.welsalia.common.data.bean

/**
 * Remote switches of the app (ad_op/info). Read through app.common.AuditManager.
 */
data class AdOptionInfo(
    val auditMode: Boolean = false,
    val options: List<AdOptionItem> = emptyList(),
)
