package log

import android.util.Log

/**
 * The one logger of the app; every line goes to android.util.Log under one tag.
 */
object Logger {
    private const val TAG = "Logger"

    @JvmStatic
    fun debug(msg: String?) {
        Log.d(TAG, msg ?: "null")
    }

    @JvmStatic
    fun info(msg: String?) {
        Log.i(TAG, msg ?: "null")
    }

    @JvmStatic
    fun log(msg: String?) {
        Log.v(TAG, msg ?: "null")
    }

    @JvmStatic
    fun error(msg: String?) {
        Log.e(TAG, msg ?: "null")
    }
}
