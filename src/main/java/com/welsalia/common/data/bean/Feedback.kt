package com.welsalia.common.data.bean

/**
 * Body of the feedback submission.
 */
data class Feedback(
    val content: String,
    val contact: String?,
    val appId: String = "YOUR_APP_ID",
    val channel: String? = null,
    val deviceNum: String? = null,
    val versionCode: Int? = null,
)
