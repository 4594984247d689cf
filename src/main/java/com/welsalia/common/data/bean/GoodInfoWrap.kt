package com.welsalia.common.data.bean

import androidx.databinding.ObservableBoolean

/**
 * A good in the VIP list with its selection state. Equality is identity (not a data class).
 */
class GoodInfoWrap(val goodInfo: GoodInfo) {
    val select = ObservableBoolean(false)
}
