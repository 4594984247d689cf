package app.handlers

import android.app.Activity
import app.monitor.AppStateMonitor

class DelayedPauseTask(
    @JvmField val owner: ActivityLifecycleTracker,
    @JvmField val activity: Activity,
) : Runnable {
    override fun run() {
        // Runs 500 ms after a pause; only a pause with no resume since then ends the foreground
        // session.
        if (owner.paused && owner.started) {
            owner.started = false
            // The tracker is always the monitor's own; record on the monitor when the app went to the background.
            (owner as AppStateMonitor.ForegroundTracker).monitor.backgroundTime = System.currentTimeMillis()
        } else {
            owner.onForeground(activity)
        }
    }
}
