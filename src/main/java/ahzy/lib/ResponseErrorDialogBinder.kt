/*
 * Puts the response error's msg into the dialog's message view; the title is not set here.
 */
package ahzy.lib

import android.app.Dialog
import com.welsalia.common.databinding.AhzyDialogResponseExceptionBinding
import response.ResponseError

class ResponseErrorDialogBinder(private val error: ResponseError) :
    (AhzyDialogResponseExceptionBinding, Dialog) -> Unit {
    override fun invoke(binding: AhzyDialogResponseExceptionBinding, dialog: Dialog) {
        binding.msg.text = error.msg
    }
}
