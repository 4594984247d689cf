package ad

/**
 * Ad SDK settings chosen at start-up.
 */
object AdManager {
    /**
     * Sub-channel passed to the ad SDK after its channel; null sets none.
     */
    @JvmStatic
    var subChannel: String? = null
}
