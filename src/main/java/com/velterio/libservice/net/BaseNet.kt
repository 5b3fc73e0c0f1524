/*
 * Runs the Calls declared in ApiService and turns their outcomes into calls on an
 * IHttpTaskListener. parseNetData handles endpoints wrapped in CommonResponse and unwraps data
 * when status is 1. parseThirdNetData handles plain bodies, such as the weather data. Both paths
 * check connectivity first, enqueue the Call asynchronously, drop results once the listener
 * reports hasCanceled, and map HTTP codes and thrown exceptions to the error codes 500 and 1001 to
 * 1004.
 */
package com.velterio.libservice.net

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonSyntaxException
import com.velterio.libcommon.application.Core
import com.velterio.libservice.R
import java.io.EOFException
import java.net.SocketTimeoutException
import java.text.ParseException
import javax.net.ssl.SSLException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class BaseNet {
    /**
     * This accepts any Call, so ApiService methods with differing nullability can be passed in
     * directly. The casts are unchecked because of type erasure, so if the Call's body type does
     * not match DATA, the mismatch surfaces only when the listener uses the data.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <DATA> parseNetData(call: Call<*>?, listener: IHttpTaskListener<in DATA>?) {
        doParse(call as Call<CommonResponse<DATA>?>, listener as IHttpTaskListener<DATA>?)
    }

    /**
     * Used for Calls whose body is not wrapped in CommonResponse, such as loadWeather. The whole
     * parsed body becomes the success value.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <DATA> parseThirdNetData(call: Call<*>?, listener: IHttpTaskListener<in DATA>?) {
        doThirdParse(call as Call<DATA>, listener as IHttpTaskListener<DATA>?)
    }

    /**
     * With a null listener nothing happens at all: the Call is never enqueued, so a request whose
     * result nobody reads is never sent.
     */
    private fun <DATA> doParse(call: Call<CommonResponse<DATA>?>,
                               listener: IHttpTaskListener<DATA>?) {
        listener?.let {
            // Fails fast with code 1001 when offline. The message comes from resources and is null
            // if Core.context is not set.
            if (!NetworkUtils.isConnected()) {
                listener.onError(1001, Core.context?.getString(R.string.net_disconnect_message))
                return
            }
            call.enqueue(object : Callback<CommonResponse<DATA>?> {
                override fun onResponse(
                        call: Call<CommonResponse<DATA>?>,
                        response: Response<CommonResponse<DATA>?>) {
                    // Cancellation is checked only when a result arrives. The request still runs
                    // to completion; only the callback is suppressed.
                    if (listener.hasCanceled()) {
                        return
                    }
                    val response1: CommonResponse<DATA>? = response.body()
                    val code: Int = response.code()
                    // Only exactly 200 counts as success. Another 2xx, such as 204, falls to the
                    // else branch and is reported as 500.
                    when (code) {
                        200 -> {
                            if (response1 != null) {
                                // status 1 marks a successful business result
                                if (response1.status == 1) {
                                    // Any status other than 1 becomes the error code as is. For
                                    // example, status 0 with message "x" produces onError(0, "x").
                                    listener.onSuccess(response1.data)
                                } else {
                                    listener.onError(
                                            response1.status,
                                            response1.message
                                    )
                                }
                            } else {
                                // A 200 with no parsed body, such as an empty response, is
                                // reported as 1004, the same code used for parse exceptions.
                                listener.onError(
                                        1004,
                                        "body解析异常"
                                )
                            }
                        }
                        // A 401 only shows a toast. The listener receives neither onSuccess nor
                        // onError, so a caller waiting for a callback gets none.
                        401 -> {
                            ToastUtils.showLong("登录过期，请重新登录")
                        }
                        else -> {
                            listener.onError(500, "服务器异常")
                        }
                    }
                }

                // Network and conversion failures arrive here. None of the exception types checked
                // below subclasses another, so the branch order does not change the result.
                // t.message is appended as is, so a null message appears as the text null.
                override fun onFailure(call: Call<CommonResponse<DATA>?>, t: Throwable) {
                    if (listener.hasCanceled()) {
                        return
                    }
                    when (t) {
                        is EOFException -> {
                            listener.onError(1002,
                                    "网络读取异常" + t.message)
                        }
                        is SocketTimeoutException -> {
                            listener.onError(1003,
                                    "网络超时" + t.message)
                        }
                        is SSLException -> {
                            listener.onError(1002,
                                    "SSL校验未通过" + t.message)
                        }
                        is ParseException -> {
                            listener.onError(1004,
                                    "Parse解析异常" + t.message)
                        }
                        is JsonSyntaxException -> {
                            listener.onError(1004,
                                    "Json解析异常" + t.message)
                        }
                        else -> {
                            listener.onError(1002,
                                    "网络连接异常" + t.message)
                        }
                    }
                }
            })
        }
    }

    /**
     * Mirrors doParse, but because there is no status field, the body itself is the result.
     */
    private fun <DATA> doThirdParse(call: Call<DATA>, listener: IHttpTaskListener<DATA>?) {
        listener?.let {
            if (!NetworkUtils.isConnected()) {
                listener.onError(1001, Core.context?.getString(R.string.net_disconnect_message))
                return
            }
            call.enqueue(object : Callback<DATA> {
                override fun onResponse(
                        call: Call<DATA>,
                        response: Response<DATA>) {
                    if (listener.hasCanceled()) {
                        return
                    }
                    val code: Int = response.code()
                    val body: DATA? = response.body()
                    when (code) {
                        200 -> {
                            if (body != null) {
                                listener.onSuccess(body)
                            } else {
                                listener.onError(
                                        1004,
                                        "body解析异常"
                                )
                            }
                        }
                        // As in doParse, a 401 only shows a toast and leaves the listener without
                        // any callback.
                        401 -> {
                            ToastUtils.showLong("登录过期，请重新登录")
                        }
                        else -> {
                            listener.onError(500, "服务器异常")
                        }
                    }
                }

                override fun onFailure(call: Call<DATA>, t: Throwable) {
                    if (listener.hasCanceled()) {
                        return
                    }
                    when (t) {
                        is EOFException -> {
                            listener.onError(1002,
                                    "网络读取异常" + t.message)
                        }
                        is SocketTimeoutException -> {
                            listener.onError(1003,
                                    "网络超时" + t.message)
                        }
                        is SSLException -> {
                            listener.onError(1002,
                                    "SSL校验未通过" + t.message)
                        }
                        is ParseException -> {
                            listener.onError(1004,
                                    "Parse解析异常" + t.message)
                        }
                        is JsonSyntaxException -> {
                            listener.onError(1004,
                                    "Json解析异常" + t.message)
                        }
                        else -> {
                            listener.onError(1002,
                                    "网络连接异常" + t.message)
                        }
                    }
                }
            })
        }
    }
}
