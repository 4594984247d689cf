// Stand-in for the com.rainy.dialog library: a DialogFragment built on a data binding layout, and its builder.
package com.rainy.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows [layoutId] (a binding layout) in a dialog. The binding follows the view's lifecycle and
 * is handed with the dialog to [onBind]. When started, the window gets [gravity], a width of
 * [widthRatio] of the screen width, a height of [heightRatio] of the screen height (0 = wrap),
 * [animStyle] (0 = none) and [dimAmount]. A cancel (back key or outside touch) calls [onCancel].
 */
open class CommonBindDialog<B : ViewDataBinding> : DialogFragment() {

    var layoutId: Int = 0

    var onBind: ((B, Dialog) -> Unit)? = null

    var onCancel: (() -> Unit)? = null

    /** Back key cancels. DialogFragment's own setCancelable(boolean) keeps its JVM name. */
    var cancelable: Boolean = true
        @JvmName("getDialogCancelable") get
        @JvmName("setDialogCancelable") set(value) {
            field = value
            setCancelable(value)
        }

    var canceledOnTouchOutside: Boolean = true
        set(value) {
            field = value
            dialog?.setCanceledOnTouchOutside(value)
        }

    var gravity: Int = Gravity.CENTER

    var widthRatio: Float = 1f

    var heightRatio: Float = 0f

    var animStyle: Int = 0

    var dimAmount: Float = 0.5f

    private var binding: B? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(cancelable)
        if (layoutId == 0) {
            // Re-created by the system without its builder settings: nothing to show.
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (layoutId == 0) {
            return null
        }
        val b = DataBindingUtil.inflate<B>(inflater, layoutId, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.lifecycleOwner = viewLifecycleOwner
        val d = dialog ?: return
        onBind?.invoke(b, d)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        val metrics = resources.displayMetrics
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(gravity)
        val width = if (widthRatio > 0f) (metrics.widthPixels * widthRatio).toInt() else WindowManager.LayoutParams.WRAP_CONTENT
        val height = if (heightRatio > 0f) (metrics.heightPixels * heightRatio).toInt() else WindowManager.LayoutParams.WRAP_CONTENT
        window.setLayout(width, height)
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle)
        }
        window.setDimAmount(dimAmount)
        if (dimAmount > 0f) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /** A dialog that was never shown has nothing to dismiss. */
    override fun dismissAllowingStateLoss() {
        @Suppress("DEPRECATION")
        if (fragmentManager != null) super.dismissAllowingStateLoss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Shows the dialog in the fragment's child fragment manager. */
    fun show(fragment: Fragment) {
        show(fragment.childFragmentManager, javaClass.simpleName)
    }

    /** Shows the dialog in the activity's fragment manager. */
    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager, javaClass.simpleName)
    }
}

/** Builds a [CommonBindDialog] configured by [block]; call show(…) on the result. */
fun <B : ViewDataBinding> bindDialog(block: CommonBindDialog<B>.() -> Unit): CommonBindDialog<B> =
    CommonBindDialog<B>().apply(block)
