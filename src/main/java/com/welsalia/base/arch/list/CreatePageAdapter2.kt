package com.welsalia.base.arch.list

import com.welsalia.base.arch.list.adapter.CommonAdapter

/**
 * Same constructor arguments as CreateAdapter2; only getLayoutId differs.
 */
class CreatePageAdapter2 : CommonAdapter<Any?>(0, null, null) {

    override fun getLayoutId(): Int {
        // No layout id is supplied here, so this throws a NullPointerException.
        val layoutId: Int? = null
        return layoutId!!
    }
}
