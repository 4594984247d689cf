package binding

import android.view.View

/**
 * Binding adapters used by the hand-written binding classes.
 */
object BindingAdapters {

    /** Sets (or clears, with null) the click listener of [view]. */
    @JvmStatic
    fun setOnClick(view: View, listener: View.OnClickListener?) {
        view.setOnClickListener(listener)
        if (listener == null) view.isClickable = false
    }
}
