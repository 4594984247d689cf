/*
 * Feeds each emitted list into the activity's RecyclerView adapter.
 */
package app.list

import androidx.lifecycle.Observer
import com.welsalia.base.arch.list.BaseListActivity
import com.welsalia.base.arch.list.adapter.CommonAdapter

class ListSubmitObserver(val activity: BaseListActivity<*, *, *>) :
    Observer<Any> {

    override fun onChanged(t: Any) {
        // Copying into a new ArrayList hands submitList a distinct instance.
        @Suppress("UNCHECKED_CAST")
        (activity.mRecyclerView.adapter as CommonAdapter<Any>).submitList(ArrayList(t as List<Any>))
    }
}
