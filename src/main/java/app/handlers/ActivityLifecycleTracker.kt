/*
 * Turns activity resume and pause callbacks into foreground and background reports. A resume while
 * not started reports onForeground. Each pause posts a DelayedPauseTask 500 ms later, and a resume
 * before then removes it. The task reads the shared started and paused flags to choose between
 * onBackground and onForeground.
 */
package app.handlers

import android.app.Activity
import android.os.Handler
import androidx.annotation.CallSuper
import app.lifecycle.ActivityLifecycleWatcher

abstract class ActivityLifecycleTracker : ActivityLifecycleWatcher() {
    @JvmField val handler: Handler = Handler()
    @JvmField var started: Boolean = false
    @JvmField var paused: Boolean = true
    @JvmField var currentActivity: Activity? = null
    @JvmField var pendingTask: DelayedPauseTask? = null

    abstract fun onForeground(activity: Activity)

    /**
     * The app went to the background: the pause of [activity] was not followed by a resume within
     * 500 ms.
     */
    open fun onBackground(activity: Activity) {}

    @CallSuper
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        if (!started) {
            onForeground(activity)
        }
        paused = false
        started = true
        // Removing the pending task keeps a quick pause then resume from being reported as
        // background.
        pendingTask?.let { handler.removeCallbacks(it) }
    }

    @CallSuper
    final override fun onActivityPaused(activity: Activity) {
        paused = true
        // Only the latest pause keeps a task posted; the earlier one is removed first.
        pendingTask?.let { handler.removeCallbacks(it) }
        handler.postDelayed(DelayedPauseTask(this, activity).also { pendingTask = it }, 500)
    }
}
