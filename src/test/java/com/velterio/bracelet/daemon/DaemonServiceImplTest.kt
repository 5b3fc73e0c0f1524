/*
 * Robolectric tests of the daemon side of the bracelet app: reminders from posted notifications
 * and a ringing call reaching a paired band, reconnection after the band leaves and returns, band
 * music buttons turning into media key events, find-phone ringing and vibration, teardown of the
 * daemon service, and the page that starts it. Each test pairs its own band through BandHost,
 * drives it, calls idle() and then checks the outcome through the band's recorded messages or
 * Robolectric shadows of system services. Reminder switches live in the CacheHelper preference
 * store and the link state in the BandDataManager singleton, and the code under test reads both.
 */
package com.velterio.bracelet.daemon

import android.app.Notification
import android.content.DialogInterface
import android.provider.Settings
import android.view.View
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Vibrator
import android.view.KeyEvent
import android.os.Process
import android.service.notification.StatusBarNotification
import android.telephony.TelephonyManager
import com.velterio.band.BandHost
import com.velterio.bracelet.R
import com.xdandroid.hellodaemon.DaemonEnv
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import com.velterio.band.BandHost.idle
import com.velterio.bracelet.model.home.utils.BandDataManager
import com.velterio.bracelet.service.NotifyService
import com.velterio.libcommon.application.Core
import com.velterio.libservice.sharepreference.CacheHelper
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DaemonServiceImplTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun daemonLinksTheBandForwardsRemindersAndReconnects() {
        // The reminder switches are written before the band is paired and before any notification
        // is posted, so the forwarding path reads these values when the notifications arrive.
        val cache = CacheHelper.getInstance().paramsCacheManager
        cache.saveSPParam("bracelet_news_weichat", true)
        cache.saveSPParam("bracelet_news_ldtx", true)
        cache.saveSPParam("bracelet_news_qq", false)
        val band = BandHost.pairedBand(app)
        // Both the band's own link and BandDataManager have to report connected; checking just one
        // side would pass while the app still believed it was offline.
        assertTrue(band.isConnected() && BandDataManager.getInstance().isConnected)

        val notify = Robolectric.buildService(NotifyService::class.java).create().get()
        // Both packages post the same title and text, so only the package, and the switch saved
        // for it, decides which one reaches the band.
        for (pkg in listOf("com.tencent.mm", "com.tencent.mobileqq")) {
            val n = Notification.Builder(app, "c").setContentTitle("小王").setContentText("晚上一起跑步").build()
            notify.onNotificationPosted(StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), 0, 0, n,
                    Process.myUserHandle(), 0L), null)
        }
        // The ringing number is the one expected in the second band message below; comparing as a
        // set makes the order of the two messages irrelevant.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000000")
        idle()
        // QQ reminders are switched off
        assertEquals(setOf("9:2:小王:晚上一起跑步", "1:2:13800000000"), band.messages.toSet())

        // The band first drops out and the app's state is checked to go false, then it comes back
        // in range and advertises, and the link is expected to be rebuilt without any call into
        // the app.
        band.leave()
        idle()
        assertFalse(BandDataManager.getInstance().isConnected)
        band.inRange = true
        band.advertise()
        idle()
        assertTrue(band.isConnected() && BandDataManager.getInstance().isConnected)
    }

    @Test
    fun bandMusicButtonsReachThePlayer() {
        val band = BandHost.pairedBand(app)
        // a music frame cut off before its control byte is dropped
        band.notifyAll(byteArrayOf(0xAB.toByte(), 0, 3, 0xFF.toByte(), 0x99.toByte(), 0))
        // The truncated frame adds no event; each button press yields two events with the same key
        // code, so the four expected codes are two for the press of 2 followed by two for the
        // press of 0, and only key codes are compared.
        band.music(2)
        band.music(0)
        idle()
        assertEquals(listOf(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE),
                shadowOf(app.getSystemService(AudioManager::class.java)).dispatchedMediaKeyEvents.map { it.keyCode })
    }

    @Test
    fun bandFindsThePhoneByRingingAndVibratingUntilItStops() {
        // a phone with a default ringtone and the ringer turned up
        val uri = Uri.parse("content://media/internal/audio/media/1")
        Settings.System.putString(app.contentResolver, Settings.System.RINGTONE, uri.toString())
        // ShadowMediaPlayer only prepares data sources that have registered media info; this
        // registers the ringtone URI with a 5000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(5000, 0))
        app.getSystemService(AudioManager::class.java).setStreamVolume(AudioManager.STREAM_RING, 5, 0)
        val players = mutableListOf<MediaPlayer>()
        // Every MediaPlayer created from here on is recorded, so single() below also proves that
        // exactly one player was created for the find request.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        val band = BandHost.pairedBand(app)

        band.findPhone(1)
        idle()
        assertTrue(vibrator.isVibrating && players.single().isPlaying)
        // The vibration pattern is compared as a list of durations in order: 1000, 500, 1000, 500.
        assertEquals(listOf(1000L, 500L, 1000L, 500L), vibrator.pattern.toList())
        // findPhone(0) ends the request; the same player has to stop and the vibrator has to go
        // quiet.
        band.findPhone(0)
        idle()
        assertFalse(vibrator.isVibrating || players.single().isPlaying)
    }

    @Test
    fun destroyedDaemonLetsGoOfTheBandServiceItsReceiverAndTheBus() {
        // BandHost binds the band service before the daemon is created; after destroy the
        // assertions check that no remaining connection or receiver belongs to DaemonServiceImpl.
        BandHost.bindBluetoothService(app)
        val daemon = Robolectric.buildService(DaemonServiceImpl::class.java).create()
        val service = daemon.get()
        daemon.destroy()
        // Connections and receivers are matched by their enclosing class, which picks out
        // anonymous or inner classes declared inside DaemonServiceImpl.
        assertTrue(shadowOf(app).boundServiceConnections.none { it.javaClass.enclosingClass == DaemonServiceImpl::class.java })
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver.javaClass.enclosingClass == DaemonServiceImpl::class.java })
        assertFalse(EventBus.getDefault().isRegistered(service))
    }

    @Test
    fun servicePageStartsTheDaemonAndAsksForTheWhitelist() {
        // The daemon environment is initialized with DaemonServiceImpl before the page is built;
        // the start button's result is then checked against that class name.
        DaemonEnv.initialize(app, DaemonServiceImpl::class.java, 360000)
        val a = Robolectric.buildActivity(DaemonActivity::class.java).setup().get()
        a.findViewById<View>(R.id.btn_start).performClick()
        // nextStartedService removes the intent from the shadow's queue as it returns it.
        assertEquals(DaemonServiceImpl::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        a.findViewById<View>(R.id.btn_white).performClick()
        // The whitelist button opens an alert dialog, and its positive button is expected to open
        // the battery optimization settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(a).nextStartedActivity.action)
    }
}
