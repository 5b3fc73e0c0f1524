package com.velterio.libservice.net

interface IHttpTaskListener<DATA> {
    /**
     * data may be null even on success.
     */
    fun onSuccess(data: DATA?)
    /**
     * error is either a local code (500, 1001–1004) or the server status.
     */
    fun onError(error: Int, message: String?)
    fun hasCanceled(): Boolean
}
