package app.ad

import android.app.Application
import com.anythink.core.api.ATSDK
import lib.CommonLib

/**
 * Starts the ad SDK once per process, for callers that need ads before (or apart from) the
 * application's own start-up, and caches the device's advertising id once it is resolved.
 */
object AdInitializer {
    private const val APP_ID = "YOUR_TOPON_APP_ID"
    private const val APP_KEY = "YOUR_TOPON_APP_KEY"

    /** The advertising id; null until resolved, "" when the device has none. */
    @JvmField
    @Volatile
    var oaid: String? = null

    @Volatile
    private var initialized = false

    @JvmStatic
    fun init(app: Application) {
        if (initialized) {
            return
        }
        synchronized(this) {
            if (initialized) {
                return
            }
            ATSDK.init(app, APP_ID, APP_KEY)
            ATSDK.setChannel(CommonLib.getChannel(app))
            initialized = true
        }
    }
}
