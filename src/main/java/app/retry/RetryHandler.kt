package app.retry

/**
 * Sends one saved request again; true means it went through and the saved row may go.
 */
interface RetryHandler {
    suspend fun retry(json: String): Boolean
}
