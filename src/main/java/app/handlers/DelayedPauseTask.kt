/*
 * Runs after a tracker pause. If the tracker is still paused and started, it clears started and
 * reports background; otherwise it reports foreground.
 */
package app.handlers

import android.app.Activity

class DelayedPauseTask(
    @JvmField val owner: ActivityLifecycleTracker,
    @JvmField val activity: Activity,
) : Runnable {
    override fun run() {
        if (owner.paused && owner.started) {
            owner.started = false
            owner.onBackground(activity)
        } else {
            owner.onForeground(activity)
        }
    }
}
