package stats

import ahzy.lib.StatisticsSyncJob
import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import lib.CommonLib
import kotlin.coroutines.Continuation

/**
 * Launch statistics, started by MainActivity through `BuildersKt.launch`: records the "launch"
 * action (hot or cold), then syncs the statistics; a failed sync is dropped.
 */
class StartupTask(
    @JvmField val activity: Activity,
    @JvmField val hotLaunch: Boolean,
    @Suppress("unused") cont: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        CommonLib.addAction("launch") {
            put("hot", hotLaunch)
        }
        runCatching { StatisticsSyncJob().run() }
    }
}
