package app.common

/**
 * A request to build: params go in [body] (query/form/JSON depending on [method] and [secure]),
 * headers in [headers].
 */
class RequestSpec(
    val url: String,
    val method: Method,
    /**
     * A secure POST sends the params as a JSON body; otherwise as a form.
     */
    val secure: Boolean
) {
    enum class Method { GET, POST }

    val body: MutableMap<String, Any> = LinkedHashMap()
    val headers: MutableMap<String, String> = LinkedHashMap()

    /**
     * Value first, then key. A null value is left out.
     */
    fun addParam(value: Any?, key: String) {
        if (value != null) body[key] = value else body.remove(key)
    }

    fun addHeader(key: String, value: String) {
        headers[key] = value
    }
}
