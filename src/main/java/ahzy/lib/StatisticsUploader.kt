/*
 * Supplies StatisticsManager with a device id, a version code and an upload routine. Upload sends
 * the entity list with the app channel through the lazily resolved API.
 */
package ahzy.lib

import com.welsalia.guanjianfc.NFCApplication
import com.welsalia.statistics.db.entity.StatisticsEntity
import log.Logger
import statistics.StatisticsUploadCallback
import app.device.DeviceUtils
import lib.CommonLib

class StatisticsUploader(
    private val context: AhzyApplication
) : StatisticsUploadCallback {
    override fun getDeviceId(): String {
        return DeviceUtils.getDeviceId(context)
    }

    override fun getVersionCode(): Int {
        return context.getVersionCode()
    }

    override suspend fun upload(list: List<StatisticsEntity>): Boolean {
        // Returns true only when the call finishes without an Exception; a failure is logged and
        // reported as false.
        return try {
            context.apiLazy.value.uploadLoginLog(list, CommonLib.getChannel(context))
            true
        } catch (e: Exception) {
            Logger.debug("upload statisticsEntity fail: ${e.message}")
            false
        }
    }
}
