/*
 * Routes each observed value by kind. Kinds 0 and 1 pass a PageState to an activity's or
 * fragment's onPageStateChanged. Kind 2 copies a list into the list fragment's CommonAdapter. Any
 * other kind calls target as a function with the value. A target or value of another type throws
 * ClassCastException.
 */
package app.handlers

import androidx.lifecycle.Observer
import com.welsalia.base.arch.BaseVMActivity
import com.welsalia.base.arch.BaseVMFragment
import com.welsalia.base.arch.list.BaseListFragment
import com.welsalia.base.arch.list.adapter.CommonAdapter

class ObserverDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val activity = target as BaseVMActivity<*, *>
                val pageState = t as PageState
                activity.onPageStateChanged(pageState)
            }
            1 -> {
                val fragment = target as BaseVMFragment<*, *>
                val pageState = t as PageState
                fragment.onPageStateChanged(pageState)
            }
            2 -> {
                val fragment = target as BaseListFragment<*, *, *>
                // A null value throws here, because the cast is to a non-null List.
                val list = t as List<*>
                // The list is copied before it reaches the adapter.
                val listValues = list.toList()
                @Suppress("UNCHECKED_CAST")
                (fragment.mRecyclerView.adapter as CommonAdapter<Any>).submitList(listValues)
            }
            else -> {
                // The function's return value is discarded.
                @Suppress("UNCHECKED_CAST")
                val predicate = target as (Any?) -> Any?
                predicate(t)
            }
        }
    }
}
