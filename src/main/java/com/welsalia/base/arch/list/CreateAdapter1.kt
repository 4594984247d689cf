package com.welsalia.base.arch.list

import com.welsalia.base.arch.list.adapter.CommonAdapter

/**
 * Adapter over Any? with layout id 0 and both other constructor arguments null.
 */
class CreateAdapter1 : CommonAdapter<Any?>(0, null, null) {
    override fun getLayoutId(): Int {
        return 0
    }
}
