/*
 * Drives ChatActivity end to end against the NIM client: text with emoji and stickers, history
 * paging and unread counts, voice recording and playback, album pictures, videos, map locations
 * and the long-press menu. Each test logs in as 100001 with an empty history with peer 100777 and
 * opens the chat through chat(). It then checks both the rows on screen and what history() reads
 * back from the message store. The list shows the newest message at position 0, while history()
 * returns the oldest first.
 */
package com.velterio.im.chat

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.LocationClient
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MessageImpl
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.velterio.bracelet.Screens
import com.velterio.bracelet.Screens.app
import com.velterio.bracelet.Screens.follow
import com.velterio.bracelet.Screens.later
import com.velterio.bracelet.Screens.tap
import com.velterio.bracelet.Screens.toast
import com.velterio.bracelet.Screens.until
import com.velterio.im.NimCacheManager
import com.velterio.im.R
import com.velterio.im.attach.LocationAttachments
import com.velterio.im.bean.NimOptions
import com.velterio.im.attach.StickerAttachment
import com.velterio.im.chat.ui.activity.ChatActivity
import com.velterio.im.media.MediaManager
import com.velterio.im.player.AliyunVodPlayerActivity
import com.velterio.libservice.sharepreference.CacheHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val peer = "100777"
    /**
     * A getter, so the service is fetched again on each use.
     */
    private val msgs get() = NIMClient.getService(MsgService::class.java)

    @Before
    fun login() {
        // Clears any session an earlier test left in the shared preferences.
        CacheHelper.getInstance().paramsCacheManager.removeSPParam("session")
        NimCacheManager.getInstance().init(NimOptions(false, false))
        NIMClient.getService(AuthService::class.java).login(LoginInfo("100001", "t"))
        // Each test starts from an empty conversation with the peer, so row and history counts
        // start at zero.
        msgs.clearChattingHistory(peer, P2P)
    }

    @After
    fun close() = Screens.closeAll()

    private fun chat(): ChatActivity {
        // Started from a plain host Activity with the nickname "老王" and the peer's account;
        // follow() returns the screen that start opened.
        ChatActivity.start(Screens.open(Activity::class.java), "老王", "", peer, 1)
        return follow() as ChatActivity
    }

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.recyclerView)
    private fun rows(a: Activity) = list(a).adapter!!.itemCount
    /**
     * Only rows laid out on screen have a view holder; for any other row this throws.
     */
    private fun row(a: Activity, i: Int) = list(a).findViewHolderForAdapterPosition(i)!!.itemView
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    /**
     * Exactly one view may carry the description, or single() fails.
     */
    private fun byDescription(v: View, d: String) = ArrayList<View>().also { v.findViewsWithText(it, d, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single()

    /** What the other side sends, at [time]. */
    private fun receive(m: IMMessage, time: Long = System.currentTimeMillis()) = NIMClient.receive(m.also { (it as MessageImpl).time = time })

    private fun history(): List<IMMessage> {
        var r: List<IMMessage>? = null
        // Anchored at Long.MAX_VALUE so every message counts as older; up to 100 come back, oldest
        // first.
        msgs.queryMessageListEx(MessageBuilder.createEmptyMessage(peer, P2P, Long.MAX_VALUE), QueryDirectionEnum.QUERY_OLD, 100, true)
            .setCallback(object : RequestCallbackWrapper<List<IMMessage>>() {
                override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) {
                    r = result
                }
            })
        // The callback may arrive later, so this waits until r is set.
        until { r != null }
        return r!!
    }

    /** The screen's double-tap guard reads the wall clock: a user's next tap comes a moment later. */
    private fun press(v: View) {
        Thread.sleep(500)
        tap(v)
    }

    /**
     * A temp file whose content is the bytes 0, 1, 2 and so on, 16 of them by default.
     */
    private fun file(ext: String, bytes: Int = 16) = File.createTempFile("msg", ".$ext").apply { writeBytes(ByteArray(bytes) { it.toByte() }) }

    private fun picked(a: Activity, media: LocalMedia) {
        // Answers the picker the screen just started with RESULT_OK and a selection holding the
        // one given item.
        val pick = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(media)))
        later(1)
    }

    @Test
    fun textWithEmojiAndAStickerAreSent() {
        val a = chat()
        press(a.findViewById(R.id.iv_emoticons_normal))
        val picker = a.findViewById<View>(R.id.emoticon_picker_view)
        assertTrue(picker.isShown)
        val et = a.findViewById<EditText>(R.id.et_sendmessage)
        et.setText("你好")
        et.setSelection(2)
        byDescription(picker, "[微笑]").performClick()
        // The emoji goes in at the cursor, after "你好", as one ImageSpan.
        assertEquals(1, et.text.getSpans(0, et.length(), ImageSpan::class.java).size)
        press(a.findViewById(R.id.btn_send))
        assertEquals("", et.text.toString())
        // A sticker tap sends at once, without the send button.
        byDescription(picker, "yubo02").performClick()
        val sent = history()
        // The emoji is stored as its text tag, so the content reads "你好[微笑]".
        assertEquals("你好[微笑]", sent[0].content)
        assertEquals("yubo" to "yubo02", (sent[1].attachment as StickerAttachment).let { it.catalog to it.chartlet })
        until { rows(a) == 2 }
        val bubble = row(a, 1).findViewById<TextView>(R.id.tv_text)
        assertEquals("你好[微笑]", bubble.text.toString())
        assertEquals(1, (bubble.text as Spanned).getSpans(0, bubble.length(), ImageSpan::class.java).size)
        // Newest first: row 0 is the sticker image and row 1 the text bubble, where the emoji is a
        // span again.
        assertTrue(row(a, 0).findViewById<View>(R.id.t_image).isShown)
    }

    @Test
    fun historyPagesBackLiveMessagesComeInAndUnreadIsCleared() {
        // Stamps run one minute apart, starting an hour ago; min(i, 11) gives messages 11 and 12
        // the same stamp, base + 11 minutes.
        val base = System.currentTimeMillis() - 3600_000
        // the last two arrive in the same millisecond
        for (i in 1..12) receive(MessageBuilder.createTextMessage(peer, P2P, "消息$i"), base + minOf(i, 11) * 60_000)
        // All 12 messages count as unread before the chat opens.
        assertEquals(12, unread())
        val a = chat()
        until { rows(a) == 10 }
        // The first page is 10 rows, newest first; message 12 still sorts above 11 despite the
        // equal stamps.
        assertEquals(listOf("消息12", "消息11", "消息10"), (0..2).map { text(row(a, it), R.id.tv_text) })
        // Opening the chat clears the unread count.
        assertEquals(0, unread())
        val refresh = a.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.refreshLayout)
        // Pulling to refresh loads the older page, which holds the 2 messages left.
        refresh.autoRefresh()
        until { rows(a) == 12 }
        // Once the history is used up, pull to refresh is switched off.
        assertFalse(refresh.isEnableRefresh)
        // Far rows get a view holder only after scrolling, and later(0) runs before they are read.
        list(a).scrollToPosition(11)
        later(0)
        assertEquals("消息1", text(row(a, 11), R.id.tv_text))
        // The other account's message adds no row; only the peer's raises the count to 13.
        receive(MessageBuilder.createTextMessage("100888", P2P, "别的会话"))
        receive(MessageBuilder.createTextMessage(peer, P2P, "在吗"))
        until { rows(a) == 13 }
        list(a).scrollToPosition(0)
        later(0)
        assertEquals("在吗", text(row(a, 0), R.id.tv_text))
        // A message that arrives while the chat is open does not count as unread.
        assertEquals(0, unread())
    }

    private fun unread(): Int {
        // −1 means no answer yet; the wait ends once the callback sets a count.
        var n = -1
        msgs.queryRecentContacts().setCallback(object : RequestCallbackWrapper<List<RecentContact>>() {
            override fun onResult(code: Int, result: List<RecentContact>?, exception: Throwable?) {
                // Exactly one recent contact must match the peer.
                n = result!!.single { it.contactId == peer }.unreadCount
            }
        })
        until { n >= 0 }
        return n
    }

    @Test
    fun voiceIsRecordedAndSentAndAReceivedOneIsPlayed() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Every media file reports 2000 ms, which the received voice row shows as 2".
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        val voice = file("aac")
        receive(MessageBuilder.createAudioMessage(peer, P2P, voice, 2000))
        val a = chat()
        until { rows(a) == 1 }
        assertEquals("2\"", text(row(a, 0), R.id.tv_voice))
        press(a.findViewById(R.id.btn_set_mode_voice))
        val record = a.findViewById<View>(R.id.btn_audio_record)
        assertTrue(record.isShown)
        // Touches land 5 px inside the button's on-screen corner.
        val at = IntArray(2).also { record.getLocationOnScreen(it) }
        fun touch(action: Int) = record.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5f, at[1] + 5f, 0))
        touch(MotionEvent.ACTION_DOWN)
        assertEquals("松开  结束", (record as TextView).text.toString())
        // The button is held for later(3) before release; the recording then shows as 3" on its
        // row and is stored as 3 s.
        later(3)
        touch(MotionEvent.ACTION_UP)
        until { rows(a) == 2 }
        assertEquals("3\"", text(row(a, 0), R.id.tv_voice))
        assertEquals(3L, (history()[1].attachment as AudioAttachment).duration / 1000)
        // held for a minute: the recorder stops and asks before sending
        touch(MotionEvent.ACTION_DOWN)
        // Held past the limit, the recorder shows a dialog, and its right-hand button sends the
        // clip, stored as 60 s.
        later(60)
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("录音达到最大时间，是否发送？", text(ask.window!!.decorView, com.velterio.libcommon.R.id.tv_dialog_content))
        ask.findViewById<View>(com.velterio.libcommon.R.id.tv_dialog_right).performClick()
        touch(MotionEvent.ACTION_UP)
        until { rows(a) == 3 }
        assertEquals(60L, (history()[2].attachment as AudioAttachment).duration / 1000)
        // The rows now run 60 s, 3 s, then the received clip, so row 1 is the 3 s recording;
        // tapping it starts MediaManager playback.
        tap(row(a, 1).findViewById(R.id.rlinear_voice))
        assertTrue(MediaManager.getInstance().isPlaying)
        // played from this device's copy, fetched by its url
        val played = (history()[0].attachment as FileAttachment).path
        // The received voice's stored path is a different file holding the same bytes as the one
        // passed in.
        assertTrue(played != voice.path && File(played).readBytes().contentEquals(voice.readBytes()))
    }

    @Test
    fun pictureFromTheAlbumIsSentAndShownFullScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val a = chat()
        // The module panel opens first; the album entry then starts the picker that picked()
        // answers.
        press(a.findViewById(R.id.btn_module))
        press(a.findViewById(R.id.tv_album))
        val photo = file("jpg")
        picked(a, LocalMedia().apply { path = photo.path })
        until { rows(a) == 1 }
        // The sent picture's url is a file: url.
        assertTrue((history().single().attachment as FileAttachment).url.startsWith("file:"))
        tap(row(a, 0).findViewById(R.id.t_image))
        val preview = shadowOf(app).nextStartedActivity
        // Tapping the picture opens the preview with the local path as "image".
        assertEquals("ImagePreviewActivity", preview.component!!.shortClassName.substringAfterLast('.'))
        assertEquals(photo.path, preview.getStringExtra("image"))
    }

    @Test
    fun videoIsCheckedSentAndPlayed() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val a = chat()
        press(a.findViewById(R.id.btn_module))
        press(a.findViewById(R.id.tv_camera))
        // An .avi file is refused even with a video mime type.
        picked(a, LocalMedia().apply { realPath = file("avi").path; mimeType = "video/mp4" })
        assertEquals("请选择3GP MP4格式的视频文件", toast())
        press(a.findViewById(R.id.btn_module))
        press(a.findViewById(R.id.tv_camera))
        // One byte over 20 × 1024 × 1024 is enough to be refused.
        val big = file("mp4").apply { java.io.RandomAccessFile(this, "rw").use { it.setLength(20L * 1024 * 1024 + 1) } }
        picked(a, LocalMedia().apply { realPath = big.path; mimeType = "video/mp4" })
        assertEquals("视频文件过大，系统限制为20MB", toast())
        press(a.findViewById(R.id.btn_module))
        press(a.findViewById(R.id.tv_camera))
        val video = file("mp4")
        // A 16-byte mp4 passes both checks and is sent.
        picked(a, LocalMedia().apply { realPath = video.path; mimeType = "video/mp4" })
        until { rows(a) == 1 }
        val url = (history().single().attachment as FileAttachment).url
        // The sent url points at a file with the picked video's bytes.
        assertTrue(File(android.net.Uri.parse(url).path!!).readBytes().contentEquals(video.readBytes()))
        tap(row(a, 0).findViewById(R.id.t_video))
        val play = shadowOf(app).nextStartedActivity
        assertEquals(AliyunVodPlayerActivity::class.java.name, play.component!!.className)
        // The player gets the same url as arg1.
        assertEquals(url, play.getStringExtra("arg1"))
    }

    @Test
    fun locationIsPickedOnTheMapSentAndViewed() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // GPS is on and reports this point; the geocoder from LocationClient answers with the
        // address below.
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 24.45; longitude = 118.08; accuracy = 10f })
        shadowOf(LocationClient.geocoder(app)).setFromLocation(listOf(Address(Locale.CHINA).apply {
            adminArea = "福建省"; locality = "厦门市"; subLocality = "思明区"; featureName = "中山公园"; latitude = 24.45; longitude = 118.08
        }))
        val a = chat()
        press(a.findViewById(R.id.btn_module))
        press(a.findViewById(R.id.tv_location))
        val pick = shadowOf(a).nextStartedActivityForResult
        // The map screen is opened by hand from the intent the chat started for a result, and its
        // result is then handed back to the chat.
        val map = Screens.open(Class.forName(pick.intent.component!!.className) as Class<Activity>, pick.intent)
        later(1)
        tap(map.findViewById(com.velterio.libcommon.R.id.tv_right))
        shadowOf(a).receiveResult(pick.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        until { rows(a) == 1 }
        // The row joins province, city and district; featureName is not part of it.
        assertEquals("福建省厦门市思明区", text(row(a, 0), R.id.tv_address))
        val sent = history().single().attachment as LocationAttachments
        // The coordinates are sent as strings.
        assertEquals("24.45" to "118.08", sent.latitude to sent.longitude)
        tap(row(a, 0).findViewById(R.id.rlinear_location))
        val view = shadowOf(app).nextStartedActivity
        // Viewing the location passes latitude and longitude as doubles in arg2 and arg3.
        assertEquals(24.45 to 118.08, view.getDoubleExtra("arg2", 0.0) to view.getDoubleExtra("arg3", 0.0))
    }

    private fun menu(v: View, pick: String) {
        v.performLongClick()
        // A long press shows a popup whose LinearLayout holds one TextView per item; exactly one
        // must carry the label.
        val items = shadowOf(app).latestPopupWindow.contentView as LinearLayout
        (0 until items.childCount).map { items.getChildAt(it) as TextView }.single { it.text == pick }.performClick()
    }

    @Test
    fun longPressCopiesDeletesAndWithdraws() {
        // Our own message is stamped three minutes ago, and the peer's "你好" arrives now, so row 1
        // is ours and row 0 is the peer's.
        msgs.sendMessage(MessageBuilder.createTextMessage(peer, P2P, "早上好").also {
            (it as MessageImpl).time = System.currentTimeMillis() - 3 * 60_000 }, false)
        receive(MessageBuilder.createTextMessage(peer, P2P, "你好"))
        val a = chat()
        until { rows(a) == 2 }
        // sent more than two minutes ago: it stays
        menu(row(a, 1).findViewById(R.id.tv_text), "撤回")
        // Confirming the withdraw only brings the refusal toast.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        until { toast() != null }
        assertEquals("发送时间超过2分钟的消息，不能被撤回", toast())
        // Delete removes our row, leaving only the peer's message.
        menu(row(a, 1).findViewById(R.id.tv_text), "删除")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        until { rows(a) == 1 }
        a.findViewById<EditText>(R.id.et_sendmessage).setText("收到")
        press(a.findViewById(R.id.btn_send))
        until { rows(a) == 2 }
        // After sending, "收到" is row 0 and "你好" is row 1, which gets copied.
        menu(row(a, 1).findViewById(R.id.tv_text), "复制")
        assertEquals("你好", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text.toString())
        assertEquals("已复制", toast())
        // The fresh "收到" can be withdrawn; in the store it is replaced by the tip text, which
        // stays after "你好".
        menu(row(a, 0).findViewById(R.id.tv_text), "撤回")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        until { history().map { it.content } == listOf("你好", "你撤回了一条消息") }
        later(0)
        assertEquals("你撤回了一条消息", text(row(a, 0), R.id.tv_text))
        menu(row(a, 1).findViewById(R.id.tv_text), "删除")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        until { rows(a) == 1 }
        // Deleting "你好" leaves only the tip in the store.
        assertEquals(listOf("你撤回了一条消息"), history().map { it.content })
    }
}
