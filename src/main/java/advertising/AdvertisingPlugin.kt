package advertising

import android.app.Application
import com.welsalia.common.data.bean.StoreAdvertisingAdIncome
import com.welsalia.common.data.bean.StoreAdvertisingEventOp

/**
 * A store-advertising plugin: reports store events and ad income for the channel's app store.
 */
interface AdvertisingPlugin {
    fun init(application: Application, baseUrl: String)

    /**
     * Reports [eventType] (e.g. ACTIVATION, AD_UP, AD_LTV) with optional extra [data].
     */
    suspend fun uploadStoreEvent(eventType: String, data: Map<String, Any>?)

    /**
     * Loads the event ops the server wants reported.
     */
    suspend fun queryEventOpList()

    suspend fun collectAdIncome(data: StoreAdvertisingAdIncome)

    /**
     * The loaded, not yet reported ops of [eventType].
     */
    fun filterEventOps(eventType: String): List<StoreAdvertisingEventOp>

    /**
     * Starts retrying failed uploads every [retryInterval] ms.
     */
    fun scheduleRetry(retryInterval: Long)
}
