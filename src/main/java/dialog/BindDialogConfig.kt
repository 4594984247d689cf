package dialog

import android.app.Dialog
import android.view.Gravity
import androidx.databinding.ViewDataBinding
import com.rainy.dialog.CommonBindDialog

/**
 * What a bound dialog shows and how: its layout, window settings and the binding step.
 */
abstract class BindDialogConfig<B : ViewDataBinding> {
    abstract val layoutId: Int
    open val cancelable: Boolean = true
    open val canceledOnTouchOutside: Boolean = true
    open val gravity: Int = Gravity.CENTER
    open val widthRatio: Float = 1f

    /** Fills [binding]; [owner] is the dialog fragment (a LifecycleOwner while it is shown). */
    abstract fun onBind(owner: CommonBindDialog<B>, binding: B, dialog: Dialog)

    open fun onCancel() {}
}

/** A CommonBindDialog set up from [config]; show it with show(fragment) or show(activity). */
fun <B : ViewDataBinding> createBindDialog(config: BindDialogConfig<B>): CommonBindDialog<B> {
    val commonDialog = CommonBindDialog<B>()
    commonDialog.layoutId = config.layoutId
    commonDialog.cancelable = config.cancelable
    commonDialog.canceledOnTouchOutside = config.canceledOnTouchOutside
    commonDialog.gravity = config.gravity
    commonDialog.widthRatio = config.widthRatio
    commonDialog.onBind = { binding, dialog -> config.onBind(commonDialog, binding, dialog) }
    commonDialog.onCancel = { config.onCancel() }
    return commonDialog
}
