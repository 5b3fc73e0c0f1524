package com.velterio.libservice.net

/**
 * The envelope of every backend reply: status 1 is success, message the server's text, data the payload.
 */
class CommonResponse<T> {
    var status = 0
    var message: String? = null
    var data: T? = null
}
