package listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welsalia.base.arch.list.adapter.BaseAdapter

/**
 * Row click: forwards to the adapter's clickListener with the holder's current position.
 */
class ItemClickListener<T : Any>(
    val adapter: BaseAdapter<T, *>,
    val holder: RecyclerView.ViewHolder,
    val item: T,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        adapter.clickListener?.onItemClick(v, position, item)
    }
}
