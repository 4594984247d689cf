// Stand-in for the device OAID SDK's provider factory (no OAID SDK here).
package app.oaid

import android.content.Context
import app.ad.OaidCallback

/**
 * Gives the OAID provider of the device. Without an OAID SDK in the build no device is supported.
 */
object OaidProviderFactory {
    interface Provider {
        fun isSupported(): Boolean

        fun requestOaid(cb: OaidCallback)
    }

    private class UnsupportedProvider : Provider {
        override fun isSupported(): Boolean = false

        override fun requestOaid(cb: OaidCallback) {
            cb.onOaidError()
        }
    }

    @JvmStatic
    fun create(ctx: Context): Provider = UnsupportedProvider()
}
