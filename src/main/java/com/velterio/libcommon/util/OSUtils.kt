package com.velterio.libcommon.util

import android.app.Activity
import android.graphics.Color
import android.os.Build
import com.blankj.utilcode.util.BarUtils

object OSUtils {

    /**
     * Below API 23 status-bar icons cannot turn dark, so a white bar gets a grey tint to keep them
     * readable.
     */
    fun fixWhiteStatusbarBug(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BarUtils.setStatusBarColor(activity, Color.argb(100, 0, 0, 0))
        }
    }
}
