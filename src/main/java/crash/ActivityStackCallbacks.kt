package crash

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps every created, not yet destroyed activity in one static list, so a crash can finish them
 * all.
 */
class ActivityStackCallbacks : Application.ActivityLifecycleCallbacks {

    companion object {
        private val stack = ArrayList<Activity>()

        /**
         * A copy of the current stack, oldest first.
         */
        @JvmStatic
        val activities: List<Activity>
            get() = synchronized(stack) { ArrayList(stack) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(stack) {
            if (!stack.contains(activity)) stack.add(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(stack) { stack.remove(activity) }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
