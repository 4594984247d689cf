/*
 * Builds a Retrofit instance for a base URL on an OkHttp client with 10-second connect, read and
 * write timeouts, all sharing one Moshi instance. A subclass customizes the setup through two
 * hooks: configureClient receives the OkHttp builder after the timeouts are set, and
 * configureRetrofit runs after both converter factories are added, just before build.
 */
package app.net

import app.json.ObjectAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.welsalia.base.net.convert.CustomizeJsonAdapters
import com.welsalia.base.net.convert.EnvelopeConverterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

open class RetrofitClient {

    open fun configureClient(builder: OkHttpClient.Builder) {
    }

    open fun configureRetrofit(builder: Retrofit.Builder) {
    }

    companion object {
        /**
         * Moshi
         */
        @JvmField
        val moshi: Moshi = Moshi.Builder()
            .add(ObjectAdapter.FACTORY)
            .add(CustomizeJsonAdapters())
            // The reflective Kotlin factory goes last, after the specific adapters.
            .add(KotlinJsonAdapterFactory())
            .build()

        /**
         * 初始化 [Retrofit]
         */
        fun createRetrofit(client: RetrofitClient, baseUrl: String): Retrofit {
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS)
            clientBuilder.readTimeout(10000, TimeUnit.MILLISECONDS)
            clientBuilder.writeTimeout(10000, TimeUnit.MILLISECONDS)

            // Called before the client is built below, so timeouts or interceptors set here reach
            // it and can override the defaults above.
            client.configureClient(clientBuilder)
            val retrofitBuilder = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                // The envelope converter comes first; it leaves ResponseBody and request bodies to the others.
                .addConverterFactory(EnvelopeConverterFactory(moshi))
                .addConverterFactory(MoshiConverterFactory.create(moshi))
            // Retrofit asks converter factories in the order they were added, so any a subclass
            // adds here only get types both defaults decline.
            client.configureRetrofit(retrofitBuilder)
            return retrofitBuilder.build()
        }
    }
}
