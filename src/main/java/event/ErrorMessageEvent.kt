package event

/** An error text to show (test channel only). */
class ErrorMessageEvent(val msg: String)
