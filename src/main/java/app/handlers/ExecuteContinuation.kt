/*
 * Runs block in the receiver scope and returns its result unchanged.
 */
package app.handlers

import kotlinx.coroutines.CoroutineScope

suspend fun <T> CoroutineScope.times(
    block: suspend CoroutineScope.() -> T,
): T {
    return block()
}
