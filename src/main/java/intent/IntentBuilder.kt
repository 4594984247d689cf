package intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Collects extras and flags, then starts an activity from [context]. From an Activity with a
 * [requestCode] of 0 or more the start asks for a result; from any other context the activity
 * opens in a new task.
 */
class IntentBuilder(private val context: Context) {
    var requestCode = -1
    var flags = 0

    private val extras = Bundle()

    fun putExtra(key: String, value: Boolean): IntentBuilder {
        extras.putBoolean(key, value)
        return this
    }

    fun putExtras(key: String, value: List<String>): IntentBuilder {
        extras.putStringArrayList(key, ArrayList(value))
        return this
    }

    fun startActivity(cls: Class<*>, options: Bundle?) {
        val intent = Intent(context, cls)
        intent.putExtras(extras)
        intent.addFlags(flags)
        if (context is Activity) {
            if (requestCode >= 0) {
                context.startActivityForResult(intent, requestCode, options)
            } else {
                context.startActivity(intent, options)
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent, options)
        }
    }
}
