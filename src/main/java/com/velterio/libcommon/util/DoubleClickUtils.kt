/*
 * Single shared gate that rejects clicks arriving within 500 ms of the last accepted one. The
 * timestamp advances only on accepted clicks, so clicks at 0, 300 and 600 ms are accepted,
 * rejected and accepted.
 */
package com.velterio.libcommon.util

/**
 * 防止重复点击：距上次点击不足 500 毫秒的点击无效
 */
class DoubleClickUtils private constructor() {

    companion object {
        @get:JvmName("instanceValue")
        val instance: DoubleClickUtils by lazy { DoubleClickUtils() }

        @JvmStatic
        fun getInstance(): DoubleClickUtils = instance

        private const val MIN_CLICK_DELAY_TIME = 500L
    }

    private var lastClickTime = 0L

    /**
     * Reading this property also records an accepted click, because it calls isInvalidClick().
     */
    val isInvalidClick: Boolean
        @JvmName("invalidClickValue") get() = isInvalidClick()

    fun isInvalidClick(): Boolean {
        val now = System.currentTimeMillis()
        val invalid = now - lastClickTime < MIN_CLICK_DELAY_TIME
        if (!invalid) {
            lastClickTime = now
        }
        return invalid
    }
}
