/*
 * Routes each observed value by kind: kind 0 drives a list fragment's refresh spinner, and any
 * other kind calls target as a one-argument function with the value.
 */
package app.list

import androidx.lifecycle.Observer
import com.welsalia.base.arch.list.BaseListFragment

/**
 * kind 为 0 时用收到的值更新列表页的刷新状态，否则把值交给传入的函数
 */
class SwitchObserver(val kind: Int, val target: Any) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as BaseListFragment<*, *, *>
                val refreshing = t as Boolean?
                if (refreshing != null) {
                    fragment.swipeRefreshLayout?.setRefreshing(refreshing)
                }
            }
            else -> {
                (target as (Any?) -> Unit).invoke(t)
            }
        }
    }
}
