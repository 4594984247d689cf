/*
 * Declares three abstract hooks for the outcome of an OkHttp call: parseResponse turns a Response
 * into an untyped data object, onSuccess receives such an object, and onFailure receives the
 * failed Call and its exception.
 */
package callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ResponseCallback<T> {
    static {
        // A no-op instance is created when the class is initialized.
        new ResponseCallback() {
            @Override
            public final Object parseResponse(Response response) {
                return null;
            }

            @Override
            public final void onSuccess(Object data) {
            }

            @Override
            public final void onFailure(Call call, Exception e) {
            }
        };
    }

    public abstract void onFailure(Call call, Exception e);

    /**
     * Takes Object rather than T, so the type parameter does not constrain what subclasses receive
     * here.
     */
    public abstract void onSuccess(Object data);

    public abstract Object parseResponse(Response response);
}
