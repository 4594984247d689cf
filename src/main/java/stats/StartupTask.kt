package stats

import ahzy.lib.AddStatisticsJob
import ahzy.lib.StatisticsSyncJob
import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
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
        // Queued here, not through the fire-and-forget CommonLib.addAction, so the sync below
        // always finds the launch action.
        AddStatisticsJob("launch", "launch", null, JSONObject().apply { put("hot", hotLaunch) }, false).run()
        runCatching { StatisticsSyncJob().run() }
    }
}
