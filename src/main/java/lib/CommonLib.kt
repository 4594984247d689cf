package lib

import advertising.AdvertisingPlugin
import ahzy.lib.AddStatisticsJob
import ahzy.lib.AhzyApplication
import ahzy.lib.AppConfig
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.device.DeviceUtils
import app.prefs.prefs
import app.prefs.putPref
import com.anythink.core.api.ATAdInfo
import com.welsalia.common.data.bean.GoodInfo
import com.welsalia.common.data.bean.StoreAdvertisingAdIncome
import com.welsalia.common.data.bean.StoreAdvertisingEventOp
import com.welsalia.common.data.bean.UpdateInfo
import com.welsalia.common.data.bean.User
import com.welsalia.common.net.AhzyApi
import http.RequestHeaders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import user.UserStore

/**
 * The library facade: channel, statistics and store-advertising hooks, login state, user, update
 * check, VIP goods and the common UI config.
 */
object CommonLib {
    private const val APP_ID = "YOUR_APP_ID"
    private const val SP_USER_AD_LTV = "sp_user_ad_ltv"

    /**
     * The store-advertising plugin, set once the privacy policy is agreed; null on other builds.
     */
    @JvmStatic
    var adManager: AdvertisingPlugin? = null

    /**
     * The job that keeps the hot-launch splash paused during a login.
     */
    @JvmStatic
    var splashPauseJob: Job? = null

    /**
     * Status bar look of the library screens.
     */
    @JvmStatic
    val config = Config()

    class Config {
        var statusBarColor: Int? = null
        var isLightStatusBar = true
        val isStatusBarDark: Boolean
            get() = !isLightStatusBar
    }

    private val app: Application
        get() = KoinJavaComponent.get(Application::class.java)

    private val api: AhzyApi
        get() = KoinJavaComponent.get(AhzyApi::class.java)

    private fun versionCode(ctx: Context): Int = (ctx.applicationContext as? AppConfig)?.getVersionCode() ?: 0

    // ---------------------------------------------------------------- ads and statistics

    /**
     * The `UMENG_CHANNEL` meta-data of the application, "" when absent. Read on every call.
     */
    @JvmStatic
    fun getChannel(ctx: Context): String = try {
        val info = ctx.packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
        info.metaData?.get("UMENG_CHANNEL")?.toString() ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    /**
     * Records a statistics action; [block] fills its extra JSON on the calling thread, the record is
     * queued in the background.
     */
    @JvmStatic
    fun addAction(action: String, block: JSONObject.() -> Unit) {
        val extra = JSONObject().apply(block)
        GlobalScope.launch {
            try {
                AddStatisticsJob(action, action, null, extra, false).run()
            } catch (e: Exception) {
                Logger.error("addAction $action error: ${e.message}")
            }
        }
    }

    /**
     * Reports the income of one shown ad ([info] ecpm / 1000) to the store plugin.
     */
    suspend fun uploadAdIncome(info: ATAdInfo, adType: String) {
        val plugin = adManager ?: return
        val ctx = app
        plugin.collectAdIncome(
            StoreAdvertisingAdIncome(
                appId = APP_ID,
                adPlatform = "firm_${info.networkFirmId}",
                type = adType,
                deviceNum = DeviceUtils.getDeviceId(ctx),
                versionNum = versionCode(ctx),
                channel = getChannel(ctx),
                amount = info.ecpm / 1000
            )
        )
    }

    /**
     * Reports a reached ad-show op (AD_UP) with its value.
     */
    suspend fun uploadAdUp(op: StoreAdvertisingEventOp) {
        adManager?.uploadStoreEvent(op.eventType, mapOf("num" to op.opValue))
    }

    /**
     * Adds [amount] to the user's ad LTV total (prefs `sp_user_ad_ltv`) and reports every AD_LTV op
     * the total has reached.
     */
    suspend fun addUserAdLtv(amount: Float) {
        val ctx = app
        val total = synchronized(this) {
            val sum = ctx.prefs.getFloat(SP_USER_AD_LTV, 0f) + amount
            ctx.putPref(SP_USER_AD_LTV, sum)
            sum
        }
        val plugin = adManager ?: return
        plugin.filterEventOps("AD_LTV").filter { it.opValue <= total }.forEach {
            plugin.uploadStoreEvent(it.eventType, mapOf("num" to it.opValue))
        }
    }

    // ---------------------------------------------------------------- login and user

    @JvmStatic
    fun isLoggedIn(ctx: Context): Boolean = UserStore.getAuthTokenInfo(ctx) != null

    /**
     * Forgets the token and the user and drops the Authorization header.
     */
    @JvmStatic
    fun clearLoginState(ctx: Context) {
        UserStore.saveAuthTokenInfo(ctx, null)
        UserStore.saveUser(ctx, null)
        RequestHeaders.headers.remove("Authorization")
    }

    /**
     * Trades [refreshToken] for a new token, stores it and sets the Authorization header. Null on
     * failure.
     */
    suspend fun refreshToken(ctx: Context, refreshToken: String): String? {
        return try {
            val resp = api.refreshToken(refreshToken)
            val old = UserStore.getAuthTokenInfo(ctx)
            if (resp.user_info == null) resp.user_info = old?.user_info
            UserStore.saveAuthTokenInfo(ctx, resp)
            val token = resp.finalToken()
            RequestHeaders.headers["Authorization"] = token
            token
        } catch (e: Exception) {
            Logger.error("refreshToken error: ${e.message}")
            null
        }
    }

    /**
     * Refreshes the stored user of a logged-in session from the server.
     */
    suspend fun autoLogin(): User? {
        val ctx = app
        if (!isLoggedIn(ctx)) return null
        return queryUserInfo(ctx)
    }

    /**
     * Logs out on the server, then clears the local login state; a server failure reaches the
     * caller and keeps the login.
     */
    suspend fun logout() {
        api.logout()
        clearLoginState(app)
    }

    @JvmStatic
    fun getCurrentUser(ctx: Context): User? =
        UserStore.getUser(ctx) ?: UserStore.getAuthTokenInfo(ctx)?.user_info

    /**
     * Loads the user from the server and stores it. Errors reach the caller.
     */
    suspend fun queryUserInfo(ctx: Context): User? {
        val user = api.getUserInfo()
        UserStore.saveUser(ctx, user)
        return user
    }

    /**
     * Ends the login pause of the hot-launch splash.
     */
    @JvmStatic
    fun resumeSplashAd() {
        splashPauseJob?.cancel()
        splashPauseJob = null
        (app as? AhzyApplication)?.splashEnabled = true
    }

    // ---------------------------------------------------------------- update

    private suspend fun fetchUpdateInfo(): UpdateInfo = api.checkUpdate(APP_ID, getChannel(app))

    /**
     * True when the server offers a version code above this app's. Errors reach the caller.
     */
    suspend fun isNeedTipUpdate(): Boolean? {
        return fetchUpdateInfo().versionCode > versionCode(app)
    }

    /**
     * Checks for a newer version and, when there is one, asks the user to update; confirming opens
     * its download link. With [force] (or a forced update from the server) the dialog cannot be
     * dismissed without updating. Errors are only logged.
     */
    suspend fun checkAppUpdate(activity: Activity, force: Boolean) {
        val info = try {
            fetchUpdateInfo()
        } catch (e: Exception) {
            Logger.error("checkAppUpdate error: ${e.message}")
            return
        }
        if (info.versionCode <= versionCode(activity)) return
        val mustUpdate = force || info.forceUpdate
        withContext(Dispatchers.Main) {
            if (activity.isFinishing) return@withContext
            val builder = AlertDialog.Builder(activity)
                .setTitle("发现新版本${info.versionName?.let { " $it" } ?: ""}")
                .setMessage(info.updateContent ?: "有新版本可以更新")
                .setCancelable(!mustUpdate)
                .setPositiveButton("立即更新") { _, _ -> openDownload(activity, info.downloadUrl) }
            if (!mustUpdate) builder.setNegativeButton("以后再说", null)
            builder.show()
        }
    }

    private fun openDownload(activity: Activity, url: String?) {
        if (url.isNullOrEmpty()) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Logger.error("no activity to open $url")
        }
    }

    // ---------------------------------------------------------------- VIP

    /**
     * Goods of [type]: from plan group [planId] when given, else the channel's test group.
     */
    suspend fun getGoodList(planId: String?, type: String): List<GoodInfo> {
        val ctx = app
        return if (planId != null) {
            api.queryGoodsByGroupType(planId, type)
        } else {
            api.queryGoodsGroupTest(type, getChannel(ctx), DeviceUtils.getDeviceId(ctx))
        }
    }

    /**
     * The ids among [ids] that still have their first-sign discount.
     */
    suspend fun requestWithParams(ids: List<Long>): List<Long> =
        api.queryFirstDiscount(APP_ID, getChannel(app), ids)

    /**
     * Whether the Alipay renewal [signId] for [good] is signed; once it is, the user (VIP state) is
     * reloaded.
     */
    suspend fun queryAlipaySign(good: GoodInfo, signId: Long): Boolean? {
        val resp = api.querySignStatus(signId)
        Logger.debug("queryAlipaySign good ${good.id}, sign $signId: ${resp.signed} ${resp.status}")
        if (resp.signed == true) {
            try {
                queryUserInfo(app)
            } catch (e: Exception) {
                Logger.error("queryAlipaySign user refresh error: ${e.message}")
            }
        }
        return resp.signed
    }
}
