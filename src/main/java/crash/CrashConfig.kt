package crash

import ahzy.lib.CrashCallback

/**
 * What to do once a crash has been logged.
 */
class CrashConfig(val callback: CrashCallback)
