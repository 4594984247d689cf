package util

import android.content.Context
import android.content.pm.PackageManager

/**
 * The application meta-data value under [metaKey] as text, "" when absent.
 */
fun getChannel(ctx: Context, metaKey: String): String = try {
    val info = ctx.packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
    info.metaData?.get(metaKey)?.toString() ?: ""
} catch (e: PackageManager.NameNotFoundException) {
    ""
}
