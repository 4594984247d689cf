package coroutine

import kotlinx.coroutines.CoroutineScope
import lib.CommonLib
import task.StoreDeviceInfo
import tracker.StatsTracker
import kotlin.coroutines.Continuation

/**
 * Coroutine body Java launches for the mine tab: an update check reported to a
 * [StatsTracker.UpdateListener], or a [StoreDeviceInfo] run.
 */
class CoroutineBlock(
    private val payload: Any,
    @Suppress("UNUSED_PARAMETER") cont: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (payload) {
            is StatsTracker.UpdateListener -> {
                // Any failure of the check counts as "no new version".
                val available = runCatching { CommonLib.isNeedTipUpdate() == true }.getOrDefault(false)
                payload.onUpdateChecked(available)
            }
            is StoreDeviceInfo -> payload.run()
        }
    }
}
