/*
 * Robolectric tests of check-ins against a YuboServer started per test: the clock tab's
 * recommended and followed feeds with paging, a check-in made from the camera with location and
 * photo upload, the detail page's likes, follows, comments and deletion, the comment list with
 * replies, and the user's own check-ins. Posts are seeded through Social.post and comments through
 * comment(), both going straight to the server, and the screens are then checked as they load.
 * tap() waits 510 ms of wall time before each tap so consecutive taps are spaced beyond the app's
 * double-click guard.
 */
package com.velterio.bracelet.model.clock

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.LocationClient
import com.google.gson.JsonObject
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.velterio.bracelet.R
import com.velterio.bracelet.Screens
import com.velterio.bracelet.Screens.app
import com.velterio.bracelet.Screens.open
import com.velterio.bracelet.Screens.startedClass
import com.velterio.bracelet.Screens.toast
import com.velterio.bracelet.Screens.until
import com.velterio.bracelet.model.clock.Social.call
import com.velterio.bracelet.model.clock.Social.post
import com.velterio.bracelet.model.clock.Social.rows
import com.velterio.bracelet.model.clock.view.activity.ClockDetailActivity
import com.velterio.bracelet.model.clock.view.activity.CommentListActivity
import com.velterio.bracelet.model.clock.view.activity.MyClockActivity
import com.velterio.bracelet.model.clock.view.activity.TodayClockActivity
import com.velterio.bracelet.model.clock.view.fragment.PictureConfirmFragment
import com.velterio.bracelet.model.home.ui.adapter.ClockRecommondAdapter
import com.velterio.bracelet.model.home.ui.fragment.TabClockFragment
import com.velterio.libservice.bean.ClockRecommonBean
import com.velterio.libservice.bean.MyClockBean
import com.velterio.libservice.net.NetManager
import com.velterio.server.YuboServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ClockTest {
    /**
     * JUnit creates a fresh instance per test, so each test has its own server and users.
     */
    private val server = YuboServer.start()
    private val users = Social.users(server)
    private val me = users.first
    private val other = users.second

    @After
    fun close() = Screens.closeAll()

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.recyclerView)
    private fun row(v: RecyclerView, i: Int) = v.findViewHolderForAdapterPosition(i)!!.itemView
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** A tap half a second after the last one: the double-click guard reads the wall clock. */
    private fun tap(v: View) {
        Thread.sleep(510)
        Screens.tap(v)
    }

    /**
     * Posts a comment on the check-in with the given id as the current user; the tests use
     * ParentID 0 for top-level comments and a comment's id for a reply to that comment.
     */
    private fun comment(id: Int, text: String, parent: Int = 0) = call<Any> {
        NetManager.addDynamicComment(JsonObject().apply {
            addProperty("DynamicID", id)
            addProperty("CommentContent", text)
            addProperty("ParentID", parent)
        }, it)
    }

    /**
     * Returns the list inside the tab's child fragment with the given tag, or null until that
     * fragment and its view exist, which lets until poll it.
     */
    private fun feed(tab: TabClockFragment, tag: String) =
        tab.childFragmentManager.findFragmentByTag(tag)?.view?.findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun clockTabPagesBothFeedsAndOpensADetailAndMine() {
        // Worked numbers: ten posts here plus one below make eleven; the first page shows 10 and
        // scrolling to the end loads the 11th.
        repeat(10) { post(other, me, 100 + it) }
        val id = post(other, me)
        // The current user follows other, so other's posts fill the followed feed as well.
        call<Any> { NetManager.addFollow(other.userid.toString(), "2", it) }
        val tab = Social.host(TabClockFragment())
        until { feed(tab, "ClockRecommondFragment")?.let { rows(it) } == 10 }
        val recommended = feed(tab, "ClockRecommondFragment")!!
        assertTrue(text(row(recommended, 0), R.id.tv_title).startsWith("今日行走1200步"))
        recommended.scrollToPosition(recommended.adapter!!.itemCount - 1)
        until { rows(recommended) == 11 }
        tap(tab.requireView().findViewById(R.id.tv_focus))
        until { feed(tab, "ClockFocusFragment")?.let { rows(it) } == 10 }
        tap(row(feed(tab, "ClockFocusFragment")!!, 0))
        val detail = shadowOf(app).nextStartedActivity
        assertEquals(ClockDetailActivity::class.java.name, detail.component!!.className)
        // The first row of the followed feed opens the post made last, so that feed lists the
        // newest post first.
        assertEquals(id, detail.getIntExtra("id", 0))
        tap(tab.requireView().findViewById(R.id.tv_mine))
        assertEquals(MyClockActivity::class.java.name, startedClass())
    }

    @Test
    fun todaysCheckInFromTheCameraUploadsThePhotoAndTheFeedShowsIt() {
        // A suggested image is queued on the server for the check-in screen.
        server.clockImages.add("http://img.example/suggested.jpg")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // A fixed GPS position and geocoder answer; the address parts set here are joined into the
        // posted address asserted at the end.
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 24.45; longitude = 118.08 })
        shadowOf(LocationClient.geocoder(app)).setFromLocation(listOf(Address(Locale.CHINA).apply {
            adminArea = "福建省"; locality = "厦门市"; countryName = "中国"; featureName = "中山公园" }))
        val tab = Social.host(TabClockFragment())
        tap(tab.requireView().findViewById(R.id.img_clock))
        val a = Screens.follow() as TodayClockActivity
        until { list(a)?.let { rows(it) } == 1 }
        assertEquals("用户13900000001", text(a.window.decorView, R.id.tv_username))
        // The row's location shows only the feature name from the geocoder.
        until { text(row(list(a), 0), R.id.tv_location) == "中山公园" }
        assertEquals("中山公园", text(row(list(a), 0), R.id.tv_location))
        tap(row(list(a), 0).findViewById(R.id.img_camera))
        // the picker answers as PictureSelector does: the chosen media in the result intent
        val pick = shadowOf(a).nextStartedActivityForResult
        // A three-byte photo file is created so the upload can be compared byte for byte at the
        // end.
        val photo = File.createTempFile("walk", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val media = LocalMedia().also { it.path = photo.path }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(media)))
        // The picker result opens PictureConfirmFragment; the test waits for it to be resumed
        // before confirming.
        until { a.supportFragmentManager.fragments.any { it is PictureConfirmFragment && it.isResumed } }
        tap(a.findViewById(R.id.img_ok))
        tap(a.findViewById(R.id.tv_confirm))
        // The chosen photo is expected in the first image slot before the check-in is sent.
        until { a.findViewById<View>(R.id.img_main1)?.visibility == View.VISIBLE }
        tap(a.findViewById(R.id.tv_clock))
        until { a.isFinishing }
        assertEquals("打卡成功", toast())
        // the recommended feed reloads on the check-in's event
        until { feed(tab, "ClockRecommondFragment")?.let { rows(it) } == 1 }
        val posted = (feed(tab, "ClockRecommondFragment")!!.adapter as ClockRecommondAdapter).data[0]
        // Worked example: adminArea "福建省" + locality "厦门市" + countryName "中国" + featureName "中山公园"
        // join to "福建省厦门市中国中山公园".
        assertEquals("福建省厦门市中国中山公园", posted.address)
        // The image URL minus the server's base URL and slash is the storage key, and the upload
        // stored under /yubo/ with that key holds the three photo bytes.
        val key = posted.dynamicImg.removePrefix(server.url + "/")
        assertTrue(server.upload("/yubo/$key").contentEquals(byteArrayOf(1, 2, 3)))
    }

    @Test
    fun detailLikesFollowsCommentsAndTheAuthorDeletes() {
        val id = post(other, me)
        val a = open(ClockDetailActivity::class.java, Intent(app, ClockDetailActivity::class.java).putExtra("id", id))
        val root = a.window.decorView
        until { text(root, R.id.tv_step) == "1200步" }
        // A like tap counts 1 and a second tap takes it back to 0.
        tap(a.findViewById(R.id.tv_like_count))
        until { text(root, R.id.tv_like_count) == "1" }
        tap(a.findViewById(R.id.tv_like_count))
        until { text(root, R.id.tv_like_count) == "0" }
        tap(a.findViewById(R.id.icon_add_follow))
        // The follow icon's tag is 1 once followed and 2 once unfollowed; the server's follow feed
        // holds exactly one post in between.
        until { a.findViewById<View>(R.id.icon_add_follow).tag == 1 }
        assertEquals(1, call<List<ClockRecommonBean>> { NetManager.loadDynamicFollowList(0, 20, it) }!!.size)
        tap(a.findViewById(R.id.icon_add_follow))
        until { a.findViewById<View>(R.id.icon_add_follow).tag == 2 }
        a.findViewById<EditText>(R.id.et_comment).setText("走得好")
        tap(a.findViewById(R.id.img_send_comment))
        // The comment counts as sent only once both the toast and a comment count of 1 have
        // appeared.
        until { toast() == "评论成功" && text(root, R.id.tv_comment_count) == "1" }
        // The first comment is previewed in an included row on the detail page.
        val preview = a.findViewById<View>(R.id.include_item_comment1)
        assertEquals("走得好", text(preview, R.id.tv_comment_content))
        tap(preview.findViewById(R.id.tv_item_like_count))
        until { text(preview, R.id.tv_item_like_count) == "1" }
        // Acting as the author, a fresh detail screen shows the delete button.
        Social.asUser(other)
        val own = open(ClockDetailActivity::class.java, Intent(app, ClockDetailActivity::class.java).putExtra("id", id))
        until { own.findViewById<View>(R.id.rtv_delete).visibility == View.VISIBLE }
        tap(own.findViewById(R.id.rtv_delete))
        until { own.isFinishing }
        // After deletion the author's own list on the server is empty.
        assertEquals(0, call<List<MyClockBean>> { NetManager.loadDynamicMyList(0, 20, it) }!!.size)
    }

    @Test
    fun commentListPagesCommentsLikesRepliesAndShowsAllReplies() {
        val id = post(other, me)
        // Twenty top-level comments fill the first page.
        for (i in 1..20) comment(id, "评论$i")
        val a = open(CommentListActivity::class.java, Intent(app, CommentListActivity::class.java).putExtra("id", id))
        val v = list(a)
        val input = a.findViewById<EditText>(R.id.et_content)
        until { rows(v) == 20 }
        input.setText("第二十一条")
        tap(a.findViewById(R.id.img_send))
        // the list reloads after a comment; paging waits for that
        until { toast() == "评论成功" && !a.findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing }
        // Worked numbers: 20 seeded comments plus the one just sent make 21; the first page shows
        // 20 and scrolling to the end loads the 21st.
        v.scrollToPosition(v.adapter!!.itemCount - 1)
        until { rows(v) == 21 }
        v.scrollToPosition(0)
        // Scrolling back waits until row 0 has a view holder again.
        until { v.findViewHolderForAdapterPosition(0) != null }
        tap(row(v, 0).findViewById(R.id.tv_item_like_count))
        until { text(row(v, 0), R.id.tv_item_like_count) == "1" }
        tap(row(v, 0).findViewById(R.id.iv_back))
        // Tapping the reply icon puts the target user's name into the input hint, so the next send
        // is a reply.
        assertEquals("回复用户13900000001", input.hint.toString())
        input.setText("回复一")
        tap(a.findViewById(R.id.img_send))
        // Row 0's reply count becomes 1 after the reply is sent.
        until { text(row(v, 0), R.id.iv_comment) == "1" }
        // The id of the first listed comment, used as ParentID for two more replies sent through
        // the server.
        val first = a.adapter.getItem(0)!!.comment.id
        comment(id, "回复二", first)
        comment(id, "回复三", first)
        // autoRefresh reloads the list so the two server-side replies are counted.
        a.autoRefresh()
        until { row(v, 0).findViewById<View>(R.id.tv_view_all_reply).visibility == View.VISIBLE }
        tap(row(v, 0).findViewById(R.id.tv_view_all_reply))
        val dialog = ShadowDialog.getLatestDialog()
        // Worked numbers: one reply sent from the screen plus two through the server make the
        // "3条回复" shown in the dialog.
        assertEquals("3条回复", text(dialog.window!!.decorView, R.id.tv_reply_count))
        val replies = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        until { rows(replies) == 3 }
        tap(row(replies, 1).findViewById(R.id.iv_back))
        // Replying from the all-replies dialog opens a separate editor screen with the same hint.
        val editor = Screens.follow()
        assertEquals("回复用户13900000001", editor.findViewById<EditText>(R.id.et_content).hint.toString())
        editor.findViewById<EditText>(R.id.et_content).setText("全部回复里写的")
        tap(editor.findViewById(R.id.img_send))
        // The fourth reply raises the first comment's count to 4.
        until { a.adapter.getItem(0)?.comment?.commentCount == 4 }
    }

    @Test
    fun myCheckInsLikeDeleteAndOpenComments() {
        // One check-in by the current user, for the user's own list.
        post(me, me)
        val a = open(MyClockActivity::class.java)
        val v = list(a)
        until { rows(v) == 1 }
        tap(row(v, 0).findViewById(R.id.tv_like_count))
        until { text(row(v, 0), R.id.tv_like_count) == "1" }
        tap(row(v, 0).findViewById(R.id.tv_like_count))
        until { text(row(v, 0), R.id.tv_like_count) == "0" }
        tap(row(v, 0).findViewById(R.id.tv_comment))
        assertEquals(CommentListActivity::class.java.name, startedClass())
        // Deleting the only row empties both the list and the server's copy.
        tap(row(v, 0).findViewById(R.id.tv_delete))
        until { rows(v) == 0 }
        assertEquals(0, call<List<MyClockBean>> { NetManager.loadDynamicMyList(0, 20, it) }!!.size)
    }
}
