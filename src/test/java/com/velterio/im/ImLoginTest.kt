/*
 * Runs the IM login and a message notification end to end. NimCacheManager.init starts the NIM
 * login after a logout, and the test waits for StatusCode.LOGINED. A received P2P message then
 * yields a notification. Its tap goes through NotificationTransferActivity and the next screen
 * until ChatActivity is started for the sender.
 */
package com.velterio.im

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.velterio.band.BandHost
import com.velterio.bracelet.Screens
import com.velterio.bracelet.Screens.app
import com.velterio.bracelet.Screens.until
import com.velterio.bracelet.model.clock.Social.asUser
import com.velterio.bracelet.model.home.HomeTest
import com.velterio.bracelet.push.NotificationTransferActivity
import com.velterio.im.bean.NimOptions
import com.velterio.im.chat.ui.activity.ChatActivity
import com.velterio.libservice.sharepreference.CacheHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImLoginTest {
    @After
    fun close() = Screens.closeAll()

    @Test
    fun mainScreenLogsInAndAMessageNotificationOpensTheChat() {
        val me = HomeTest.login()
        val other = HomeTest.user("13700000002", "小红")
        asUser(me)
        // Logged out first, so the wait below sees a login made by init.
        NIMClient.getService(AuthService::class.java).logout()
        NimCacheManager.getInstance().init(NimOptions(false, false))
        until { NIMClient.getStatus() == StatusCode.LOGINED }
        // The IM account is 100000 plus the server user id; for example, user id 5 gives "100005".
        // The stored session keeps the same accid.
        assertEquals((100000 + me.userid).toString(), NIMClient.getAccount())
        assertEquals(NIMClient.getAccount(), Screens.session()!!.accid)
        // later, with the account cached, the main screen logs in again without asking the server
        NIMClient.getService(AuthService::class.java).logout()
        // In this second round the accid is already in the session.
        NimCacheManager.getInstance().init(NimOptions(false, false))
        until { NIMClient.getStatus() == StatusCode.LOGINED }

        val accid = (100000 + other.userid).toString()
        NIMClient.receive(MessageBuilder.createTextMessage(accid, SessionTypeEnum.P2P, "在吗"))
        // The newest notification is the one for this message.
        val notice = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.last()
        val tap = shadowOf(notice.contentIntent).savedIntent
        assertEquals(NotificationTransferActivity::class.java.name, tap.component!!.className)
        Screens.open(NotificationTransferActivity::class.java, tap)
        BandHost.bindBluetoothService(app)
        // Both preferences are stored before Screens.follow() opens the next screen.
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("refuseOpenUseNotifyNumb", 4)
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("app_auto_start", true)
        Screens.follow()
        var chat: Intent? = null
        until {
            // Drains the started-activity queue, skipping other screens, until a ChatActivity
            // intent turns up.
            chat = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == ChatActivity::class.java.name }
            chat != null
        }
        // The chat opens with the sender's nickname as arg1 and the accid as arg3.
        assertEquals("小红" to accid, chat!!.getStringExtra("arg1") to chat!!.getStringExtra("arg3"))
    }
}
