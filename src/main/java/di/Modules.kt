/*
 * Sets up the Koin modules. netModule builds one Retrofit on LinkConfig's base URL, creates both
 * API services from it, and adds a RawHttpClient with 10-second timeouts. Both clients share the
 * header interceptor. commonModule provides Moshi and the view models.
 */
package di

import app.di.RawHttpClient
import app.net.RetrofitClient
import com.welsalia.common.module.mine.accountsetting.AccountSettingViewModel
import com.welsalia.common.module.mine.feedback.FeedbackViewModel
import com.welsalia.common.module.web.WebPageViewModel
import com.welsalia.common.module.wechatlogin.WeChatLoginViewModel
import com.welsalia.common.net.AhzyApi
import constant.LinkConfig
import http.HttpService
import http.RequestHeaders
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Adds the global [RequestHeaders] to every request; a header the request already sets wins.
 */
private val requestHeadersInterceptor = Interceptor { chain ->
    val request = chain.request()
    val builder = request.newBuilder()
    // RequestHeaders.headers is read again on every request, so a change to it applies to the next
    // call.
    RequestHeaders.headers.forEach { (k, v) ->
        if (request.header(k) == null) builder.header(k, v)
    }
    chain.proceed(builder.build())
}

val appModule = module {}

val commonModule = module {
    single { RetrofitClient.moshi }
    viewModel { FeedbackViewModel(get(), get()) }
    viewModel { WebPageViewModel(get(), get()) }
    viewModel { AccountSettingViewModel(get()) }
    // The second argument comes from the parameters passed when the view model is requested.
    viewModel { p -> WeChatLoginViewModel(get(), p.get()) }
}

val netModule = module {
    single {
        RetrofitClient.createRetrofit(object : RetrofitClient() {
            override fun configureClient(builder: OkHttpClient.Builder) {
                builder.addInterceptor(requestHeadersInterceptor)
            }
        }, LinkConfig.baseUrl + "/")
    }
    single { get<Retrofit>().create(AhzyApi::class.java) }
    single { get<Retrofit>().create(HttpService::class.java) }
    single {
        RawHttpClient(
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(requestHeadersInterceptor)
                .build()
        )
    }
}
