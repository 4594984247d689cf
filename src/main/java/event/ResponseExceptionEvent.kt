package event

import response.ResponseError

/** Posted when the server answers with an error envelope. */
class ResponseExceptionEvent(val error: ResponseError)
