/*
 * Rebuilds a saved ad-income record from JSON with the Moshi instance from Koin and resends it
 * through the plugin as a retry.
 */
package advertising.store

import app.retry.RetryHandler
import com.squareup.moshi.Moshi
import com.welsalia.common.data.bean.StoreAdvertisingAdIncome
import org.koin.java.KoinJavaComponent

/**
 * Resends an ad-income record saved by [StoreAdvertisingPlugin.collectAdIncomeInternal].
 */
class AdIncomeProcessor(private val plugin: StoreAdvertisingPlugin) : RetryHandler {
    override suspend fun retry(json: String): Boolean {
        val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
        // A literal JSON null gives no record, and returning true lets the row be deleted.
        val data = moshi.adapter(StoreAdvertisingAdIncome::class.java).fromJson(json) ?: return true
        return plugin.collectAdIncomeInternal(data, true)
    }
}
