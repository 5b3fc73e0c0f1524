/*
 * Follows push messages from arrival to the screen they open. Pass-through messages become
 * notifications, and tapping one leads to NotificationTransferActivity, which hands the extras on
 * to MainActivity. PushTransferHelper then picks a further screen by PushMsgType. Pushes broadcast
 * the way the SDK delivers them either post EventBus codes or open the transfer screen. The
 * "pushNotifyId" preference carries the next notification id between calls.
 */
package com.velterio.bracelet.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.velterio.bracelet.model.home.ui.activity.MainActivity
import com.velterio.bracelet.model.message.activity.CareApplyActivity
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.push.common.PushMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushToolsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Extras with PushMsgType 15, the type that goes on to the care requests.
     */
    private val care = """{"PushMsgType":15}"""

    /**
     * The title is left empty, yet the posted notification still shows "Yubo".
     */
    private fun push(content: String) = PushMessage().apply { title = ""; this.content = content; extras = care }

    @Test
    fun passThroughMessageBecomesNumberedNotification() {
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        NotificationUtil.createNotificationChannel(app)
        // Read before posting, because the preference outlives tests. The first notification here
        // gets this id and the second gets id + 1.
        val id = CacheHelper.getInstance().paramsCacheManager.getSPParam("pushNotifyId", Int::class.java, 0) as Int
        PushTools.dealwithTransmissionAction(app, push("张三申请关注你"))
        PushTools.dealwithTransmissionAction(app, push("李四申请关注你"))
        // A message without extras posts nothing, which is why three calls leave two
        // notifications.
        PushTools.dealwithTransmissionAction(app, PushMessage().apply { content = "无附加内容" })
        assertEquals(2, manager.size())
        val second = manager.getNotification(id + 1)
        assertEquals("yubo_notification_channel_id", second.channelId)
        assertEquals("Yubo", second.extras.getString(Notification.EXTRA_TITLE))
        val target = shadowOf(second.contentIntent).savedIntent
        assertEquals(NotificationTransferActivity::class.java.name, target.component!!.className)
        assertEquals("李四申请关注你", target.getStringExtra("push_content"))
        // With notifications off, a further message is dropped and the count stays at 2.
        manager.setNotificationsEnabled(false)
        PushTools.dealwithTransmissionAction(app, push("王五申请关注你"))
        assertEquals(2, manager.size())
    }

    @Test
    fun tapOpensMainScreenOrCareRequests() {
        val tap = Intent(app, NotificationTransferActivity::class.java)
                .putExtra("push_title", "Yubo").putExtra("push_content", "张三申请关注你").putExtra("push_extras", care)
        val transfer = Robolectric.buildActivity(NotificationTransferActivity::class.java, tap).setup().get()
        // The transfer screen finishes itself once it has started MainActivity.
        assertTrue(transfer.isFinishing)
        val main = shadowOf(transfer).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(care, main.getStringExtra("push_extras"))
        // with the main screen up, a care-apply push opens the care requests; other types stay put
        PushTransferHelper.start(transfer, null, null, """{"PushMsgType":16}""")
        // Type 16 starts no screen; only type 15 goes on to CareApplyActivity.
        assertNull(shadowOf(transfer).nextStartedActivity)
        PushTransferHelper.start(transfer, null, null, care)
        assertEquals(CareApplyActivity::class.java.name, shadowOf(transfer).nextStartedActivity.component!!.className)
    }

    /**
     * Collects the message code of every EventMessage posted while it is registered.
     */
    class Codes {
        val list = ArrayList<Int>()
        @Subscribe
        fun on(e: EventMessage<Any?>) {
            list.add(e.message)
        }
    }

    @Test
    fun arrivedPushRefreshesUnreadCounts() {
        // YuboApplication registers its push listener at start; the push comes the way the SDK delivers it
        val codes = Codes()
        EventBus.getDefault().register(codes)
        app.sendBroadcast(Intent(JPushMessageReceiver.ACTION).setPackage(app.packageName)
                .putExtra(JPushMessageReceiver.EXTRA_EVENT, JPushMessageReceiver.EVENT_ARRIVED)
                .putExtra(JPushMessageReceiver.EXTRA_MESSAGE, NotificationMessage()))
        // The broadcast reaches its receiver only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        // Unregistered before asserting, so a failed check leaves no subscriber on the default
        // bus.
        EventBus.getDefault().unregister(codes)
        // An arrived push posts code 17 and then 15, in that order.
        assertEquals(listOf(17, 15), codes.list)
    }

    @Test
    fun tappedPushOpensTheTransferScreen() {
        // the SDK tells the app's receiver of the tap; YuboApplication's push listener takes it on
        val push = NotificationMessage().apply { notificationTitle = "关怀"; notificationContent = "张三申请关注你"; notificationExtras = care }
        app.sendBroadcast(Intent(JPushMessageReceiver.ACTION).setPackage(app.packageName)
                .putExtra(JPushMessageReceiver.EXTRA_EVENT, JPushMessageReceiver.EVENT_OPENED)
                .putExtra(JPushMessageReceiver.EXTRA_MESSAGE, push))
        shadowOf(Looper.getMainLooper()).idle()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(NotificationTransferActivity::class.java.name, open.component!!.className)
        // The tapped push's title, content and extras reach the transfer screen as push_title,
        // push_content and push_extras.
        assertEquals(listOf("关怀", "张三申请关注你", care), listOf("push_title", "push_content", "push_extras").map { open.getStringExtra(it) })
    }
}
