/*
 * Runs block in the receiver scope and returns its result unchanged.
 */
package app.handlers

import kotlinx.coroutines.CoroutineScope

suspend fun <T> CoroutineScope.runWithPageState(
    block: suspend CoroutineScope.() -> T,
): T {
    return block()
}
