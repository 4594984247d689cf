/*
 * Called with an uncaught exception, it first tries to write a log file into CrashManager's crash
 * directory, where uploadLogs later finds it, and then always calls the configured CrashCallback.
 */
package crash

import com.welsalia.statistics.data.DeviceInfo
import log.Logger
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes an uncaught exception to `filesDir/crash/crash_<ms>.log` (time, thread, DeviceInfo,
 * stack trace), then hands it to the configured callback.
 */
class CrashListener(private val config: CrashConfig) {

    fun onCrash(t: Thread, e: Throwable) {
        // A failed log write is caught and only logged, so the callback below still runs.
        runCatching { writeLog(t, e) }.onFailure {
            Logger.error("write crash log error: ${it.message}")
        }
        config.callback.onCrash(t, e)
    }

    private fun writeLog(t: Thread, e: Throwable) {
        // If CrashManager.application was never set, no file is written.
        val app = CrashManager.application ?: return
        val now = System.currentTimeMillis()
        val dir = CrashManager.crashDir(app)
        if (!dir.exists()) dir.mkdirs()
        val stack = StringWriter().also { e.printStackTrace(PrintWriter(it)) }.toString()
        val text = buildString {
            append("time: ").append(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date(now))).append('\n')
            append("thread: ").append(t.name).append('\n')
            append("device: ").append(DeviceInfo()).append('\n')
            append('\n').append(stack)
        }
        File(dir, "crash_$now.log").writeText(text)
    }
}
