package com.velterio.push.common

object PushUtils {
    /**
     * Prefix of every push log tag.
     */
    @JvmStatic
    fun logHeaderTag(): String = "YuboPush-"
}
