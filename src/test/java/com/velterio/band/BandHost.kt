package com.velterio.band

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.tormeria.mylibrary.service.BluetoothService
import com.velterio.bracelet.daemon.DaemonServiceImpl
import com.velterio.libservice.bean.DeviceInfoBean
import com.velterio.libservice.sharepreference.CacheHelper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The host's part for band tests: bindService reaches BluetoothService; the daemon links the cached band. */
object BandHost {
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun bindBluetoothService(app: Application) {
        val service = Robolectric.buildService(BluetoothService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, BluetoothService::class.java),
                ComponentName(app, BluetoothService::class.java), service.onBind(null))
    }

    /** A band already paired (cached deviceInfo), linked by the keep-alive daemon as at app start. */
    fun pairedBand(app: Application): BandDevice {
        val band = BandDevice(app, "Yubo Watch", "C0:11:22:33:44:55")
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("deviceInfo", DeviceInfoBean(band.address, band.name))
        bindBluetoothService(app)
        Robolectric.buildService(DaemonServiceImpl::class.java).create().startCommand(0, 1)
        idle()
        band.advertise()
        idle()
        return band
    }
}
