package listener

/**
 * Extra adapter binding: the footer tap calls [retry].
 */
interface ItemBindingExtra {
    fun retry()

    fun onClick() = retry()
}
