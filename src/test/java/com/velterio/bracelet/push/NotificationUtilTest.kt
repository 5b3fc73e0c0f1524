/*
 * Checks NotificationUtil against Robolectric's notification manager: the channel it creates,
 * whether notifications count as enabled, and the intent that opens the system settings. The
 * enabled check follows the manager's switch, which is turned off here through its shadow.
 */
package com.velterio.bracelet.push

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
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
class NotificationUtilTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun channelEnabledCheckAndSettingsPage() {
        NotificationUtil.createNotificationChannel(app)
        val channel = manager.getNotificationChannel("yubo_notification_channel_id")
        assertEquals("消息通知", channel.name)
        // The channel belongs to the group "yubo_notification_group_id".
        assertEquals("yubo_notification_group_id", channel.group)
        assertTrue(NotificationUtil.isNotificationEnabled(app))
        shadowOf(manager).setNotificationsEnabled(false)
        // Switching notifications off on the manager is enough to flip the check.
        assertFalse(NotificationUtil.isNotificationEnabled(app))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        NotificationUtil.startNotifySetting(activity)
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        // The settings intent names the app package but no channel, so it targets the app's page
        // rather than one channel's.
        assertFalse(settings.hasExtra(Settings.EXTRA_CHANNEL_ID))
    }
}
