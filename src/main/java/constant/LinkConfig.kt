package constant

import java.net.URI

/**
 * Server address and the agreement links. The JVM system property `api.url`
 * (scheme://host:port) points the app at another server; while it is set, writes to
 * scheme/host/port are ignored.
 */
object LinkConfig {

    private val override: URI? = System.getProperty("api.url")
        ?.takeIf { it.isNotBlank() }
        ?.let { URI(it.trim()) }

    private fun defaultPort(scheme: String) = if (scheme == "http") 80 else 443

    @JvmStatic
    var scheme: String = override?.scheme ?: "https"
        set(value) {
            if (override == null) field = value
        }

    @JvmStatic
    var host: String = override?.host ?: "api.example"
        set(value) {
            if (override == null) field = value
        }

    @JvmStatic
    var port: Int = override?.let { if (it.port != -1) it.port else defaultPort(it.scheme) } ?: 443
        set(value) {
            if (override == null) field = value
        }

    @JvmStatic
    val baseUrl: String
        get() = "$scheme://$host:$port"

    @JvmStatic
    var privacyPolicyLink: String? = null
        get() = field ?: "$baseUrl/privacy.html"

    @JvmStatic
    var userAgreementLink: String? = null
        get() = field ?: "$baseUrl/agreement.html"
}
