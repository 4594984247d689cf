package dialog

/**
 * Texts and actions of the ahzy_dialog_common_confirm dialog.
 */
open class ConfirmDialogModel(
    val title: String,
    val content: String,
    val negativeText: String,
    val positiveText: String,
) {
    open fun onClickPositive() {}

    open fun onClickNegative() {}
}
