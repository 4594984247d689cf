/*
 * Back-press callback body that calls the fragment's onBackPressed, then keeps the callback
 * enabled for later presses.
 */
package app.handlers

import androidx.activity.OnBackPressedCallback
import com.welsalia.base.arch.BaseFragment

class BackPressAction(
    @JvmField val fragment: BaseFragment<*>,
) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        fragment.onBackPressed()
        callback.isEnabled = true
    }
}
