package ahzy.lib

import android.app.Application
import crash.ActivityStackCallbacks
import log.Logger

/**
 * Runs after the crash log is written: finishes every activity on the stack, newest first.
 */
class CrashCallback(private val app: Application) {
    fun onCrash(t: Thread, e: Throwable) {
        Logger.error("app crashed in ${t.name}: $e (${app.packageName})")
        ActivityStackCallbacks.activities.asReversed().forEach {
            runCatching { if (!it.isFinishing) it.finish() }
        }
    }
}
