package com.welsalia.base.net.convert

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import event.ResponseExceptionEvent
import okhttp3.ResponseBody
import okio.Buffer
import org.greenrobot.eventbus.EventBus
import response.ResponseError
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.Type

/**
 * Unwraps the server envelope `{"code":200,"msg":"success","data":<payload>}` and adapts
 * `data` to the declared return type. A code other than 200 posts a [ResponseExceptionEvent]
 * and fails the call with an [IOException]. [ResponseBody] returns are left to Retrofit.
 */
class EnvelopeConverterFactory(private val moshi: Moshi) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (type == ResponseBody::class.java) return null
        val qualifiers = annotations.filterTo(LinkedHashSet()) {
            it.annotationClass.java.isAnnotationPresent(JsonQualifier::class.java)
        }
        val adapter: JsonAdapter<Any?> = moshi.adapter(type, qualifiers)
        return Converter<ResponseBody, Any?> { body -> body.use { unwrap(it.string(), type, adapter) } }
    }

    private fun unwrap(text: String, type: Type, adapter: JsonAdapter<Any?>): Any? {
        val reader = JsonReader.of(Buffer().writeUtf8(text))
        // Not an object: no envelope, the whole body is the payload.
        if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) return adapter.fromJson(text)
        var code: Int? = null
        var msg: String? = null
        var data: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "code" -> code = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<Int>() else reader.nextInt()
                "msg" -> msg = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<String>() else reader.nextString()
                "data" -> data = reader.nextSource().use { it.readUtf8() }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // An object without "code" is not an envelope either.
        if (code == null) return adapter.fromJson(text)
        if (code != 200) {
            EventBus.getDefault().post(ResponseExceptionEvent(ResponseError(code, msg)))
            throw IOException(msg ?: "response code $code")
        }
        val value = if (data == null || data == "null") null else adapter.fromJson(data)
        // A declared `Any` with a null payload gets Unit: Retrofit refuses null for non-null returns.
        return value ?: if (type == Any::class.java) Unit else null
    }
}
