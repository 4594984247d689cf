package ads

/**
 * Holds the global ad-event sink. The application sets it once the policy is agreed; until then
 * (or while it is null) the forwarders drop their events.
 */
object AdCallbackHolder {
    @JvmField
    @Volatile
    var callback: AdEventCallback? = null
}
