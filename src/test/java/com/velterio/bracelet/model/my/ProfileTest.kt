/*
 * Tests the My tab and the profile, settings and weekly report screens against the fake server.
 * user() reloads the account through NetManager.loadUserInfo, so edits are checked on the server
 * and not only on screen. profile() stores that server copy in the cache before PersonInfoActivity
 * opens, so the screen starts from the server's values. Screens that taps open are checked through
 * startedClass or through the application shadow's next started activity.
 */
package com.velterio.bracelet.model.my

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.velterio.band.BandHost
import com.velterio.bracelet.R
import com.velterio.bracelet.Screens
import com.velterio.bracelet.Screens.app
import com.velterio.bracelet.Screens.open
import com.velterio.bracelet.Screens.startedClass
import com.velterio.bracelet.Screens.tap
import com.velterio.bracelet.Screens.until
import com.velterio.bracelet.model.bluetooth.ui.activity.BandSettingActivity
import com.velterio.bracelet.model.clock.Social
import com.velterio.bracelet.model.clock.Social.call
import com.velterio.bracelet.model.home.ui.activity.MainActivity
import com.velterio.bracelet.model.my.ui.activity.AboutUsActivity
import com.velterio.bracelet.model.my.ui.activity.PersonInfoActivity
import com.velterio.bracelet.model.my.ui.activity.SettinsActivity
import com.velterio.bracelet.model.my.ui.activity.WalletActivity
import com.velterio.bracelet.model.my.ui.fragment.EditPersonInfoFragment
import com.velterio.bracelet.model.web.ui.CommonWebActivity
import com.velterio.bracelet.utils.AppConfig
import com.velterio.libcommon.view.WheelView
import com.velterio.libservice.bean.UserInfoBean
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.server.YuboServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import wendu.dsbridge.DWebView

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val server = YuboServer.start()
    /**
     * The first of the pair Social.users returns; its userid is expected in the My tab header.
     */
    private val me = Social.users(server).first

    @After
    fun close() = Screens.closeAll()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    /**
     * The !! makes a missing result fail the test with a NullPointerException.
     */
    private fun user() = call<UserInfoBean> { NetManager.loadUserInfo(it) }!!

    @Test
    fun myTabShowsTheProfileAndTheBandAndOpensItsScreens() {
        val band = BandHost.pairedBand(app)
        val main = open(MainActivity::class.java)
        tap(main.findViewById(R.id.tv_tab_my))
        // The header joins the account label, | ID and the userid, and appears only after the
        // profile has loaded.
        until { text(main, R.id.tv_username) == "用户13900000001 | ID${me.userid}" }
        assertEquals("170CM", text(main, R.id.tv_height))
        assertEquals("8000步", text(main, R.id.tv_target))
        until { text(main, R.id.tv_battery) == "${band.battery}%" }
        assertEquals("已连接", text(main, R.id.tv_connect_status))
        // Keys are view ids and values the activity each tap must start; each row is tapped in
        // turn and checked.
        val opens = mapOf(R.id.frame_head to PersonInfoActivity::class.java, R.id.ivSettings to SettinsActivity::class.java,
            R.id.rl_band to BandSettingActivity::class.java, R.id.rlWallet to WalletActivity::class.java)
        opens.forEach { (id, cls) ->
            tap(main.findViewById(id))
            assertEquals(cls.name, startedClass())
        }
        tap(main.findViewById(R.id.rlHealthReport))
        // Read from the application shadow because the extras are checked as well: a
        // CommonWebActivity titled through arg1.
        val report = shadowOf(app).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, report.component!!.className)
        assertEquals("健康周报", report.getStringExtra("arg1"))
        band.leave()
    }

    private fun profile(): PersonInfoActivity {
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("userinfo", user())
        val a = open(PersonInfoActivity::class.java)
        until { a.supportFragmentManager.fragments.isNotEmpty() }
        return a
    }

    @Test
    fun nicknameAndHeightEditsReachTheServer() {
        val a = profile()
        assertEquals("用户13900000001", text(a, R.id.tv_username))
        assertEquals("170CM", text(a, R.id.tv_height))
        tap(a.findViewById(R.id.cl_username))
        until { a.currentFragment is EditPersonInfoFragment }
        val edit = a.currentFragment!!.requireView()
        // The edit fragment's right button saves; the name is polled on the server before the
        // profile label is checked.
        edit.findViewById<EditText>(R.id.et_content).setText("小明")
        tap(edit.findViewById(R.id.tv_right))
        until { user().nickName == "小明" }
        assertEquals("小明", text(a, R.id.tv_username))

        tap(a.findViewById(R.id.cl_height))
        Screens.later(1)
        val popup = shadowOf(app).latestPopupWindow!!.contentView
        val wheel = popup.findViewById<WheelView>(R.id.wheel_view_wv)
        val row = (wheel.getChildAt(0) as android.view.ViewGroup).getChildAt(0).layoutParams.height
        // Scrolls five rows and a third. The third is less than half a row, so on release the
        // wheel settles five rows on from 170, and the server then holds 175.
        wheel.scrollTo(0, wheel.scrollY + 5 * row + row / 3)
        val t = SystemClock.uptimeMillis()
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0f, 0f, 0))
        Screens.later(1)
        tap(popup.findViewById(R.id.tvSure))
        until { user().userHeight == 175 }
        assertEquals("175CM", text(a, R.id.tv_height))
    }

    @Test
    fun avatarGoesThroughTheImageStoreToTheProfile() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val a = profile()
        tap(a.findViewById(R.id.civ_head))
        // The tap starts the image picker for a result; the test answers that request with a
        // LocalMedia that points to a three-byte temp file.
        val pick = shadowOf(a).nextStartedActivityForResult
        val photo = File.createTempFile("face", ".jpg").apply { writeBytes(byteArrayOf(4, 5, 6)) }
        val media = LocalMedia()
        media.path = photo.path
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(media)))
        until { user().avatarUrl.isNotEmpty() }
        // The file key is the avatar URL after the server's base URL and slash; the server must
        // hold exactly the three bytes under /yubo/ plus that key.
        val key = user().avatarUrl.removePrefix(server.url + "/")
        assertArrayEquals(byteArrayOf(4, 5, 6), server.upload("/yubo/$key"))
        // The session copy is updated only after the upload, so it is polled.
        until { Screens.session()!!.avatarUrl == user().avatarUrl }
    }

    @Test
    fun settingsShowAndClearTheCacheAndOpenTheSystemPages() {
        // 2048 bytes in the img cache folder shows as 2.00KB (2048 / 1024); tapping clCache clears
        // it to 0B.
        File(AppConfig.PATH_CACHE, "img").apply { mkdirs() }.resolve("a.jpg").writeBytes(ByteArray(2048))
        // With notifications disabled, both notification rows read closed.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val a = open(SettinsActivity::class.java)
        assertEquals("2.00KB", text(a, R.id.tvCache))
        tap(a.findViewById(R.id.clCache))
        assertEquals("0B", text(a, R.id.tvCache))
        assertEquals("1.0", text(a, R.id.tvVersion))
        assertEquals(listOf("已关闭", "已关闭"), listOf(text(a, R.id.tv2), text(a, R.id.tv3)))
        tap(a.findViewById(R.id.clNewsStting))
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
        tap(a.findViewById(R.id.clNewsUsing))
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).nextStartedActivity.action)
        tap(a.findViewById(R.id.clAutoUsing))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Screens.later(1)
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
        tap(a.findViewById(R.id.clAboutUs))
        assertEquals(AboutUsActivity::class.java.name, startedClass())
    }

    @Test
    fun weeklyReportSharesItsLinkThroughWeChat() {
        Screens.installWeChat()
        val web = open(CommonWebActivity::class.java, Intent(app, CommonWebActivity::class.java)
            .putExtra("arg1", "健康周报").putExtra("arg2", "/watch/week.html?assign="))
        val view = web.findViewById<DWebView>(R.id.webview)
        until { shadowOf(view).lastLoadedUrl != null }
        val url = shadowOf(view).lastLoadedUrl
        // a website without a scheme is opened over https
        assertTrue(url.startsWith(server.url.replace("http://", "https://") + "/watch/week.html?assign="))
        tap(web.findViewById(R.id.ib_right))
        val sheet = shadowOf(app).latestPopupWindow!!
        tap(sheet.contentView.findViewById(R.id.llWeixin))
        // The share request is rebuilt from the extras of the intent started for WeChat.
        val req = SendMessageToWX.Req(shadowOf(app).nextStartedActivity.extras)
        // the shared link is the page's own, without the user's access token
        assertEquals(url.substringBefore("&accesstoken="), (req.message.mediaObject as WXWebpageObject).webpageUrl)
        // The path already ends in ?assign=, so the token is appended as &accesstoken=, and the
        // part before it is the shared link.
        assertTrue(url.contains("&accesstoken="))
        // An empty SendMessageToWX response comes back as WeChat's answer, after which the share
        // sheet closes.
        Screens.weChatAnswers(Bundle().also { SendMessageToWX.Resp().toBundle(it) })
        until { !sheet.isShowing }
    }
}
