/*
 * Sends the given op through CommonLib.uploadAdUp; any Throwable is caught and logged, so callers
 * never see a failure.
 */
package ahzy.lib

import com.welsalia.common.data.bean.StoreAdvertisingEventOp
import lib.CommonLib
import log.Logger

/**
 * 广告展示数量更新上报
 */
class AdShowCountUploadJob(private val op: StoreAdvertisingEventOp) {
    suspend fun run(){
        try {
            CommonLib.uploadAdUp(op)
        } catch (e: Throwable) {
            Logger.debug("addAdShowCount storeAdvertisingUserAdUpUpload error: $e")
        }
    }
}
