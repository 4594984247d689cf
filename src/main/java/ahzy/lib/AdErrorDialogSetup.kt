/*
 * Configures a bind dialog for an ad failure. It sets a fixed layout id, then hands view binding
 * to AdErrorDialogBinder with the same ad type and error.
 */
package ahzy.lib

import ads.AdEventCallback
import com.welsalia.common.databinding.AhzyDialogResponseExceptionBinding
import com.anythink.core.api.AdError
import com.rainy.dialog.CommonBindDialog

class AdErrorDialogSetup(
    private val adType: AdEventCallback.AdType,
    private val error: AdError?
) : (CommonBindDialog<AhzyDialogResponseExceptionBinding>) -> Unit {
    override fun invoke(dialog: CommonBindDialog<AhzyDialogResponseExceptionBinding>) {
        // layout of the response exception dialog
        dialog.layoutId = 2131492914
        // The binder is called later with the inflated binding, so both fields must be set before
        // the dialog is shown.
        dialog.onBind = AdErrorDialogBinder(adType, error)
    }
}
