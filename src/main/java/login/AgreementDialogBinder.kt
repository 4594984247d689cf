/*
 * The binder is a function object (binding, dialog) so it can be passed where a bind callback is
 * expected. The cast to DialogAgreementBinding throws if the binding comes from another layout.
 * Both buttons write the choice into the shared AgreementDialogState, so the caller can read it
 * after the dialog closes.
 */
package login

import android.app.Dialog
import android.text.method.LinkMovementMethod
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.welsalia.common.databinding.DialogAgreementBinding
import constant.LinkConfig
import span.LinkTextUtil

/**
 * Binds the dialog_agreement dialog: the text carries the two agreement links; agree dismisses and
 * runs [action], disagree only dismisses.
 */
class AgreementDialogBinder(
    private val state: AgreementDialogState,
    private val activity: FragmentActivity,
    private val extra: Any?,
    private val action: () -> Unit,
) : (ViewDataBinding, Dialog) -> Unit {

    override fun invoke(binding: ViewDataBinding, dialog: Dialog) {
        val agreementBinding = binding as DialogAgreementBinding
        agreementBinding.tvAgreementText.apply {
            movementMethod = LinkMovementMethod.getInstance()
            // Clearing the text first means a repeated bind does not add the links a second time.
            text = ""
            append("请阅读并同意")
            append(LinkTextUtil.createLink(activity, extra, "《用户协议》", LinkConfig.userAgreementLink))
            append("和")
            append(LinkTextUtil.createLink(activity, extra, "《隐私政策》", LinkConfig.privacyPolicyLink))
        }
        agreementBinding.btnAgree.setOnClickListener {
            // agreed is set before action runs, so action reads true; disagree resets it to false
            // after an earlier agree.
            state.agreed = true
            dialog.dismiss()
            action()
        }
        agreementBinding.btnDisagree.setOnClickListener {
            state.agreed = false
            dialog.dismiss()
        }
    }
}
