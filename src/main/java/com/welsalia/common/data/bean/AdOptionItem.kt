package com.welsalia.common.data.bean

/**
 * One remote switch: on/off, plus an optional number, URL and text.
 */
data class AdOptionItem(
    val key: String,
    val open: Boolean = false,
    val num: Int? = null,
    val url: String? = null,
    val text: String? = null,
)
