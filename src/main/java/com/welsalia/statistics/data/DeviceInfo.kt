package com.welsalia.statistics.data

import android.os.Build

/**
 * Defaults are read from Build each time an instance is created, so they describe the running
 * device. All fields are var and can be overwritten. Equality compares all five.
 */
data class DeviceInfo(
    /**
     * The end-user-visible name for the end product.
     */
    var model: String = Build.MODEL,
    /**
     * The name of the underlying board, like "goldfish".
     */
    var board: String = Build.BOARD,
    /**
     * The consumer-visible brand with which the product/hardware will be
     * associated, if any.
     */
    var brand: String = Build.BRAND,
    /**
     * The user-visible version string. E.g., "1.0" or "3.4b5".
     */
    var systemVersion: String = Build.VERSION.RELEASE,
    /**
     * The user-visible SDK version of the framework; its possible
     * values are defined in [Build.VERSION_CODES].
     */
    var androidVersion: Int = Build.VERSION.SDK_INT,

    )
