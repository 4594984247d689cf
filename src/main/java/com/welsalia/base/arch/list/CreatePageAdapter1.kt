package com.welsalia.base.arch.list

import com.welsalia.base.arch.list.adapter.CommonAdapter

/**
 * Like the others, but its element type Any excludes null items.
 */
class CreatePageAdapter1 : CommonAdapter<Any>(0, null, null) {

    override fun getLayoutId(): Int {
        return 0
    }
}
