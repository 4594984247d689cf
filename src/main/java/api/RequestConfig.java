/*
 * Describes one JSON POST and sends it on a single shared OkHttpClient with 10-second connect,
 * read and write timeouts. enqueue builds the request, copies every global header onto it and
 * hands the call to the ApiCallback, which receives the outcome asynchronously.
 */
package api;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import http.RequestHeaders;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One JSON POST: the URL and the body, sent asynchronously with OkHttp to an ApiCallback.
 * The app's global RequestHeaders go along.
 */
public class RequestConfig {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    public final String url;
    public final String jsonBody;

    public RequestConfig(String url, String jsonBody) {
        this.url = url;
        this.jsonBody = jsonBody;
    }

    public void enqueue(ApiCallback<?> cb) {
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(jsonBody == null ? "" : jsonBody, JSON));
        for (Map.Entry<String, String> e : RequestHeaders.headers.entrySet()) {
            // header() replaces any earlier value with the same name.
            builder.header(e.getKey(), e.getValue());
        }
        CLIENT.newCall(builder.build()).enqueue(cb);
    }
}
