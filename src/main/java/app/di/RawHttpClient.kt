/*
 * Wraps an injected OkHttpClient in three suspend calls: a GET with query parameters, a form POST
 * and a POST with a prebuilt body. Each builds a request, attaches the given headers and runs it
 * blocking on Dispatchers.IO. It returns the response whatever its status, and a network failure
 * surfaces as the IOException that execute throws.
 */
package app.di

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Plain OkHttp requests for callers that read the raw reply (the store-advertising plugin).
 * Every call runs on [Dispatchers.IO]; the caller reads and closes the returned response.
 */
class RawHttpClient(private val client: OkHttpClient) {

    suspend fun get(url: String, params: Map<String, String>, headers: Map<String, String>): Response =
        withContext(Dispatchers.IO) {
            val httpUrl = url.toHttpUrl().newBuilder().apply {
                // addQueryParameter percent-encodes each pair and appends it after any query the
                // url already has.
                params.forEach { (k, v) -> addQueryParameter(k, v) }
            }.build()
            client.newCall(Request.Builder().url(httpUrl).withHeaders(headers).get().build()).execute()
        }

    suspend fun postForm(url: String, params: Map<String, String>, headers: Map<String, String>): Response =
        withContext(Dispatchers.IO) {
            val form = FormBody.Builder().apply {
                // FormBody url-encodes each key and value.
                params.forEach { (k, v) -> add(k, v) }
            }.build()
            client.newCall(Request.Builder().url(url).withHeaders(headers).post(form).build()).execute()
        }

    suspend fun postJson(url: String, body: RequestBody, headers: Map<String, String>): Response =
        withContext(Dispatchers.IO) {
            // The body's own media type becomes the Content-Type.
            client.newCall(Request.Builder().url(url).withHeaders(headers).post(body).build()).execute()
        }

    private fun Request.Builder.withHeaders(headers: Map<String, String>): Request.Builder = apply {
        // header() replaces any same-named header set earlier on the builder instead of adding a
        // second one.
        headers.forEach { (k, v) -> header(k, v) }
    }
}
