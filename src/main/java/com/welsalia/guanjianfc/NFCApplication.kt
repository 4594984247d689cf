/*
 * Sets up the application process. During library init it sets the remote host, port and scheme,
 * registers the Koin modules and opens the LitePal database. The store ad plugin is registered
 * only after the privacy policy is accepted. The companion keeps process-wide mutable flags and
 * the instance reference, which is filled in during initLibraries. Launch preparation and logger
 * setup are overridden with empty bodies, the store type is fixed, and the version code falls back
 * to 0 on lookup failure.
 */
package com.welsalia.guanjianfc

import advertising.store.StoreAdvertisingPlugin
import android.app.Application
import android.content.pm.PackageManager
import com.welsalia.common.data.bean.StoreType
import di.appModule
import di.commonModule
import ahzy.lib.AhzyApplication
import lib.CommonLib
import ahzy.lib.AppConfig
import constant.LinkConfig
import org.koin.core.context.loadKoinModules
import org.litepal.LitePal
import user.UserStore

class NFCApplication : AhzyApplication() {
    companion object {
        @JvmField var readCardUnlocked = false
        @JvmField var cardJustSaved = 0
        @JvmField var instance: NFCApplication? = null
    }

    override fun initLibraries() {
        // The base setup runs before this app's host, DI and database configuration.
        super.initLibraries()

        // 初始化远程地址
        LinkConfig.host = "api.example"
        // Parsing the string gives the Int 443.
        LinkConfig.port = "443".toInt()
        LinkConfig.scheme = "https"
        instance = this
        loadKoinModules(
            listOf(
                appModule,
                commonModule,
                appModule,
                commonModule,
            )
        )
        LitePal.initialize(this)
        // getDatabase opens or creates the database right away instead of on first query.
        LitePal.getDatabase()
    }

    override fun initAdPlugin(block: suspend () -> Unit) {
        val plugin = StoreAdvertisingPlugin()
        val application: Application = this
        // The ad plugin may only be registered once the privacy policy is accepted
        if (!UserStore.isPolicyAgreed(application)) {
            // Throwing here leaves CommonLib.adManager unassigned and stops the rest of this
            // method, including the super call.
            throw Throwable("please register storeAdvertisingPlugin after privacy policy agreed")
        }
        // The plugin is assigned before init so the following null-safe calls reach this instance.
        CommonLib.adManager = plugin
        (application as AppConfig).isDebug()
        CommonLib.adManager?.init(application, LinkConfig.baseUrl)
        CommonLib.adManager?.scheduleRetry(5000)
        // The base hook runs only after the plugin is initialized and its retry is scheduled.
        super.initAdPlugin(block)
    }

    /**
     * The empty body replaces whatever the base class does before launch.
     */
    override fun prepareLaunch() {

    }

    /**
     * This app always reports StoreType.ERMA.
     */
    override val storeType: StoreType?
        get() = StoreType.ERMA
    override fun initLogger() {
        //不初始化log
    }

    override fun isDebug() {
    }

    override fun getVersionCode(): Int {
        // Stays 0 if the package lookup fails, so callers get 0 rather than an exception.
        var verCode = 0
        try {
            verCode = packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return verCode
    }

}
