/*
 * Base for OkHttp callbacks that parse a successful reply into the subclass's declared type with
 * one shared Gson. onResponse reads and closes the body on OkHttp's thread, then posts onSuccess
 * to the main thread. A non-2xx code, a read or parse failure, or a network error ends instead in
 * ResponseCallback's onFailure(Call, Exception), also on the main thread.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import callback.ResponseCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback that parses a 2xx reply with Gson into T (the type argument a subclass gives)
 * and reports onSuccess / onFailure on the main thread.
 */
public abstract class ApiCallback<T> extends ResponseCallback<T> implements Callback {
    private static final Gson GSON = new Gson();

    public final RequestConfig requestConfig;

    public ApiCallback(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    /**
     * T as declared by the subclass, e.g. PublicData for {@code extends ApiCallback<PublicData>}.
     */
    private Type resultType() {
        // Walks up from the runtime class, so a deeper subclass still finds the argument given to
        // ApiCallback.
        Class<?> cls = getClass();
        while (cls != null && cls != Object.class) {
            Type sup = cls.getGenericSuperclass();
            if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == ApiCallback.class) {
                return ((ParameterizedType) sup).getActualTypeArguments()[0];
            }
            cls = cls.getSuperclass();
        }
        // With no match, Gson gets Object as the target.
        return Object.class;
    }

    private static void postMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public Object parseResponse(Response response) {
        ResponseBody body = response.body();
        // Without a body the result is null, and onSuccess receives null.
        if (body == null) {
            return null;
        }
        try {
            return GSON.fromJson(body.string(), resultType());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        try {
            if (!response.isSuccessful()) {
                onFailure(call, new IOException("HTTP " + response.code()));
                return;
            }
            final Object parsed;
            try {
                parsed = parseResponse(response);
            } catch (RuntimeException e) {
                // Gson parse errors arrive here too. The wrapped cause is reported when it is an
                // Exception; otherwise the exception itself is reported.
                final Exception cause = e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                postMain(() -> onFailure(call, cause));
                return;
            }
            postMain(() -> onSuccess(parsed));
        } finally {
            // The body is already read into parsed, so the posted callback does not need the
            // response to stay open.
            response.close();
        }
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // The cast selects ResponseCallback.onFailure(Call, Exception); without it this recurses.
        postMain(() -> onFailure(call, (Exception) e));
    }
}
