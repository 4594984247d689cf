package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import app.prefs.prefs
import app.prefs.putPref
import java.util.UUID

object DeviceUtils {
    private const val SP_DEVICE_ID = "sp_device_id"

    // ANDROID_ID value shared by many broken devices; it does not identify one.
    private const val BAD_ANDROID_ID = "9774d56d682e549c"

    /**
     * ANDROID_ID when the system has a usable one, else a random UUID made once and kept in prefs.
     */
    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getDeviceId(ctx: Context): String {
        val androidId = runCatching {
            Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
        }.getOrNull()
        if (!androidId.isNullOrEmpty() && androidId != BAD_ANDROID_ID) {
            return androidId
        }
        synchronized(this) {
            ctx.prefs.getString(SP_DEVICE_ID, null)?.takeIf { it.isNotEmpty() }?.let { return it }
            val id = UUID.randomUUID().toString().replace("-", "")
            ctx.putPref(SP_DEVICE_ID, id)
            return id
        }
    }
}
