package app.json;

import g8.j_2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import v3.a0_2;
import v3.t_2;

public class RequestBodyConverter<T> implements j_2 {
    public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    public final t_2<T> adapter;

    public RequestBodyConverter(t_2<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object a(Object value) {
        // The whole value is written into memory before the body is created.
        Buffer buffer = new Buffer();
        a0_2 jsonWriter = new a0_2(buffer);
        // The cast is unchecked, so a value of the wrong type fails later, not here.
        adapter.f(jsonWriter, (T) value);
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
