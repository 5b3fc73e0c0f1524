package com.velterio.im.inner

/**
 * result has type T, so a failure call must still pass a T unless T is nullable.
 */
interface SimpleCallback<T> {
    /**
     * @param success 成功/失败
     * @param result  结果
     * @param code    错误码
     */
    fun onResult(success: Boolean, result: T, code: Int)
}
