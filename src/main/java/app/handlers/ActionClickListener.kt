/*
 * Dispatches a click to one of four actions chosen by kind: 0 sends back to a BaseFragment, 1
 * retries the view model of a BaseVMActivity, 2 retries an adapter's extra binding when present,
 * and any other value closes the activity hosting a WebPageFragment. A target of another type
 * throws ClassCastException.
 */
package app.handlers

import android.app.Activity
import android.view.View
import log.Logger
import com.welsalia.base.arch.BaseFragment
import com.welsalia.base.arch.BaseVMActivity
import com.welsalia.base.arch.list.adapter.BaseAdapter
import com.welsalia.common.module.web.WebPageFragment

class ActionClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as BaseFragment<*>).onBackPressed()
            1 -> (target as BaseVMActivity<*, *>).getViewModel().retry()
            2 -> (target as BaseAdapter<*, *>).extraBinding?.retry()
            else -> {
                val fragment = target as WebPageFragment
                val activity = fragment.activity
                // A detached or finishing host is only logged; otherwise RESULT_CANCELED is set
                // before finish so the caller receives a cancel.
                if (activity == null || activity.isFinishing) {
                    Logger.log("IntentUtils activity is null or is finishing")
                } else {
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                }
            }
        }
    }
}
