/*
 * A listener base that never reports cancellation, so BaseNet never drops its results as canceled.
 */
package com.velterio.libservice.net

abstract class BaseUIHttpTaskListener<DATA> : IHttpTaskListener<DATA> {

    override fun hasCanceled(): Boolean {
        return false
    }
}
