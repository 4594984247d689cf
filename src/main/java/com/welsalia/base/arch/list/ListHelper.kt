package com.welsalia.base.arch.list

/**
 * Shared list helpers.
 */
object ListHelper {

    /** A callback matching keyed items by key and others by equality (see [SimpleItemCallback]). */
    @JvmStatic
    fun <T> getSimpleItemCallback(): SimpleItemCallback = SimpleItemCallback()
}
