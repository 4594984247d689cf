package app.handlers

import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import com.welsalia.base.arch.BaseFragment

class BackPressAction(
    @JvmField val fragment: BaseFragment<ViewBinding>,
) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        fragment.onBackPressed()
        // Leaves the callback enabled so it keeps receiving later back presses.
        callback.isEnabled = true
    }
}
