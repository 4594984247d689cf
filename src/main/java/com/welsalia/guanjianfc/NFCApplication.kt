package com.welsalia.guanjianfc

import advertising.store.StoreAdvertisingPlugin
import android.app.Application
import android.content.pm.PackageManager
import com.welsalia.common.data.bean.StoreType
import di.appModule
import di.commonModule
import lib.BaseApplication
import lib.CommonLib
import lib.Debuggable
import network.ApiConfig
import org.koin.core.context.loadKoinModules
import org.litepal.LitePal
import privacy.PrivacyPolicy
import util.RomTypeCache

class NFCApplication : BaseApplication() {
    companion object {
        var isPrivacyAgreed = false
        var sdkInitCount = 0
        var instance: NFCApplication? = null
    }

    override fun initLibraries() {
        super.initLibraries()

        // 初始化远程地址
        ApiConfig.host = "api.example"
        // Parsed from a string: "443" gives 443, and a non-numeric string throws
        // NumberFormatException.
        ApiConfig.port = "443".toInt()
        ApiConfig.scheme = "https"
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
        // Opening the database here creates or upgrades it at startup instead of on the first
        // query.
        LitePal.getDatabase()
    }

    override fun initAdPlugin(block: suspend () -> Unit) {
        val plugin = StoreAdvertisingPlugin()
        val application = RomTypeCache.inject<Application>().value
        // The ad plugin may only be registered once the privacy policy is accepted
        if (!PrivacyPolicy.isAgreed(application)) {
            // Throwable, not Exception, so catch (e: Exception) blocks will not catch it.
            throw Throwable("please register storeAdvertisingPlugin after privacy policy agreed")
        }
        CommonLib.adManager = plugin
        (application as Debuggable).isDebug()
        CommonLib.adManager?.init(application, "https://api.example")
        CommonLib.adManager?.scheduleRetry(5000)
        // The base call runs only after adManager has been set and initialised.
        super.initAdPlugin(block)
    }

    override fun prepareLaunch() {

    }

    override fun getStoreType(): StoreType {
        return StoreType.ERMA
    }
    override fun initLogger() {
        //不初始化log
    }

    override fun isDebug() {
    }

    override fun getVersionCode(): Int {
        var verCode = 0
        try {
            // versionCode is the legacy int field. If the package lookup fails, this returns 0.
            verCode = packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return verCode
    }

}
