/*
 * Thin wrapper over the system Vibrator, where every call does nothing if the service is
 * unavailable.
 */
package com.velterio.bracelet.utils

import android.content.Context
import android.os.Vibrator

/**
 * 震动工具
 */
class VibratorUtil(context: Context) {

    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

    /**
     * 按节奏震动，repeat为重复开始的下标，-1不重复
     */
    fun startVibratorForRepeat(pattern: LongArray, repeat: Int) {
        vibrator?.vibrate(pattern, repeat)
    }

    /**
     * Stops a pattern started by startVibratorForRepeat, including a repeating one.
     */
    fun cancleVibrator() {
        vibrator?.cancel()
    }
}
