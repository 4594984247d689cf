package app.list

import com.welsalia.base.arch.list.BaseListViewModel

/**
 * 请求列表数据，返回本次加载到的数据
 */
suspend fun <T : Any> BaseListViewModel<T>.loadDataFirst() = fetchData()
