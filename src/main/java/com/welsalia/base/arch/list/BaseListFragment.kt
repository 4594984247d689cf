/*
 * Fragment counterpart of the list activity base: it binds a RecyclerView and an optional
 * SwipeRefreshLayout to a BaseListViewModel and requests the next page when scrolling stops at the
 * list end. It maps page states to the base state view, the refresh spinner, the adapter's
 * load-more state or a redraw of the first item. Observers are tied to the view lifecycle, so they
 * are dropped with the view and registered afresh each time initView runs. Subclasses provide the
 * adapter and item-click handling.
 */
package com.welsalia.base.arch.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.welsalia.base.R
import com.welsalia.base.arch.BaseVMFragment
import com.welsalia.base.arch.list.adapter.CommonAdapter
import model.LoadMoreState
import app.handlers.ObserverDispatcher
import app.handlers.PageState
import app.list.FragmentRefreshListener
import app.list.KeyedItem
import app.list.SwitchObserver
import listener.OnItemClickListener
import listener.OnItemLongClickListener

abstract class BaseListFragment<VB : ViewBinding, VM : BaseListViewModel<T>, T : Any>() :
    BaseVMFragment<VB, VM>(), OnItemClickListener<T>, OnItemLongClickListener<T> {


    /**
     * Restarts paging from offset zero through resetAndLoad when invoked.
     */
    private val refreshListener by lazy { SwipeRefreshLayout.OnRefreshListener { getViewModel().resetAndLoad() } }
    lateinit var mRecyclerView: RecyclerView
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Keyed items are the same when their keys match, others when they are equal; contents are
     * reported unchanged only for equal KeyedItem pairs, and every non-keyed pair counts as
     * changed.
     */
    private val differCallback = object : ItemCallbackWithData<T>() {
        override fun onListChanged(previousList: List<T>, currentList: List<T>) {
            super.onListChanged(previousList, currentList)
        }

        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
            if (oldItem is KeyedItem && newItem is KeyedItem) {
                return oldItem.key == newItem.key
            }
            return oldItem == newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
            return if (oldItem is KeyedItem && newItem is KeyedItem)
                oldItem == newItem
            else
                false
        }
    }

    /**
     * adapter
     */
    abstract fun createAdapter(): CommonAdapter<T>

    /**
     * Built on first access in initView; later view recreations attach this same adapter instance
     * to the new RecyclerView.
     */
    private val adapter by lazy { createAdapter() }

    /*
     * 初始化视图
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Throws if the layout has no RecyclerView with id recyclerView.
        this.mRecyclerView = binding.root.findViewById<RecyclerView>(R.id.recyclerView)!!
        this.swipeRefreshLayout = binding.root.findViewById(R.id.swipe_refresh_layout)
        this.mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        this.mRecyclerView.adapter = this.adapter
        this.mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only after a scroll settles and while the model is neither loading nor
                // finished.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && getViewModel().canLoadMore()) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                        // Last adapter index: with 15 items it is 14, so seeing position 14 loads
                        // more. An empty list gives -1 on both sides, because no position is
                        // visible, which also triggers loadMore.
                        val totalItemCount = recyclerView.adapter?.itemCount!! - 1
                        if (lastVisibleItemPosition >= totalItemCount - 0)  {
                            getViewModel().loadMore()
                        }
                    }
                }
            }
        })
        // Without a SwipeRefreshLayout in the layout, pull-to-refresh is not wired and the spinner
        // updates below do nothing.
        this.swipeRefreshLayout?.let {
            it.isEnabled = true
            if (it.isEnabled) {
                it.setOnRefreshListener(FragmentRefreshListener(this, it))
            }
        }
        // viewLifecycleOwner stops delivery when the view is destroyed, so stale views are not
        // updated and re-observing on a new view does not stack observers.
        getViewModel().listLiveData.observe(viewLifecycleOwner, ObserverDispatcher(2, this))
        getViewModel().loadingLiveData.observe(viewLifecycleOwner, SwitchObserver(0, this))
    }

    /**
     * Dispatch is by enum ordinal, so the constant order in both enums matters. Load type 0
     * forwards any state to the base. Load type 1 stops the spinner, also forwarding states 2 and
     * 3, and for state 3 it clears load-more to NONE. Load type 2 sets the adapter's load-more
     * state to LOADING, ERROR, END or FINISHED for states 0 to 3, forwarding state 3. Load type 3
     * goes to refreshFirstItem. Higher ordinals are ignored.
     */
    override fun onPageStateChanged(pageState: PageState?) {
        if (null == pageState) return
        when (pageState.pageStateType.ordinal) {
            0 -> {
                when (pageState.loadType.ordinal) {
                    0 -> {
                        super.onPageStateChanged(pageState)
                    }
                    1 -> {
                        this.swipeRefreshLayout?.isRefreshing = false
                    }
                    2 -> {
                        adapter.loadMoreState = LoadMoreState.STATE_LOADING
                    }
                    3 -> refreshFirstItem(pageState)
                }
            }
            1 -> {
                when (pageState.loadType.ordinal) {
                    0 -> {
                        super.onPageStateChanged(pageState)
                    }
                    1 -> {
                        this.swipeRefreshLayout?.isRefreshing = false
                    }
                    2 -> {
                        adapter.loadMoreState = LoadMoreState.STATE_ERROR
                    }
                    3 -> refreshFirstItem(pageState)
                }
            }
            2 -> {
                when (pageState.loadType.ordinal) {
                    0 -> {
                        super.onPageStateChanged(pageState)
                    }
                    1 -> {
                        super.onPageStateChanged(pageState)
                        this.swipeRefreshLayout?.isRefreshing = false
                    }
                    2 -> {
                        adapter.loadMoreState = LoadMoreState.STATE_END
                    }
                    3 -> refreshFirstItem(pageState)
                }
            }
            3 -> {
                when (pageState.loadType.ordinal) {
                    0 -> {
                        super.onPageStateChanged(pageState)
                    }
                    1 -> {
                        super.onPageStateChanged(pageState)
                        this.swipeRefreshLayout?.isRefreshing = false
                        adapter.loadMoreState = LoadMoreState.STATE_NONE
                    }
                    2 -> {
                        super.onPageStateChanged(pageState)
                        adapter.loadMoreState = LoadMoreState.STATE_FINISHED
                    }
                    3 -> refreshFirstItem(pageState)
                }
            }
        }
    }

    /**
     * Page-state drawing is delegated to the inherited mStateView.
     */
    override fun renderState(pageState: PageState) {
        mStateView.render(pageState)
    }

    /**
     * 刷新列表第一项
     */
    fun refreshFirstItem(pageState: PageState) {
        val pageType = pageState.pageStateType.ordinal
        // For example, state ordinal 2 rebinds position 0, while ordinal 0 leaves it alone.
        if (pageType == 1 || pageType == 2 || pageType == 3) {
            adapter.notifyItemChanged(0)
        }
    }

    override fun onItemChildClick(itemView: View, view: View) {}

    companion object {
        const val INITIAL_PAGE = 0
    }
}
