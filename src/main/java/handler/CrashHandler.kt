package handler

import crash.CrashListener

/**
 * Default uncaught-exception handler: lets the listener log the crash, then passes the exception
 * on to the handler that was installed before.
 */
class CrashHandler : Thread.UncaughtExceptionHandler {
    var listener: CrashListener? = null
    var defaultHandler: Thread.UncaughtExceptionHandler? = null

    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            listener?.onCrash(t, e)
        } catch (ignored: Throwable) {
            // a failing listener must not hide the original crash
        }
        defaultHandler?.uncaughtException(t, e)
    }
}
