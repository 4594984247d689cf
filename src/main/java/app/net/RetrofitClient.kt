package app.net

import app.json.ObjectAdapter
import com.welsalia.base.net.convert.CustomizeJsonAdapters
import g8.g_2
import g8.n_2
import g8.z_2
import java.lang.reflect.ParameterizedType
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import v3.c_2
import v3.d0_2
import v3.d_2
import v3.e_2
import v3.g0_2
import v3.h0_2
import v3.k0_2
import v3.o_2
import v3.t_2
import v3.y_2

open class RetrofitClient {

    /**
     * Runs after the 10-second defaults are set, so timeouts set here win.
     */
    open fun configureClient(builder: OkHttpClient.Builder) {
    }

    /**
     * Runs after the base URL and client are set; either may be replaced here.
     */
    open fun configureRetrofit(builder: g8.h0_2.b_2) {
    }

    companion object {
        /**
         * Moshi
         */
        @JvmField
        val moshi: h0_2

        /**
         * These factories are registered before the annotated-method adapter, which is added last.
         */
        init {
            val moshiBuilder = h0_2.a_2()
            moshiBuilder.a(ObjectAdapter.FACTORY)
            moshiBuilder.a(y3.b_2())
            moshiBuilder.a(g0_2(w3.b_2()))

            // Collects the @ToJson / @FromJson methods declared on CustomizeJsonAdapters and its superclasses
            val adapters = CustomizeJsonAdapters()
            val toJsonMethods = ArrayList<v3.a_2.b_2>()
            val fromJsonMethods = ArrayList<v3.a_2.b_2>()
            var adapterClass: Class<*> = CustomizeJsonAdapters::class.java
            // Stops before Object, so Object's methods are never scanned.
            while (adapterClass != Any::class.java) {
                for (method in adapterClass.declaredMethods) {
                    if (method.isAnnotationPresent(k0_2::class.java)) {
                        // Lets private annotated methods be invoked later.
                        method.isAccessible = true
                        val returnType = method.genericReturnType
                        val parameterTypes = method.genericParameterTypes
                        val parameterAnnotations = method.parameterAnnotations
                        // Writer form: first parameter d0_2, void return, at least two parameters,
                        // and every parameter after the second a parameterized t_2.
                        var writerSignature = parameterTypes.size >= 2 &&
                            parameterTypes[0] == d0_2::class.java && returnType == Void.TYPE
                        if (writerSignature) {
                            for (i in 2 until parameterTypes.size) {
                                val type = parameterTypes[i]
                                if (type !is ParameterizedType || type.rawType != t_2::class.java) {
                                    writerSignature = false
                                    break
                                }
                            }
                        }
                        // For example, (d0_2, Foo) returning void takes this branch, and (Foo)
                        // returning String takes the other.
                        val toJsonMethod: v3.a_2.b_2 = if (writerSignature) {
                            v3.b_2(
                                parameterTypes[1],
                                x3.b_2.g(parameterAnnotations[1]),
                                adapters,
                                method,
                                parameterTypes.size
                            )
                        } else {
                            // Any other shape, such as two parameters with a non-void return or
                            // one parameter returning void, fails initialization.
                            if (parameterTypes.size != 1 || returnType == Void.TYPE) {
                                throw IllegalArgumentException(
                                    "Unexpected signature for " + method +
                                        ".\n@ToJson method signatures may have one of the following structures:\n    <any access modifier> void toJson(JsonWriter writer, T value) throws <any>;\n    <any access modifier> void toJson(JsonWriter writer, T value, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n    <any access modifier> R toJson(T value) throws <any>;\n"
                                )
                            }
                            val returnTypeAnnotations = x3.b_2.g(method.annotations)
                            val qualifierAnnotations = x3.b_2.g(parameterAnnotations[0])
                            val nullable = x3.b_2.e(parameterAnnotations[0])
                            c_2(
                                parameterTypes[0],
                                qualifierAnnotations,
                                adapters,
                                method,
                                parameterTypes.size,
                                nullable,
                                parameterTypes,
                                returnType,
                                qualifierAnnotations,
                                returnTypeAnnotations
                            )
                        }
                        // A second method with the same a and b as one already collected fails
                        // initialization.
                        val conflicting = v3.a_2.b(toJsonMethods, toJsonMethod.a, toJsonMethod.b)
                        if (conflicting != null) {
                            throw IllegalArgumentException(
                                "Conflicting @ToJson methods:\n    " + conflicting.d + "\n    " + toJsonMethod.d
                            )
                        }
                        toJsonMethods.add(toJsonMethod)
                    }
                    if (method.isAnnotationPresent(o_2::class.java)) {
                        method.isAccessible = true
                        val returnType = method.genericReturnType
                        val returnTypeAnnotations = x3.b_2.g(method.annotations)
                        val parameterTypes = method.genericParameterTypes
                        val parameterAnnotations = method.parameterAnnotations
                        // Reader form: first parameter y_2, a non-void return, and every later
                        // parameter a parameterized t_2.
                        var readerSignature = parameterTypes.size >= 1 &&
                            parameterTypes[0] == y_2::class.java && returnType != Void.TYPE
                        if (readerSignature) {
                            for (i in 1 until parameterTypes.size) {
                                val type = parameterTypes[i]
                                if (type !is ParameterizedType || type.rawType != t_2::class.java) {
                                    readerSignature = false
                                    break
                                }
                            }
                        }
                        val fromJsonMethod: v3.a_2.b_2 = if (readerSignature) {
                            d_2(returnType, returnTypeAnnotations, adapters, method, parameterTypes.size)
                        } else {
                            // Only one-parameter methods with a non-void return get past this
                            // check.
                            if (parameterTypes.size != 1 || returnType == Void.TYPE) {
                                throw IllegalArgumentException(
                                    "Unexpected signature for " + method +
                                        ".\n@FromJson method signatures may have one of the following structures:\n    <any access modifier> R fromJson(JsonReader jsonReader) throws <any>;\n    <any access modifier> R fromJson(JsonReader jsonReader, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n    <any access modifier> R fromJson(T value) throws <any>;\n"
                                )
                            }
                            val qualifierAnnotations = x3.b_2.g(parameterAnnotations[0])
                            val nullable = x3.b_2.e(parameterAnnotations[0])
                            e_2(
                                returnType,
                                returnTypeAnnotations,
                                adapters,
                                method,
                                parameterTypes.size,
                                nullable,
                                parameterTypes,
                                returnType,
                                qualifierAnnotations,
                                returnTypeAnnotations
                            )
                        }
                        // Duplicates are checked only within the @FromJson list, not against
                        // @ToJson methods.
                        val conflicting = v3.a_2.b(fromJsonMethods, fromJsonMethod.a, fromJsonMethod.b)
                        if (conflicting != null) {
                            throw IllegalArgumentException(
                                "Conflicting @FromJson methods:\n    " + conflicting.d + "\n    " + fromJsonMethod.d
                            )
                        }
                        fromJsonMethods.add(fromJsonMethod)
                    }
                }
                adapterClass = adapterClass.superclass
            }
            // An adapter class with no annotated methods is an error, not a no-op.
            if (toJsonMethods.isEmpty() && fromJsonMethods.isEmpty()) {
                throw IllegalArgumentException(
                    "Expected at least one @ToJson or @FromJson method on " + CustomizeJsonAdapters::class.java.name
                )
            }
            moshiBuilder.a(v3.a_2(toJsonMethods, fromJsonMethods))
            // Any exception above surfaces as ExceptionInInitializerError on first use, and later
            // uses of the class fail too.
            moshi = h0_2(moshiBuilder)
        }

        /**
         * 初始化 [Retrofit]
         */
        @Suppress("UNCHECKED_CAST")
        fun createRetrofit(client: RetrofitClient, baseUrl: String): g8.h0_2 {
            val retrofitBuilder = g8.h0_2.b_2()
            val url = baseUrl.toHttpUrl()
            Objects.requireNonNull(url, "baseUrl == null")
            val pathSegments = url.pathSegments
            if ("" != pathSegments[pathSegments.size - 1]) {
                throw IllegalArgumentException("baseUrl must end in /: $url")
            }
            retrofitBuilder.c = url

            val clientBuilder = OkHttpClient.Builder()
            // Each timeout is 10 seconds; configureClient may override them.
            clientBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS)
            clientBuilder.readTimeout(10000, TimeUnit.MILLISECONDS)
            clientBuilder.writeTimeout(10000, TimeUnit.MILLISECONDS)

            client.configureClient(clientBuilder)
            val okHttpClient = clientBuilder.build()
            Objects.requireNonNull(okHttpClient, "factory == null")
            retrofitBuilder.b = okHttpClient

            // This may replace c or b, so c is checked again below, and a null b falls back to a
            // new OkHttpClient.
            client.configureRetrofit(retrofitBuilder)

            /////////////////////
            //内容为 Retrofit retrofit = builder.build();
            /////////////////////
            if (retrofitBuilder.c == null) {
                throw IllegalStateException("Base URL required.")
            } else {
                val callFactory: Call.Factory = retrofitBuilder.b ?: OkHttpClient()
                val platform = retrofitBuilder.a
                val callbackExecutor: Executor? = platform.a()
                // Copied, so the builder's list is not changed; its factories stay ahead of the
                // defaults appended here.
                val callAdapterFactories: MutableList<g8.c_2.a_2> = ArrayList(retrofitBuilder.e)
                val defaultCallAdapterFactory = n_2(callbackExecutor)
                // When set, g_2.a goes before the default call adapter factory, and z_2.a goes
                // after all converter factories.
                val hasJava8Types = platform.a
                callAdapterFactories.addAll(
                    if (hasJava8Types) {
                        Arrays.asList<g8.c_2.a_2>(g_2.a, defaultCallAdapterFactory)
                    } else {
                        Collections.singletonList<g8.c_2.a_2>(defaultCallAdapterFactory)
                    }
                )
                val builderConverterFactories = retrofitBuilder.d
                // Exact capacity: one fixed entry, the builder's entries, and one more when
                // hasJava8Types is set. For example, two builder factories with the flag set give
                // 4.
                val converterFactories = ArrayList<Any>(
                    builderConverterFactories.size + 1 + (if (hasJava8Types) 1 else 0)
                )
                // g8.a_2 always comes first, ahead of the builder's converters.
                converterFactories.add(g8.a_2())
                converterFactories.addAll(builderConverterFactories)
                converterFactories.addAll(
                    if (hasJava8Types) Collections.singletonList(z_2.a) else Collections.emptyList()
                )
                // Both lists are unmodifiable views over fresh copies, so later edits to the
                // builder do not reach the result.
                return g8.h0_2(
                    callFactory,
                    retrofitBuilder.c,
                    Collections.unmodifiableList(converterFactories) as List<Nothing>,
                    Collections.unmodifiableList(callAdapterFactories)
                )
            }
        }
    }
}
