package com.velterio.bracelet.permission

import android.app.Activity
import com.blankj.utilcode.util.PermissionUtils

/**
 * Opens the app's own settings page, where its permissions are granted.
 */
object PermissionUtil {
    fun startPermissionAct(activity: Activity) {
        PermissionUtils.launchAppDetailsSettings()
    }
}
