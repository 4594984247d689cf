/*
 * Holds optional count limits, an interval of 1800 seconds by default, and an enabled flag that
 * defaults to false.
 */
package ahzy.lib

data class StoreConfig(
    val dailyLimit: Int? = null,
    val weekLimit: Int? = null,
    val monthLimit: Int? = null,
    val countLimit: Int? = null,
    val intervalSeconds: Int = 30 * 60,
    val enabled: Boolean = false
)
