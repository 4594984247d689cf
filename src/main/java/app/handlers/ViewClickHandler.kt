/*
 * Dispatches a click by kind: 0 sends back to a BaseActivity, 1 retries a BaseVMFragment's view
 * model, and any other kind dismisses the target as a Dialog, doing nothing when target is null.
 */
package app.handlers

import android.app.Dialog
import android.view.View
import com.welsalia.base.arch.BaseActivity
import com.welsalia.base.arch.BaseVMFragment

class ViewClickHandler(
    @JvmField val target: View.OnCreateContextMenuListener?,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as BaseActivity<*>).onBackPressed()
            1 -> (target as BaseVMFragment<*, *>).getViewModel().retry()
            else -> (target as Dialog?)?.dismiss()
        }
    }
}
