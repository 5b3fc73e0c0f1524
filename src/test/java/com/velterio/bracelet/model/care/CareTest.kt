/*
 * Robolectric tests of the care features against a YuboServer started per test: searching for a
 * user and sending a care request, a friend's health report and unfollowing, remark names,
 * agreeing to and refusing care applications, and the care and message tabs of the main screen.
 * Two logged-in users come from Social.users; asUser switches which of them the following steps
 * act as, and call hands its argument to NetManager as the callback and returns the result, so
 * server state can be read directly. Every test opens real activities through Screens, waits for
 * asynchronous results with until, and closes all screens afterwards.
 */
package com.velterio.bracelet.model.care

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velterio.bracelet.R
import com.velterio.bracelet.Screens
import com.velterio.bracelet.Screens.app
import com.velterio.bracelet.Screens.open
import com.velterio.bracelet.Screens.startedClass
import com.velterio.bracelet.Screens.tap
import com.velterio.bracelet.Screens.toast
import com.velterio.bracelet.Screens.until
import com.velterio.bracelet.model.care.activity.FriendsSearchActivity
import com.velterio.bracelet.model.care.activity.HealthReportActivity
import com.velterio.bracelet.model.care.activity.RemarkNameActivity
import com.velterio.bracelet.model.clock.Social
import com.velterio.bracelet.model.clock.Social.asUser
import com.velterio.bracelet.model.clock.Social.call
import com.velterio.bracelet.model.clock.Social.care
import com.velterio.bracelet.model.clock.Social.rows
import com.velterio.bracelet.model.message.activity.CareApplyActivity
import com.velterio.bracelet.model.home.ui.activity.MainActivity
import androidx.appcompat.app.AppCompatActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.velterio.libservice.bean.AccidBean
import com.velterio.band.BandHost
import com.velterio.libcommon.dialog.CommonAlertDialog
import com.velterio.libservice.net.CommonResponse
import com.velterio.libservice.bean.CareFriendsBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.net.NetManager
import com.velterio.server.YuboServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CareTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server and its
     * own pair of users.
     */
    private val server = YuboServer.start()
    private val users = Social.users(server)
    private val me = users.first
    private val other = users.second

    @After
    fun close() = Screens.closeAll()

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.recyclerView)
    /**
     * A view holder exists only for positions that are laid out; the !! fails the test for a row
     * not yet bound.
     */
    private fun row(v: RecyclerView, i: Int) = v.findViewHolderForAdapterPosition(i)!!.itemView
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    /**
     * The follow list as the server returns it for whichever user asUser last selected.
     */
    private fun friends() = call<List<CareFriendsBean>> { NetManager.getFollowDailyList(0, 20, "", it) }!!

    @Test
    fun friendSearchSendsACareRequest() {
        val a = open(FriendsSearchActivity::class.java)
        tap(a.findViewById(R.id.tv_search))
        // An empty search is expected to list nothing.
        Screens.later(1)
        assertEquals(0, rows(list(a)))
        a.findViewById<EditText>(R.id.et_search).setText("13900000002")
        tap(a.findViewById(R.id.tv_search))
        until { rows(list(a)) == 1 }
        assertEquals("用户13900000002", text(row(list(a), 0), R.id.tvName))
        tap(row(list(a), 0).findViewById(R.id.ivHasAttent))
        until { toast() == "添加关注成功,请等待用户审核" }
        // After the toast the row's status switches to the pending label without the screen being
        // reopened.
        until { text(row(list(a), 0), R.id.flFriendsStatus) == "待授权" }
    }

    @Test
    fun healthReportByDayAndUnfollow() {
        care(me, other, me)
        // the friend's night: 65 minutes of deep sleep, 130 of light sleep
        asUser(other)
        com.velterio.bracelet.model.home.HomeTest.sleep(1 to (2 to 65), 3 to (1 to 130))
        asUser(me)
        val f = friends().single()
        // The friend's id and shid are passed as strings, taken from the server's follow list.
        val a = open(HealthReportActivity::class.java, Intent(app, HealthReportActivity::class.java)
            .putExtra("id", f.id.toString()).putExtra("shid", f.shid.toString()))
        until { text(a.window.decorView, R.id.tvUserName) == "用户13900000002" }
        // Worked numbers: 65 minutes of deep sleep is 65/60 = 1.083 hours, shown as "1.08小时", and
        // 130 minutes of light sleep is 130/60 = 2.167 hours, shown as "2.17小时"; the name wait
        // above makes sure the report has loaded.
        until { text(a.window.decorView, R.id.tvDeepSleep) == "1.08小时" }
        assertEquals("2.17小时", text(a.window.decorView, R.id.tvSlowSleep))
        // The date label is read before stepping back a day, so the two assertions compare today's
        // label with the previous day's.
        val today = text(a.window.decorView, R.id.tvTopDate)
        tap(a.findViewById(R.id.ivLast))
        assertTrue(today.startsWith("今天"))
        assertFalse(text(a.window.decorView, R.id.tvTopDate).startsWith("今天"))
        tap(a.findViewById(R.id.tvHasAttent))
        // The right button of the latest dialog confirms the unfollow.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_right).performClick()
        until { a.isFinishing }
        assertEquals("取关成功", toast())
        assertEquals(0, friends().size)
    }

    /**
     * Records the message code of every EventMessage posted while an instance is registered.
     */
    class Events {
        val codes = ArrayList<Int>()

        @Subscribe
        fun on(e: EventMessage<Any>) {
            codes.add(e.message)
        }
    }

    @Test
    fun remarkNameKeepsSixCharactersAndShowsInTheCareList() {
        care(me, other, me)
        val f = friends().single()
        val events = Events().also { EventBus.getDefault().register(it) }
        val a = open(RemarkNameActivity::class.java, Intent(app, RemarkNameActivity::class.java)
            .putExtra("remarkName", "").putExtra("shid", f.shid.toString()).putExtra("id", f.id.toString()))
        // Seven characters exceed the six allowed and only a toast follows; the two-character name
        // is then accepted and reaches the server's follow list.
        a.findViewById<EditText>(R.id.et_content).setText("一二三四五六七")
        tap(a.findViewById(R.id.tv_right))
        assertEquals("不能超过六个字", toast())
        a.findViewById<EditText>(R.id.et_content).setText("老王")
        tap(a.findViewById(R.id.tv_right))
        until { a.isFinishing }
        assertEquals("昵称编辑成功", toast())
        assertEquals("老王", friends().single().nameRemarks)
        // the remark event is not the band's "connected" event
        assertFalse(events.codes.contains(EventMessage.Code.HAS_CONNECTED_BAND))
        EventBus.getDefault().unregister(events)
    }

    @Test
    fun careApplicationsAgreeAndRefuse() {
        // A third user is logged in so that two applications reach me, one from other and one from
        // third.
        val third = Screens.loggedIn(server, "13900000003", "secret3")
        asUser(other)
        call<Any> { NetManager.addFollow(me.userid.toString(), "1", it) }
        asUser(third)
        call<Any> { NetManager.addFollow(me.userid.toString(), "1", it) }
        asUser(me)
        val a = open(CareApplyActivity::class.java)
        // Row 0 is agreed and row 1 refused; the list checks at the end show row 0 held the third
        // user's application, the one sent last, and row 1 the other's.
        until { rows(list(a)) == 2 }
        assertEquals("给你发送了一个关爱申请", text(row(list(a), 0), R.id.tvMessage))
        tap(row(list(a), 0).findViewById(R.id.rlAgree))
        until { row(list(a), 0).findViewById<View>(R.id.tvHasAgree).visibility == View.VISIBLE }
        tap(row(list(a), 1).findViewById(R.id.rlRefuse))
        until { row(list(a), 1).findViewById<View>(R.id.tvHasRefuse).visibility == View.VISIBLE }
        asUser(third)
        assertEquals(listOf("用户13900000001"), friends().map { it.nickName })
        asUser(other)
        assertEquals(0, friends().size)
    }

    /** The main screen after a tap on one of its tabs; that tab's page. */
    private fun tab(id: Int, tag: String): View {
        BandHost.bindBluetoothService(app)
        val a = open(MainActivity::class.java) as AppCompatActivity
        tap(a.findViewById(id))
        until { a.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        // Activities started while the main screen opened are cleared, so the calling test's
        // started-activity checks see only what its own taps start.
        shadowOf(app).clearNextStartedActivities()
        return a.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    @Test
    fun careTabListsFriendsWithReportRemarkChatAndSearch() {
        care(me, other, me)
        val v = tab(R.id.tv_tab_care, "TabCareFragment")
        val l = v.findViewById<RecyclerView>(R.id.recyclerView)
        until { rows(l) == 1 }
        assertEquals("用户13900000002", text(row(l, 0), R.id.tvName))
        tap(row(l, 0))
        assertEquals(HealthReportActivity::class.java.name, startedClass())
        tap(row(l, 0).findViewById(R.id.ivEdit))
        val remark = Screens.follow()
        remark.findViewById<EditText>(R.id.et_content).setText("老王")
        tap(remark.findViewById(R.id.tv_right))
        // The remark saved on the edit screen appears in parentheses on the care list row.
        until { text(row(l, 0), R.id.tvRemarkName) == "(老王)" }
        tap(row(l, 0).findViewById(R.id.rlChat))
        until { shadowOf(app).peekNextStartedActivity() != null }
        // The chat is started with the remark name, not the nickname, in its "arg1" extra.
        assertEquals("老王", shadowOf(app).nextStartedActivity.getStringExtra("arg1"))
        tap(v.findViewById(com.velterio.libcommon.R.id.ib_right))
        assertEquals(FriendsSearchActivity::class.java.name, startedClass())
    }

    @Test
    fun messageTabShowsCareApplyAndChatsAndDeletesAChat() {
        asUser(other)
        // other applies to care for me, which gives the message tab its care application row.
        call<Any> { NetManager.addFollow(me.userid.toString(), "1", it) }
        asUser(me)
        // The other user's IM account id, used as the sender of the incoming chat message.
        val accid = call<CommonResponse<AccidBean>> { NetManager.getAccid(other.userid, it) }!!.data!!.accid.toString()
        val msgs = NIMClient.getService(MsgService::class.java)
        // chats of other tests stay in the IM store of this process
        msgs.queryRecentContacts().setCallback(object : RequestCallbackWrapper<List<RecentContact>>() {
            override fun onResult(code: Int, r: List<RecentContact>?, e: Throwable?) =
                r!!.forEach { msgs.clearChattingHistory(it.contactId, SessionTypeEnum.P2P) }
        })
        val v = tab(R.id.tv_tab_message, "TabMessageFragment")
        val l = v.findViewById<RecyclerView>(R.id.recyclerView)
        // The first row is the care application; the received message then adds the chat as a
        // second row.
        until { rows(l) == 1 }
        NIMClient.receive(MessageBuilder.createTextMessage(accid, SessionTypeEnum.P2P, "在吗"))
        until { rows(l) == 2 }
        val shown = { r: View -> listOf(R.id.tv_title, R.id.tv_content, R.id.tv_unread_count).map { text(r, it) } }
        // The application row shows "未读" without a count, while the chat row shows "未读1" for its
        // single unread message.
        assertEquals(listOf("关怀申请", "用户13900000002 申请关怀你", "未读"), shown(row(l, 0)))
        assertEquals(listOf("用户13900000002", "在吗", "未读1"), shown(row(l, 1)))
        tap(row(l, 0).findViewById(R.id.cl_content))
        assertEquals(CareApplyActivity::class.java.name, startedClass())
        Thread.sleep(600) // the rows' double-click guard counts wall-clock time
        tap(row(l, 1).findViewById(R.id.img_delete))
        // the main screen's own prompts are dialogs too
        ShadowDialog.getShownDialogs().last { it is CommonAlertDialog }.findViewById<View>(R.id.tv_dialog_right).performClick()
        // Confirming the deletion leaves only the care application row.
        until { rows(l) == 1 }
        // The IM store is queried again and is expected to hold no recent contacts after the
        // deletion.
        msgs.queryRecentContacts().setCallback(object : RequestCallbackWrapper<List<RecentContact>>() {
            override fun onResult(code: Int, r: List<RecentContact>?, e: Throwable?) = assertEquals(0, r!!.size)
        })
    }
}
