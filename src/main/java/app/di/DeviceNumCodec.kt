package app.di

import android.util.Base64

/**
 * Encodes a device number for request headers and bodies.
 */
object DeviceNumCodec {
    @JvmStatic
    fun enCode(s: String?): String =
        Base64.encodeToString((s ?: "").toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
