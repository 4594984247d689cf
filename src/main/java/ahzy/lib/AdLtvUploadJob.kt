/*
 * Adds the ad's ecpm divided by 10, as a Float, to the user's ad LTV; any failure is only logged.
 */
package ahzy.lib

import com.anythink.core.api.ATAdInfo
import lib.CommonLib
import log.Logger

class AdLtvUploadJob(private val info: ATAdInfo) {
    suspend fun run(){
        try {
            CommonLib.addUserAdLtv((info.ecpm / 10).toFloat())
        } catch (e: Throwable) {
            Logger.debug("addAdShowCount storeAdvertisingAddUserAdLtv error: $e")
        }
    }
}
