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
    private val server = YuboServer.start()
    private val users = Social.users(server)
    private val me = users.first
    private val other = users.second

    @After
    fun close() = Screens.closeAll()

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.recyclerView)
    private fun row(v: RecyclerView, i: Int) = v.findViewHolderForAdapterPosition(i)!!.itemView
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun friends() = call<List<CareFriendsBean>> { NetManager.getFollowDailyList(0, 20, "", it) }!!

    @Test
    fun friendSearchSendsACareRequest() {
        val a = open(FriendsSearchActivity::class.java)
        tap(a.findViewById(R.id.tv_search))
        Screens.later(1)
        assertEquals(0, rows(list(a)))
        a.findViewById<EditText>(R.id.et_search).setText("13900000002")
        tap(a.findViewById(R.id.tv_search))
        until { rows(list(a)) == 1 }
        assertEquals("用户13900000002", text(row(list(a), 0), R.id.tvName))
        tap(row(list(a), 0).findViewById(R.id.ivHasAttent))
        until { toast() == "添加关注成功,请等待用户审核" }
        until { text(row(list(a), 0), R.id.flFriendsStatus) == "待授权" }
    }

    @Test
    fun healthReportByDayAndUnfollow() {
        care(me, other, me)
        val f = friends().single()
        val a = open(HealthReportActivity::class.java, Intent(app, HealthReportActivity::class.java)
            .putExtra("id", f.id.toString()).putExtra("shid", f.shid.toString()))
        until { text(a.window.decorView, R.id.tvUserName) == "用户13900000002" }
        val today = text(a.window.decorView, R.id.tvTopDate)
        tap(a.findViewById(R.id.ivLast))
        assertTrue(today.startsWith("今天"))
        assertFalse(text(a.window.decorView, R.id.tvTopDate).startsWith("今天"))
        tap(a.findViewById(R.id.tvHasAttent))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_right).performClick()
        until { a.isFinishing }
        assertEquals("取关成功", toast())
        assertEquals(0, friends().size)
    }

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
}
