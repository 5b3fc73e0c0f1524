/*
 * Reports an OSS upload's outcome: uploaded path, error code and message, or progress.
 */
package com.velterio.bracelet.inner

/**
 *@Description OSS upload callback
 */
interface OssUploadCallback {
    fun onSuccess(path: String)
    fun onFailure(errorCode: String, errorMessage: String?)
    fun onProgress(currentSize: Long, totalSize: Long, percent: Int)
}
