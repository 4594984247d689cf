package listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welsalia.base.arch.list.adapter.BaseAdapter

/**
 * Bound to a row's long-click variable: a child view long click reaches the adapter's
 * longClickListener with the row's position and item.
 */
class ItemLongClickBinding<T : Any>(
    val adapter: BaseAdapter<T, *>,
    val holder: RecyclerView.ViewHolder,
    val item: T,
) {
    fun onLongClick(v: View): Boolean {
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return false
        return adapter.longClickListener?.onItemLongClick(v, position, item) ?: false
    }
}
