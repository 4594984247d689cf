package listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welsalia.base.arch.list.adapter.BaseAdapter

/**
 * Bound to a row's click variable: a child view click reaches the adapter's clickListener as
 * onItemChildClick(row view, clicked view).
 */
class ItemClickBinding<T : Any>(
    val adapter: BaseAdapter<T, *>,
    val holder: RecyclerView.ViewHolder,
    val item: T,
) {
    fun onClick(v: View) {
        adapter.clickListener?.onItemChildClick(holder.itemView, v)
    }
}
