/*
 * Holds one lazily created JPluginPlatformInterface and forwards activity events to it. Until
 * onCreate has run, the field is null and onStart, onStop and onActivityResult do nothing.
 */
package com.velterio.push.huawei

import android.app.Activity
import android.content.Context
import android.content.Intent

import cn.jpush.android.api.JPluginPlatformInterface

object HuaweiPushManager {
    private var jPluginPlatformInterface: JPluginPlatformInterface? = null

    fun onCreate(context: Context){
        // Later calls keep the first instance and ignore the new context.
        if (jPluginPlatformInterface == null) {
            jPluginPlatformInterface = JPluginPlatformInterface(context)
        }
    }

    fun onStart(ac: Activity) {
        jPluginPlatformInterface?.onStart(ac)
    }

    fun onStop(ac: Activity) {
        jPluginPlatformInterface?.onStop(ac)
    }

    fun onActivityResult(ac: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 10001 is passed on. Any other result delivered to the same activity is
        // ignored here.
        if (requestCode == 10001) {
            jPluginPlatformInterface?.onActivityResult(ac, requestCode, resultCode, data);
        }
    }
}
