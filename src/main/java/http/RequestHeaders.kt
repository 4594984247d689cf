package http

import java.util.concurrent.ConcurrentHashMap

/**
 * Headers sent with every request of the app's HTTP clients (e.g. Authorization).
 */
object RequestHeaders {
    @JvmField
    val headers: MutableMap<String, String> = ConcurrentHashMap()
}
