package listener

import android.view.View

/** Row long click of a list adapter; true consumes the event. */
interface OnItemLongClickListener<T> {
    fun onItemLongClick(view: View, position: Int, item: T): Boolean = false
}
