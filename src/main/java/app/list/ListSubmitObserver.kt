package app.list

import androidx.lifecycle.Observer
import com.welsalia.base.arch.list.BaseListActivity

class ListSubmitObserver(val activity: BaseListActivity) :
    Observer<Any> {

    override fun onChanged(t: Any) {
        // Copying gives submitList a new instance; non-List values throw ClassCastException.
        activity.createAdapter().submitList(ArrayList(t as List<Any>))
    }
}
