package app.logging

/**
 * Constructed with LogLevel.NONE, so write runs only for messages ranked at or above NONE.
 */
class ConsoleLogger : BaseLogger(LogLevel.NONE) {
  override fun write(level: LogLevel, msg: String) {
    System.err.println("should not see this - $level - $msg")
  }
}
