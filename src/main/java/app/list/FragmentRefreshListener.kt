/*
 * Restarts a fragment's list from the first page when the user swipes to refresh, unless a load is
 * already running.
 */
package app.list

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.handlers.LoadType
import com.welsalia.base.arch.list.BaseListFragment

class FragmentRefreshListener(val fragment: BaseListFragment<*, *, *>, val refreshLayout: SwipeRefreshLayout) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // If a load is running, only the spinner is cleared.
        if (!fragment.getViewModel().isLoading) {

            fragment.getViewModel().let {
                it.loadedSize = 0
                it.previousOffset = 0
                it.loadData(LoadType.REFRESH)
            }

        } else refreshLayout.setRefreshing(false)
    }
}
