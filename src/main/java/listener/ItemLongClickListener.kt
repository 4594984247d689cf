package listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welsalia.base.arch.list.adapter.BaseAdapter

/**
 * Row long click: forwards to the adapter's longClickListener with the holder's current position.
 */
class ItemLongClickListener<T : Any>(
    val adapter: BaseAdapter<T, *>,
    val holder: RecyclerView.ViewHolder,
    val item: T,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return false
        return adapter.longClickListener?.onItemLongClick(v, position, item) ?: false
    }
}
