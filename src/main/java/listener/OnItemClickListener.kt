package listener

import android.view.View

/** Row click of a list adapter. */
fun interface OnItemClickListener<T> {
    fun onItemClick(view: View, position: Int, item: T)

    /** A click on a child view bound through the row's click variable. */
    fun onItemChildClick(itemView: View, view: View) {}
}
