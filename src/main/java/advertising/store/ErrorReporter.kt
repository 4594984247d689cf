/*
 * Rebuilds a failed store-event upload from its saved JSON and resends it through the plugin as a
 * retry, with the app's current channel.
 */
package advertising.store

import android.app.Application
import app.retry.RetryHandler
import lib.CommonLib
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

/**
 * Resends a store event saved by [StoreAdvertisingPlugin.uploadAction]: the saved JSON holds the
 * event data plus `error_type`, `error_userid` and `error_userid_type`.
 */
class ErrorReporter(private val plugin: StoreAdvertisingPlugin) : RetryHandler {
    override suspend fun retry(json: String): Boolean {
        val o = JSONObject(json)
        // A missing error_type reads as an empty string.
        val cvType = o.optString("error_type")
        val userIdType = o.optString("error_userid_type")
        // A missing or JSON-null user id goes back as a real null, not as a string.
        val userId = if (o.isNull("error_userid")) null else o.optString("error_userid")
        val data = LinkedHashMap<String, Any>()
        // Every other non-null key is event data. When no keys are left, data.ifEmpty passes null.
        o.keys().forEach { k ->
            if (k !in RESERVED && !o.isNull(k)) data[k] = o.get(k)
        }
        val app = KoinJavaComponent.get<Application>(Application::class.java)
        return plugin.uploadAction(
            CommonLib.getChannel(app),
            userIdType,
            userId,
            cvType,
            data.ifEmpty { null },
            isRetry = true
        )
    }

    private companion object {
        val RESERVED = setOf("error_type", "error_userid", "error_userid_type")
    }
}
