package ahzy.lib

/**
 * What the library asks of the host application: its version, its debug state and its logger set-up.
 */
interface AppConfig {
    /**
     * The version code of the installed package.
     */
    fun getVersionCode(): Int

    fun isDebug()

    fun initLogger()
}
