/*
 * The application sets application and config at startup. CrashListener writes its logs into
 * crashDir, and uploadLogs reads them back from that same directory.
 */
package crash

import ahzy.lib.AppConfig
import android.app.Application
import android.content.Context
import app.device.DeviceUtils
import app.di.RawHttpClient
import constant.LinkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.CommonLib
import log.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import java.io.File

/**
 * Holds the crash setup made by the application and uploads the crash logs it left behind.
 */
object CrashManager {
    var application: Application? = null
    var config: CrashConfig? = null

    /**
     * Both the writer and the uploader use this path, so changing it moves where logs are looked
     * for as well.
     */
    fun crashDir(ctx: Context): File = File(ctx.filesDir, "crash")

    /**
     * Posts each crash log to the server (`/product-config/app/crash_log/upload`) and deletes the
     * file once the server accepts it; a file that fails stays for the next launch.
     */
    suspend fun uploadLogs() {
        val app = application ?: return
        val files = withContext(Dispatchers.IO) {
            // Only .log files are read, sorted by name; names with the same number of digits come
            // out oldest first, e.g. crash_100.log before crash_200.log. A missing directory gives
            // null and ends the upload.
            crashDir(app).listFiles { f -> f.isFile && f.name.endsWith(".log") }?.sortedBy { it.name }
        } ?: return
        if (files.isEmpty()) return
        val httpClient = KoinJavaComponent.get<RawHttpClient>(RawHttpClient::class.java)
        val url = LinkConfig.baseUrl + "/product-config/app/crash_log/upload"
        val channel = CommonLib.getChannel(app)
        // Stays 0 when the application does not implement AppConfig.
        val versionCode = (app as? AppConfig)?.getVersionCode() ?: 0
        val deviceNum = DeviceUtils.getDeviceId(app)
        // Each file is sent on its own; an error on one is logged and the loop moves on to the
        // next.
        for (file in files) {
            try {
                val content = withContext(Dispatchers.IO) { file.readText() }
                val json = JSONObject().apply {
                    put("fileName", file.name)
                    put("content", content)
                    put("deviceNum", deviceNum)
                    put("channel", channel)
                    put("versionCode", versionCode)
                }.toString()
                val response = httpClient.postJson(
                    url,
                    json.toRequestBody("application/json".toMediaTypeOrNull()),
                    mapOf("channel" to channel)
                )
                // Counts as accepted only when the HTTP call succeeds and the JSON body has code
                // 200; HTTP 200 with {"code":500} keeps the file. A body that is not JSON throws
                // and is caught below. use closes the response.
                val ok = response.use {
                    it.isSuccessful && it.body?.string()?.let { text -> JSONObject(text).optInt("code", -1) == 200 } == true
                }
                if (ok) {
                    withContext(Dispatchers.IO) { file.delete() }
                    Logger.debug("crash log uploaded: ${file.name}")
                } else {
                    Logger.error("crash log upload refused: ${file.name}")
                }
            } catch (e: Exception) {
                Logger.error("crash log upload error: ${file.name} ${e.message}")
            }
        }
    }
}
