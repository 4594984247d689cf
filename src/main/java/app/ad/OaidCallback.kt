package app.ad

/**
 * Result of an asynchronous OAID request.
 */
interface OaidCallback {
    fun onOaidGetComplete(oaid: String?)

    fun onOaidError()
}
