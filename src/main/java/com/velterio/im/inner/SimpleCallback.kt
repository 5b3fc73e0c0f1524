package com.velterio.im.inner

/**
 * result is null when the lookup failed.
 */
abstract class SimpleCallback<T> {
    /**
     * @param success 成功/失败
     * @param result  结果
     * @param code    错误码
     */
    abstract fun onResult(success: Boolean, result: T?, code: Int)
}
