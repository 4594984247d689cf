package response

/** The code and message of a server error envelope. */
data class ResponseError(val code: Int, val msg: String?)
