package app.util

/**
 * The Xiaomi store takes the OAID as it is.
 */
object XiaomiOaidHelper {
    @JvmStatic
    fun convert(s: String): String = s
}
