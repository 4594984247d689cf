/*
 * Routes a swipe-refresh gesture and a retry action to the activity's list view model, restarting
 * paging from zero on refresh and loading the next page on retry.
 */
package app.list

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.handlers.LoadType
import com.welsalia.base.arch.list.BaseListActivity
import listener.ItemBindingExtra

/**
 * SwipeRefreshLayout的刷新监听触发
 * 能刷新时重置分页并重新加载数据，否则 setRefreshing(false) 结束刷新
 * retry 时加载更多
 */
class ActivityRefreshListener(val activity: BaseListActivity<*, *, *>) : SwipeRefreshLayout.OnRefreshListener, ItemBindingExtra {
    override fun retry() {
        activity.getViewModel().loadMore()
    }

    override fun onRefresh() {
        if (activity.getViewModel().canRefresh()) {
            activity.getViewModel().let {
                // Both counters are zeroed before loadData so the refresh request starts from the
                // first page.
                it.loadedSize = 0
                it.previousOffset = 0
                it.loadData(LoadType.REFRESH)
            }

        } else activity.swipeRefreshLayout?.setRefreshing(false)
    }
}
