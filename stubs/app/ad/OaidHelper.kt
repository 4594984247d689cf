// Stand-in for the device OAID SDK's reader (no OAID SDK here).
package app.ad

import android.content.Context

/**
 * OAID access. The build carries no OAID SDK, so no OAID can be read: [fetch] gives null and the
 * cache stays empty, which makes the store plugin fall back to the device id.
 */
object OaidHelper {
    fun fetch(ctx: Context): String? = null

    object Cache {
        @JvmField
        val info = Info()
    }

    class Info {
        @Volatile
        var oaid: String? = null
    }
}
