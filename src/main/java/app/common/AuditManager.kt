package app.common

import com.welsalia.common.data.bean.AdOptionInfo
import com.welsalia.common.data.bean.AdOptionItem

/**
 * The remote switches fetched after consent (ad_op/info). While nothing was fetched (or the
 * fetch failed) every switch reads as off.
 */
object AuditManager {

    @JvmStatic
    @Volatile
    var adOptionInfo: AdOptionInfo? = null

    private fun item(key: String): AdOptionItem? = adOptionInfo?.options?.firstOrNull { it.key == key }

    @JvmStatic
    fun isAuditMode(): Boolean = adOptionInfo?.auditMode == true

    @JvmStatic
    fun isOperationEnabled(key: String): Boolean = item(key)?.open == true

    /** Boxed and never null (0 when absent): Java callers unbox it. */
    @JvmStatic
    fun getNumValue(key: String): Int? = item(key)?.num ?: 0

    /** The item's url, whether or not the switch is open. */
    @JvmStatic
    fun getAdUrl(key: String): String? = item(key)?.url

    @JvmStatic
    fun getString(key: String): String? = item(key)?.let { it.text ?: it.url }
}
