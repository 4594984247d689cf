package app.logging

abstract class BaseLogger(val level: LogLevel) {

  /**
   * A message is written only when its level is at or above this logger's level in LogLevel's
   * ordering.
   */
  fun log(msgLevel: LogLevel, s: String) {
    if (level <= msgLevel) {
      write(msgLevel, s)
    }
  }

  fun debug(msg: String) {
    this.log(LogLevel.DEBUG, msg)
  }

  fun isEnabled(msgLevel: LogLevel): Boolean = level <= msgLevel

  abstract fun write(level: LogLevel, msg: String)
}
