/*
 * Base application that sets up the app at startup and again each time it returns from the
 * background. onCreate starts Koin with the common and network modules, registers itself on the
 * EventBus and runs initLibraries. initLibraries applies cached privacy-policy links and then
 * refreshes them from the server, registers the lifecycle tracker and builds the AutoSize
 * exclusion list. The splash, or else the first resumed activity, leads to afterAgreePolicy: it
 * checks the signing certificate, restores the auth header, installs the crash handler, starts
 * analytics and the ad SDK, fetches ad and event configuration in parallel, and finally runs the
 * caller's block on the main thread. The lifecycle callbacks read and write the instance fields
 * backgroundSince, splashShown and pendingAutoSize.
 */
package ahzy.lib

import ad.AdManager
import ads.AdCallbackHolder
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView
import androidx.annotation.CallSuper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.handlers.ActivityLifecycleTracker
import base.BaseApplication
import com.welsalia.common.data.bean.PrivacyPolicyLink
import com.welsalia.common.data.bean.PrivacyPolicyLinkResp
import com.welsalia.common.data.bean.StoreType
import com.welsalia.common.databinding.AhzyDialogResponseExceptionBinding
import com.welsalia.common.module.AhzySplashActivity
import com.welsalia.common.net.AhzyApi
import com.welsalia.guanjianfc.NFCApplication
import com.welsalia.guanjianfc.R
import com.welsalia.guanjianfc.activity.WelcomActivity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.app.security.check.SignatureChecker
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity
import com.rainy.dialog.bindDialog
import com.squareup.moshi.Moshi
import com.ss.android.downloadlib.activity.JumpKllkActivity
import com.ss.android.downloadlib.activity.TTDelegateActivity
import com.ss.android.downloadlib.addownload.compliance.AppDetailInfoActivity
import com.ss.android.downloadlib.addownload.compliance.AppPrivacyPolicyActivity
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity
import com.umeng.commonsdk.UMConfigure
import com.umeng.umcrash.UMCrash
import constant.LinkConfig
import crash.ActivityStackCallbacks
import crash.CrashConfig
import crash.CrashListener
import crash.CrashManager
import di.commonModule
import di.netModule
import event.ResponseExceptionEvent
import handler.CrashHandler
import intent.IntentBuilder
import app.device.DeviceUtils
import http.HttpService
import http.RequestHeaders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.java.KoinJavaComponent
import app.prefs.prefs
import app.prefs.putPref
import app.common.AuditManager
import lib.CommonLib
import log.Logger
import statistics.StatisticsManager
import user.UserStore
import util.getChannel
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

abstract class AhzyApplication : BaseApplication(), AppConfig {
    /**
     * Supplied by subclasses; this class calls it several times in initLibraries and before
     * starting a hot-launch splash.
     */
    abstract fun prepareLaunch()

    /**
     * Wall-clock milliseconds of the last move to background. It stays 0 until the first
     * onBackground.
     */
    var backgroundSince = 0L
    /**
     * Set by the first resumed activity and never reset here, so a resume triggers
     * afterAgreePolicy at most once per process.
     */
    var splashShown = false
    /**
     * Becomes true when an activity excluded from AutoSize stops. The next adapted activity that
     * resumes re-applies density and clears the flag.
     */
    var pendingAutoSize = false

    /**
     * Resolved from Koin on first read, so it must not be read before startKoin in onCreate has
     * run.
     */
    val apiLazy: Lazy<AhzyApi> = lazy {
        inject<AhzyApi>().value
    }

    /**
     * When false, onForeground never starts the hot-launch splash.
     */
    var splashEnabled = true

    /**
     * Compared by class name with the activity coming to the foreground; a match suppresses the
     * hot-launch splash.
     */
    val splashExcludedActivities = arrayOf(
        "com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity",
    )

    /**
     * Keys are added elsewhere. Each return to the foreground sets every existing value to true
     * and adds no keys.
     */
    val activityFlags: Lazy<MutableMap<String, Boolean>> = lazy { mutableMapOf() }

    /**
     * Registered in initLibraries. Its currentActivity is also what showResponseException uses to
     * host the dialog.
     */
    val activityCallbacks = object : ActivityLifecycleTracker() {

        // The hot-launch splash measures the time spent in the background from here.
        override fun onBackground(activity: Activity) {
            backgroundSince = System.currentTimeMillis()
        }

        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            // The first activity to resume sets splashShown: a splash runs the start itself, and
            // any other activity calls afterAgreePolicy with an empty block, so it runs once.
            if (!splashShown) {
                if (activity is AhzySplashActivity) {
                    splashShown = true
                } else {
                    splashShown = true
                    afterAgreePolicy {}
                }
            }
            // Runs only when the resumed activity is adapted and an excluded activity stopped
            // before it. Per-activity adapt info is used when present, otherwise the global
            // density.
            if (!AutoSizeConfig.getInstance().externalAdaptManager.isCancelAdapt(activity::class.java) && pendingAutoSize) {
                pendingAutoSize = false
                AutoSizeConfig.getInstance().externalAdaptManager.getExternalAdaptInfoOfActivity(activity::class.java)?.let {
                    AutoSize.autoConvertDensityOfExternalAdaptInfo(activity, it)
                } ?: AutoSize.autoConvertDensityOfGlobal(activity)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            // The next adapted activity to resume will re-convert density because of this flag.
            if (AutoSizeConfig.getInstance().externalAdaptManager.isCancelAdapt(activity::class.java)) {
                pendingAutoSize = true
            }
        }

        override fun onForeground(target: Activity) {
            // 从后台回到前台时展示开屏页
            if (UserStore.isPolicyAgreed(this@AhzyApplication)) {
                if (AuditManager.isOperationEnabled("bg_splash_ad")) {
                    // The bg_splash_ad number is in seconds. With 30, the splash shows only after
                    // more than 30000 ms in the background; a missing value gives 0, so any time
                    // away qualifies.
                    if (splashEnabled && System.currentTimeMillis() - backgroundSince > (AuditManager.getNumValue("bg_splash_ad")
                            ?: 0) * 1000
                    ) {
                        val currentActivityName = currentActivity?.javaClass?.name
                        prepareLaunch()
                        if (currentActivityName != WelcomActivity::class.java.name) {
                            // The current activity is read again after prepareLaunch. If
                            // WelcomActivity is current at either check, no second splash is
                            // stacked.
                            val latestActivityName = currentActivity?.javaClass?.name
                            prepareLaunch()
                            if (latestActivityName != WelcomActivity::class.java.name && target.javaClass.name !in splashExcludedActivities) {
                                prepareLaunch()
                                // Launched from the foregrounded activity with hot_launch set to
                                // true, and shown with a fade-in transition.
                                val starter = IntentBuilder(target)
                                starter.putExtra("hot_launch", true)
                                starter.startActivity(WelcomActivity::class.java, null)
                                target.overridePendingTransition(R.anim.splash_fade_in, 0)
                            }
                        }
                    }
                }
            }
            // Runs on every return to the foreground, whether or not a splash was started.
            activityFlags.value.keys.forEach {
                activityFlags.value[it] = true
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showResponseException(responseExceptionEvent: ResponseExceptionEvent) {
        // Only the test channel shows the error dialog; every other channel ignores the event.
        if (CommonLib.getChannel(this) != "test") {
            return
        }
        // The dialog needs a FragmentActivity. If the current activity is missing or of another
        // type, the event is dropped.
        val activity = activityCallbacks.currentActivity as? FragmentActivity
        if (activity != null) {
            bindDialog<AhzyDialogResponseExceptionBinding> {
                layoutId = R.layout.ahzy_dialog_response_exception
                onBind = ResponseErrorDialogBinder(responseExceptionEvent.error)
            }.show(activity)
        }
    }

    /**
     * Defaults to ERMA. A subclass returning null skips the signature check in afterAgreePolicy,
     * and its ordinal is what SignatureChecker receives.
     */
    open val storeType: StoreType?
        get() = StoreType.ERMA

    @CallSuper
    open fun initLibraries() {
        // Computed once and shared by the link request and UMConfigure.preInit.
        val channel = CommonLib.getChannel(this)
        // 获取网络隐私链接
        GlobalScope.launch {
            // 先使用缓存的链接
            val moshi = inject<Moshi>().value
            // JSON saved by the last successful fetch. It is applied before the request, so a
            // failed request leaves these links in force.
            val storageData = this@AhzyApplication.prefs.getString("sp_privacy_policy_link", null)
            val cachedLink = storageData?.let { moshi.adapter(PrivacyPolicyLink::class.java).fromJson(it) }
            if (cachedLink != null) {
                LinkConfig.privacyPolicyLink = cachedLink.privacyPolicy
                LinkConfig.userAgreementLink = cachedLink.userAgreement
                cachedLink.childrenPrivacyPolicy
            }

            val url = "${LinkConfig.scheme}://${LinkConfig.host}:${LinkConfig.port}/product-config/app/ad_op/agreement/link"
            val params = LinkedHashMap<String, String>()
            val headers = LinkedHashMap<String, Any>()
            params["appId"] = "YOUR_APP_ID"
            params["channel"] = channel
            params["versionCode"] = (this@AhzyApplication as NFCApplication).getVersionCode().toString()
            headers["packetSha"] = "YOUR_APP_ID"
            // Header values such as this Int are turned into strings by mapValues when the request
            // is sent.
            headers["versionNum"] = (this@AhzyApplication as NFCApplication).getVersionCode()
            headers["channel"] = channel
            val jsonMoshi = KoinJavaComponent.inject<Moshi>(Moshi::class.java).value
            // A null body throws with the HTTP code and message. A body that parses to null throws
            // at the non-null assertion. Both cases end in onFailure, which only logs.
            runCatching {
                val response = KoinJavaComponent.inject<HttpService>(HttpService::class.java).value
                    .request(url, headers.mapValues { it.value.toString() }, params)
                response.body()?.string()?.let {
                    return@runCatching jsonMoshi.adapter(PrivacyPolicyLinkResp::class.java).fromJson(it)!!
                }
                throw Throwable("httpCode: ${response.code()}, httpMessage: ${response.message()}, response body is null")
            }.onSuccess { resp ->
                resp.data?.let { data ->
                    // 缓存
                    val json = inject<Moshi>().value.adapter(PrivacyPolicyLink::class.java).toJson(data)
                    this@AhzyApplication.putPref("sp_privacy_policy_link", json)
                    LinkConfig.privacyPolicyLink = data.privacyPolicy
                    LinkConfig.userAgreementLink = data.userAgreement
                    data.childrenPrivacyPolicy
                }
            }.onFailure {
                Logger.debug("getPrivacyPolicyLink error: ${it.message}")
            }
        }

        // Registered synchronously in onCreate, so the tracker is in place before the first
        // activity resumes.
        registerActivityLifecycleCallbacks(activityCallbacks)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P, a process other than the main one gets its own WebView data
            // directory suffix, because one data directory cannot be shared by several processes.
            val processName = Application.getProcessName()
            if (packageName != processName) WebView.setDataDirectorySuffix(processName)
        }
        // Pre-initialisation only; UMConfigure.init waits for afterAgreePolicy.
        UMConfigure.preInit(this, getChannel(this, "UMENG_APPKEY"), channel)

        // Activities in this set keep their own density. onActivityStopped and onActivityResumed
        // consult it through isCancelAdapt.
        val manager = AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_Activity::class.java)  //穿山甲的页面
            .addCancelAdaptOfActivity(Stub_SingleTask_Activity::class.java)
            .addCancelAdaptOfActivity(Stub_SingleTask_Activity_T::class.java)
            .addCancelAdaptOfActivity(Stub_Standard_Activity::class.java)
            .addCancelAdaptOfActivity(Stub_Standard_Activity_T::class.java)
            .addCancelAdaptOfActivity(Stub_Standard_Landscape_Activity::class.java)
            .addCancelAdaptOfActivity(Stub_Standard_Portrait_Activity::class.java)
            .addCancelAdaptOfActivity(AppPrivacyPolicyActivity::class.java)
            .addCancelAdaptOfActivity(AppDetailInfoActivity::class.java)
            .addCancelAdaptOfActivity(TTDelegateActivity::class.java)
            .addCancelAdaptOfActivity(JumpKllkActivity::class.java)
            .addCancelAdaptOfActivity(DownloadTaskDeleteActivity::class.java)
            .addCancelAdaptOfActivity(JumpUnknownSourceActivity::class.java)
        prepareLaunch()
        // WelcomActivity joins the excluded set, so the splash is not density-adapted.
        val welcomeManager = manager.addCancelAdaptOfActivity(WelcomActivity::class.java)
        prepareLaunch()
        welcomeManager.addCancelAdaptOfActivity(WelcomActivity::class.java)
    }

    /**
     * Final, so the order is fixed: Koin must start before initLibraries injects Moshi and
     * HttpService. The isRegistered check avoids the exception EventBus throws on a duplicate
     * register.
     */
    final override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@AhzyApplication)
            modules(listOf(commonModule, netModule))
        }
        // The response-error dialog listens on the bus (showResponseException).
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initLibraries()
    }

    /**
     * The splash calls this once the policy is agreed; subclasses register their plugins first.
     */
    open fun initAdPlugin(block: suspend () -> Unit) = afterAgreePolicy(block)

    /**
     * Starts the statistics: the uploader, then a sync of what is stored. A failed sync is only
     * logged, so it does not reach the crash handler.
     */
    private suspend fun runStartupTask() {
        StatisticsManager.init(StatisticsUploader(this))
        try {
            StatisticsSyncJob().run()
        } catch (e: Exception) {
            Logger.error("runStartupTask error: ${e.message}")
        }
    }

    @CallSuper
    open fun afterAgreePolicy(block: suspend () -> Unit) {
        storeType?.run {
            // SHA-1 of the first signing certificate, as lowercase hex with two characters per
            // byte. Byte 0x0A gives "a", padded to "0a"; byte -1 masks to 255 and gives "ff". A
            // missing certificate leaves run early, and a lookup failure yields null; either way
            // the check is skipped.
            val signature = try {
                val packageInfo =
                    this@AhzyApplication.packageManager.getPackageInfo(
                        this@AhzyApplication.packageName,
                        PackageManager.GET_SIGNATURES
                    )
                val cert = packageInfo.signatures?.firstOrNull()?.toByteArray() ?: return@run
                val md = MessageDigest.getInstance("SHA1")
                val publicKey = md.digest(cert)
                val hexString = StringBuilder()
                for (byte in publicKey) {
                    var appendString = Integer.toHexString(0xFF and byte.toInt())
                        .lowercase(Locale.US)
                    if (appendString.length == 1) hexString.append("0")
                    hexString.append(appendString)
                }
                hexString.toString()
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                null
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                null
            }
            if (!signature.isNullOrEmpty()) {
                SignatureChecker.check(signature, ordinal)
            }
        }
        // When token info exists, its finalToken becomes the Authorization header for later
        // requests. Otherwise the login state is cleared.
        UserStore.getAuthTokenInfo(this)?.apply {
            RequestHeaders.headers["Authorization"] = finalToken()
        } ?: CommonLib.clearLoginState(this)

        // 崩溃捕获
        val crashConfig = CrashConfig(CrashCallback(this))
        CrashManager.application = this
        CrashManager.config = crashConfig
        registerActivityLifecycleCallbacks(ActivityStackCallbacks())
        val crashHandler = CrashHandler()
        crashHandler.listener = CrashListener(crashConfig)
        // The handler that was the default before is kept on CrashHandler before this one replaces
        // it.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)

        // Statistics start in the background and do not block the rest of the setup.
        GlobalScope.launch {
            runStartupTask()
        }

        UMConfigure.setLogEnabled(false)
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "")
        // On the test channel, UMCrash Java, native and ANR logging are all turned off.
        if (CommonLib.getChannel(this) == "test") {
            UMCrash.initConfig(
                bundleOf(
                    "enableJavaLog" to false,
                    "enableNativeLog" to false,
                    "enableANRLog" to false
                )
            )
        }
        val channel = CommonLib.getChannel(this)
        ATSDK.init(this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY")
        AdManager.subChannel = null
        // The ad SDK is tagged with the same channel that the configuration requests send.
        ATSDK.setChannel(channel)
        AdManager.subChannel?.run {
            ATSDK.setSubChannel(this)
        }
        AdCallbackHolder.callback = AdEventListener(this)

        GlobalScope.launch {
            try {
                // app 第一次启动的时-事件触发
                if (this@AhzyApplication.prefs
                        .getBoolean("sp_is_first_launch", true)
                ) {
                    this@AhzyApplication.prefs.edit()
                        .putBoolean("sp_is_first_launch", false).apply()
                    Logger.debug("storeAdvertisingUserActiveUpload")
                    CommonLib.adManager?.uploadStoreEvent("ACTIVATION", null)
                }

                // 请求广告配置
                val job1 = async {
                    AuditManager.adOptionInfo = runCatching {
                        apiLazy.value.getAdOptionInfo(
                            "YOUR_APP_ID",
                            (this@AhzyApplication as NFCApplication).getVersionCode(),
                            channel,
                            DeviceUtils.getDeviceId(this@AhzyApplication)
                        )
                    }.onFailure {
                        Logger.error("getAdOptionInfo error: ${it.message}")
                    }.getOrNull()
                }

                // 请求轨道事件配置
                val job3 = async {
                    runCatching {
                        CommonLib.adManager?.queryEventOpList()
                    }.onFailure {
                        Logger.error("queryStoreAdvertisingEventOpList error: ${it.message}")
                    }
                }

                val job4 = async {
                    runCatching {
                        if (CommonLib.isLoggedIn(this@AhzyApplication)) {
                            CommonLib.autoLogin()
                        }
                    }.onFailure {
                        Logger.error("autoLogin error: ${it.message}")
                    }
                }

                awaitAll(job1, job3, job4)

                // 若日志上传配置开启,每次打开app,出发一次日志上传
                if (AuditManager.isOperationEnabled("upload_log")) {
                    GlobalScope.launch {
                        CrashManager.uploadLogs()
                    }
                }
            } catch (e: Exception) {
                Logger.error("afterAgreePolicy error:  ${e.message}")
            }
            // The caller's block always runs on the main thread, after the requests or after an
            // error.
            withContext(Dispatchers.Main) {
                block()
            }
        }
    }

    companion object {

        /**
         * 广告展示回调
         *
         * @param info 广告展示信息
         */
        @JvmStatic // 让这个方法在 Java 中看起来像静态方法
        fun onAdShown(app: AhzyApplication, info: ATAdInfo?) {
            // A cumulative count kept in preferences across launches.
            val cnt = app.prefs.getInt("sp_ad_show_count", 0) + 1
            app.putPref("sp_ad_show_count", cnt)

            val xn = CommonLib.adManager?.filterEventOps("AD_UP")

            // Each AD_UP rule fires once its threshold is reached and on every show after that.
            // With thresholds 3 and 5, the 5th show launches both uploads, and so does the 6th.
            xn?.forEach {
                if (cnt >= it.opValue) {
                    GlobalScope.launch {
                        AdShowCountUploadJob(it).run()
                    }
                }
            }
            // The revenue upload runs only when the ad SDK supplied display info.
            info?.let {
                GlobalScope.launch {
                    AdLtvUploadJob(it).run()
                }
            }
        }
    }
}
