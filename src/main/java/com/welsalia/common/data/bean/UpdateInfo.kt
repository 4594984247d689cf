package com.welsalia.common.data.bean

/**
 * Latest published version (ad_op/new_update); an update is due when versionCode is above the app's.
 */
data class UpdateInfo(
    val versionCode: Int = 0,
    val versionName: String? = null,
    val downloadUrl: String? = null,
    val updateContent: String? = null,
    val forceUpdate: Boolean = false,
)
