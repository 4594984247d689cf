/*
 * Stores values in a private SharedPreferences file named after the app's package, one key per
 * call.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

val Context.prefs: SharedPreferences
    get() {
        return getSharedPreferences(packageName, Context.MODE_PRIVATE)
    }

fun Context.putPref(key: String?, value: Any) {
    prefs.edit().apply {
        // A value of any other type matches no branch, so apply then writes nothing new; apply
        // saves asynchronously.
        when (value) {
            is Int -> {
                putInt(key, value)
            }

            is String -> {
                putString(key, value)
            }

            is Long -> {
                putLong(key, value)
            }

            is Boolean -> {
                putBoolean(key, value)
            }

            is Float -> {
                putFloat(key, value)
            }

            is Set<*> -> {
                @Suppress("UNCHECKED_CAST")
                putStringSet(key, value as Set<String>)
            }
        }
    }.apply()
}
