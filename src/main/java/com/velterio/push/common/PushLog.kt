package com.velterio.push.common

import android.util.Log

/**
 * Push logging, on only when YuboPushHelper.init gets debug mode.
 */
object PushLog {
    private var debug = false

    fun init(debug: Boolean) {
        this.debug = debug
    }

    fun d(tag: String, msg: String) {
        if (debug) Log.d(tag, msg)
    }

    fun w(tag: String, msg: String) {
        if (debug) Log.w(tag, msg)
    }
}
