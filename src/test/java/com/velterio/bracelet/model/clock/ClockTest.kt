package com.velterio.bracelet.model.clock

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.velterio.bracelet.R
import com.velterio.bracelet.Screens
import com.velterio.bracelet.Screens.app
import com.velterio.bracelet.Screens.open
import com.velterio.bracelet.Screens.startedClass
import com.velterio.bracelet.Screens.tap
import com.velterio.bracelet.Screens.toast
import com.velterio.bracelet.Screens.until
import com.velterio.bracelet.model.clock.Social.call
import com.velterio.bracelet.model.clock.Social.post
import com.velterio.bracelet.model.clock.Social.rows
import com.velterio.bracelet.model.clock.view.activity.ClockDetailActivity
import com.velterio.bracelet.model.clock.view.activity.CommentListActivity
import com.velterio.bracelet.model.clock.view.activity.MyClockActivity
import com.velterio.bracelet.model.clock.view.activity.TodayClockActivity
import com.velterio.bracelet.model.clock.view.activity.TransEditorActivity
import com.velterio.bracelet.model.clock.view.fragment.PictureConfirmFragment
import com.velterio.bracelet.model.home.ui.fragment.TabClockFragment
import com.velterio.libservice.bean.ClockRecommonBean
import com.velterio.libservice.bean.MyClockBean
import com.velterio.libservice.net.NetManager
import com.velterio.server.YuboServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ClockTest {
    private val server = YuboServer.start()
    private val users = Social.users(server)
    private val me = users.first
    private val other = users.second

    @After
    fun close() = Screens.closeAll()

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.recyclerView)
    private fun row(v: RecyclerView, i: Int) = v.findViewHolderForAdapterPosition(i)!!.itemView
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    @Test
    fun clockTabShowsFeedsOpensMineAndTodaysCheckIn() {
        val id = post(other, me)
        val tab = Social.host(TabClockFragment())
        val feed = { tag: String -> tab.childFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView) }
        until { rows(feed("ClockRecommondFragment")) == 1 }
        assertTrue(text(row(feed("ClockRecommondFragment"), 0), R.id.tv_title).startsWith("今日行走1200步"))
        tap(tab.requireView().findViewById(R.id.tv_focus))
        until { tab.childFragmentManager.findFragmentByTag("ClockFocusFragment") != null }
        assertEquals(0, rows(feed("ClockFocusFragment")))
        row(feed("ClockRecommondFragment"), 0).performClick()
        val detail = shadowOf(app).nextStartedActivity
        assertEquals(ClockDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(id, detail.getIntExtra("id", 0))
        tap(tab.requireView().findViewById(R.id.tv_mine))
        assertEquals(MyClockActivity::class.java.name, startedClass())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        tap(tab.requireView().findViewById(R.id.img_clock))
        assertEquals(TodayClockActivity::class.java.name, startedClass())
    }

    @Test
    fun todaysCheckInUploadsThePhotoAndPostsIt() {
        server.clockImages.add("http://img.example/suggested.jpg")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val a = open(TodayClockActivity::class.java)
        until { list(a)?.let { rows(it) } == 1 }
        assertEquals("用户13900000001", text(a.window.decorView, R.id.tv_username))
        tap(row(list(a), 0).findViewById(R.id.img_camera))
        val pick = shadowOf(a).nextStartedActivityForResult
        assertNotNull(pick)
        val photo = File.createTempFile("walk", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val media = LocalMedia()
        media.path = photo.path
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(media)))
        until { a.supportFragmentManager.fragments.any { it is PictureConfirmFragment && it.isResumed } }
        tap(a.findViewById(R.id.img_ok))
        tap(a.findViewById(R.id.tv_confirm))
        until { a.findViewById<View>(R.id.img_main1)?.visibility == View.VISIBLE }
        tap(a.findViewById(R.id.tv_clock))
        until { a.isFinishing }
        assertEquals("打卡成功", toast())
        val mine = call<List<MyClockBean>> { NetManager.loadDynamicMyList(0, 20, it) }!!
        val key = mine.single().dynamic.dynamicImg.removePrefix(server.url + "/")
        assertTrue(server.upload("/yubo/$key").contentEquals(byteArrayOf(1, 2, 3)))
    }

    @Test
    fun detailLikesFollowsCommentsAndTheAuthorDeletes() {
        val id = post(other, me)
        val a = open(ClockDetailActivity::class.java, Intent(app, ClockDetailActivity::class.java).putExtra("id", id))
        until { text(a.window.decorView, R.id.tv_step) == "1200步" }
        tap(a.findViewById(R.id.tv_like_count))
        until { text(a.window.decorView, R.id.tv_like_count) == "1" }
        tap(a.findViewById(R.id.tv_like_count))
        until { text(a.window.decorView, R.id.tv_like_count) == "0" }
        tap(a.findViewById(R.id.icon_add_follow))
        until { a.findViewById<View>(R.id.icon_add_follow).tag == 1 }
        a.findViewById<EditText>(R.id.et_comment).setText("走得好")
        tap(a.findViewById(R.id.img_send_comment))
        until { toast() == "评论成功" && text(a.window.decorView, R.id.tv_comment_count) == "1" }
        assertEquals("走得好", text(a.findViewById(R.id.include_item_comment1), R.id.tv_comment_content))
        assertEquals(1, call<List<ClockRecommonBean>> { NetManager.loadDynamicFollowList(0, 20, it) }!!.size)
        Social.asUser(other)
        val own = open(ClockDetailActivity::class.java, Intent(app, ClockDetailActivity::class.java).putExtra("id", id))
        until { own.findViewById<View>(R.id.rtv_delete).visibility == View.VISIBLE }
        tap(own.findViewById(R.id.rtv_delete))
        until { own.isFinishing }
        assertEquals(0, call<List<MyClockBean>> { NetManager.loadDynamicMyList(0, 20, it) }!!.size)
    }

    @Test
    fun commentListLikesRepliesOpensAllRepliesAndPages() {
        val id = post(other, me)
        for (i in 1..21) call<Any> { NetManager.addDynamicComment(comment(id, "评论$i", 0), it) }
        val a = open(CommentListActivity::class.java, Intent(app, CommentListActivity::class.java).putExtra("id", id))
        until { rows(list(a)) == 20 }
        list(a).scrollToPosition(19)
        until { rows(list(a)) >= 21 }
        val first = row(list(a), 0)
        tap(first.findViewById(R.id.tv_item_like_count))
        until { text(row(list(a), 0), R.id.tv_item_like_count) == "1" }
        tap(row(list(a), 0).findViewById(R.id.iv_back))
        assertEquals("回复用户13900000001", a.findViewById<EditText>(R.id.et_content).hint.toString())
        for (n in 1..3) {
            a.findViewById<EditText>(R.id.et_content).setText("回复$n")
            tap(a.findViewById(R.id.img_send))
            until { toast() == "评论成功" && a.adapter.getItem(0)?.comment?.commentCount == n }
            if (n < 3) tap(row(list(a), 0).findViewById(R.id.iv_back))
        }
        tap(row(list(a), 0).findViewById(R.id.tv_view_all_reply))
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals("3条回复", text(dialog.window!!.decorView, R.id.tv_reply_count))
        tap(dialog.findViewById(R.id.tv_content))
        val editor = Screens.follow() as TransEditorActivity
        editor.findViewById<EditText>(R.id.et_content).setText("全部回复里写的")
        tap(editor.findViewById(R.id.img_send))
        until { toast() == "评论成功" && a.adapter.getItem(0)?.comment?.commentCount == 4 }
    }

    private fun comment(id: Int, text: String, parent: Int) = com.google.gson.JsonObject().apply {
        addProperty("DynamicID", id)
        addProperty("CommentContent", text)
        addProperty("ParentID", parent)
    }

    @Test
    fun myCheckInsLikeDeleteAndOpenComments() {
        post(me, me)
        val a = open(MyClockActivity::class.java)
        until { rows(list(a)) == 1 }
        tap(row(list(a), 0).findViewById(R.id.tv_like_count))
        until { text(row(list(a), 0), R.id.tv_like_count) == "1" }
        tap(row(list(a), 0).findViewById(R.id.tv_comment))
        assertEquals(CommentListActivity::class.java.name, startedClass())
        tap(row(list(a), 0).findViewById(R.id.tv_delete))
        until { rows(list(a)) == 0 }
        assertEquals(0, call<List<MyClockBean>> { NetManager.loadDynamicMyList(0, 20, it) }!!.size)
    }
}
