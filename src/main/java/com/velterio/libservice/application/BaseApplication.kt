/*
 * Application base that runs Core's startup first, then starts Bugly crash reporting, and tells
 * CameraX to use its Camera2 backend.
 */
package com.velterio.libservice.application

import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig

import com.tencent.bugly.Bugly
import com.velterio.libcommon.application.Core

open class BaseApplication : Core(), CameraXConfig.Provider {
    override fun onCreate() {
        super.onCreate()
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)
    }

    override
    /**
     * CameraX asks for this on first use and gets the Camera2 default setup.
     */
    fun getCameraXConfig(): CameraXConfig {
        return Camera2Config.defaultConfig()
    }
}
