package com.velterio.band

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.google.gson.Gson
import com.tormeria.mylibrary.service.BluetoothService
import com.velterio.bracelet.daemon.DaemonServiceImpl
import com.velterio.bracelet.model.home.utils.BandDataManager
import com.velterio.bracelet.net.HeaderInterceptor
import com.velterio.bracelet.net.LoginInterceptor
import com.velterio.libcommon.net.RetrofitUtils
import com.velterio.libservice.bean.DeviceInfoBean
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.net.URLConstant
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.server.YuboServer
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The host's part for band tests: bindService reaches BluetoothService; the daemon links the cached band. */
object BandHost {
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper until the condition holds (the server answers on its own threads). */
    fun until(condition: () -> Boolean) {
        for (i in 0 until 200) {
            idle(50)
            if (condition()) return
            Thread.sleep(20)
        }
    }

    /** The backend replacement and a logged-in user; the client is built as YuboApplication.configNet builds it. */
    fun loggedIn(phone: String): YuboServer {
        val server = YuboServer.start()
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("session",
                Gson().fromJson(server.login(server.addUser(phone, "123456", "跑者")), SessionBean::class.java))
        RetrofitUtils.Builer().baseUrl(URLConstant.HOST).addInterceptor(HeaderInterceptor()).addInterceptor(LoginInterceptor()).build()
        return server
    }

    fun bindBluetoothService(app: Application) {
        // a phone that runs the app has Bluetooth LE; Robolectric's package manager declares no such feature
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val service = Robolectric.buildService(BluetoothService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, BluetoothService::class.java),
                ComponentName(app, BluetoothService::class.java), service.onBind(null))
    }

    /** A band already paired (cached deviceInfo), linked by the keep-alive daemon as at app start; [screens] open before. */
    fun pairedBand(app: Application, screens: () -> Unit = {}): BandDevice {
        // a new process: no band linked yet (the singleton outlives a test)
        BandDataManager.getInstance().isConnected = false
        val band = BandDevice(app, "Yubo Watch", "C0:11:22:33:44:55")
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("deviceInfo", DeviceInfoBean(band.address, band.name))
        bindBluetoothService(app)
        screens()
        Robolectric.buildService(DaemonServiceImpl::class.java).create().startCommand(0, 1)
        idle()
        band.advertise()
        idle()
        return band
    }
}
