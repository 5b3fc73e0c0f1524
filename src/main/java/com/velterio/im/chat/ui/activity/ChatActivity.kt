/*
 * Runs a chat screen on the NetEase IM SDK: it reads the peer's name, avatar, account id and chat
 * type from the launching intent, shows messages in a reversed list and passes user actions to
 * ChatPresenter. Text, emoji and sticker input go through the edit box and emoji picker. Voice
 * notes recorded through AudioHelper are sent from this class and inserted at the top of the
 * adapter. History loads through the presenter, first from the current time in initData and then
 * older pages on pull-to-refresh. Three toggle buttons keep their open or closed state in view
 * tags, and each touch-down's raw position is written into a Point shared with the adapter.
 */
package com.velterio.im.chat.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.media.record.RecordType
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.velterio.im.R
import com.velterio.im.bean.MessageEntity
import com.velterio.im.chat.inner.ChatContract
import com.velterio.im.chat.presenter.ChatPresenter
import com.velterio.im.chat.ui.adapter.ChatAdapter
import com.velterio.im.emoji.IEmoticonSelectedListener
import com.velterio.im.emoji.MoonUtil
import com.velterio.im.inner.ChatInner
import com.velterio.im.media.AudioCallback
import com.velterio.im.media.AudioHelper
import com.velterio.im.media.MediaManager
import com.velterio.im.util.StringUtil
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libservice.uibase.base.BaseYuboActivity
import kotlinx.android.synthetic.main.activity_chat.*

import java.io.File
import kotlin.math.roundToInt
import com.velterio.im.inner.ChatInner.MsgType

class ChatActivity : BaseYuboActivity<ChatPresenter>(), ChatContract.View, View.OnClickListener,
        View.OnLayoutChangeListener
{
    companion object
    {
        // Passes the four values as extras under keys arg1 to arg4, which initView reads back by
        // the same keys, so a key changed here must be changed there as well.
        fun start(context: Context, name: String, avatar: String, accid: String, @ChatInner.ChatType chatType: Int)
        {
            var intent = Intent(context, ChatActivity::class.java).apply {
                putExtra("arg1", name)
                putExtra("arg2", avatar)
                putExtra("arg3", accid)
                putExtra("arg4", chatType)
            }
            context.startActivity(intent)
        }
    }

    override fun setUpFetchEnable(upFetch: Boolean)
    {
    }

    override fun setUpFetching(upFetching: Boolean)
    {
    }

    private var avatar: String? = null
    private var accid: String? = null
    private var chatType: Int? = null

    private var audioHelper: AudioHelper? = null

    private lateinit var adapter: ChatAdapter

    // One Point object is handed to the adapter in initUI and rewritten by dispatchTouchEvent, so
    // the adapter sees the raw screen position of the latest touch-down through the shared
    // reference.
    private val point: Point = Point()

    override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
    )
    {
        // A smaller bottom than before means the root shrank, as when the soft keyboard opens. The
        // scroll waits 100 ms so the resized layout is done before jumping to the newest message.
        // The list is laid out again only then: a request on every pass of the root would lay it
        // out again on every frame.
        if (bottom < oldBottom)
        {
            recyclerView.requestLayout()
            recyclerView.postDelayed({
                recyclerView.scrollToPosition(0)
            }, 100)
        }
    }

    override fun initPresenter(): ChatPresenter
    {
        return ChatPresenter()
    }

    override fun getLayoutResId(): Int
    {
        return R.layout.activity_chat
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?)
    {
        super.initView(rootView, savedInstanceState)
        val name = intent.getStringExtra("arg1")
        avatar = intent.getStringExtra("arg2")
        accid = intent.getStringExtra("arg3")
        // A missing chat type falls back to 1.
        chatType = intent.getIntExtra("arg4", 1)
        initUI(name)
    }

    private fun initUI(name: String?)
    {
        setToolBarTitle(name ?: "")
        // adapter is lateinit, so getAdapter, the refresh listener and the audio callback all
        // depend on this assignment having run first.
        adapter = ChatAdapter(avatar, getAccid(), point)
        // reverseLayout is true, so position 0 is drawn at the bottom: the newest message sits at
        // index 0, which is why new messages are added at 0 and the list scrolls to 0.
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        layoutManager.stackFromEnd = true
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        initAudio(rootView)
        initInput()
        initEmoji()

        btn_set_mode_voice.tag = 1
        btn_set_mode_voice.setOnClickListener(this)
        iv_emoticons_normal.tag = 2
        iv_emoticons_normal.setOnClickListener(this)
        btn_module.tag = 2
        btn_module.setOnClickListener(this)

        tv_album.setOnClickListener(this)
        tv_camera.setOnClickListener(this)
        tv_location.setOnClickListener(this)
        btn_send.setOnClickListener(this)
        root_layout.addOnLayoutChangeListener(this)

        refreshLayout.setOnRefreshListener(object : OnRefreshListener
        {
            override fun onRefresh(refre: RefreshLayout)
            {
                // Because the newest message is at index 0, the last item is the oldest one shown.
                // Its msgTime plus 1000 ms is the anchor for loading older history. With an empty
                // list there is no anchor, so the refresh is just closed.
                val data = adapter.data
                if (data.size != 0)
                {
                    val entity = data[data.size - 1] as MessageEntity
                    presenter.getMessageList(false, refreshLayout, entity.msgTime + 1000)
                }
                else
                {
                    refreshLayout.finishRefresh()
                }
            }
        })
        refreshLayout.setReboundDuration(1000)
    }

    override fun initData()
    {
        refreshLayout.setEnableLoadMore(false)
        // The first page uses the current time as its anchor and true as the first argument,
        // unlike the false passed for pull-to-refresh pages.
        presenter.getMessageList(true, refreshLayout, System.currentTimeMillis())
    }

    private fun initAudio(rootView: View)
    {
        if (null == audioHelper)
        {
            audioHelper = AudioHelper()
        }
        audioHelper!!.initAudio(this, rootView, object : AudioCallback
        {
            override fun onRecordSuccess(audioFile: File?, audioLength: Long, recordType: RecordType?)
            {
                // Seconds for display, rounded to nearest: 2600 ms gives 2.6 and then 3, while 400
                // ms gives 0. The SDK message still gets the full length in milliseconds.
                val duration: Long = (audioLength / 1000f).roundToInt().toLong()
                val imMessage: IMMessage =
                        MessageBuilder.createAudioMessage(
                                accid,
                                SessionTypeEnum.P2P,
                                audioFile,
                                audioLength
                        )
                // The built message's own timestamp is kept so the local entity carries the same
                // time, which later refreshes use as their anchor.
                val currentTimeMillis = imMessage.time
                NIMClient.getService(MsgService::class.java).sendMessage(imMessage, false)

                // The entity is built here right after sending, with chatType fixed at 1, and put
                // at index 0 so it shows at the bottom as the newest message.
                val entity = MessageEntity()
                entity.isMine = true
                entity.isPlaying = false
                entity.msgType = MsgType.VIOCE
                entity.filePath = audioFile?.path
                entity.time = duration
                entity.msgTime = currentTimeMillis
                entity.imMessage = imMessage
                entity.chatType = 1
                adapter.addData(0, entity)
                scrollToPosition(0)
            }

            // If a voice message is playing it is stopped and the adapter clears its playing
            // state, so a touch on the audio helper's view does not run alongside playback.
            override fun OnTouch(view: View)
            {
                if (MediaManager.getInstance().isPlaying)
                {
                    MediaManager.getInstance().stopPlaying()
                    adapter.stopAllViocePlay()
                }
            }
        })
    }

    private fun initInput()
    {
        et_sendmessage.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?)
            {
                emoticon_picker_view.visibility = View.GONE
                linear_module.visibility = View.GONE
            }
        })
        edittext_layout.requestFocus()
        // Returning false leaves the touch to the EditText itself, so the cursor and keyboard
        // still work. On finger up only one panel is hidden, the emoji picker taking priority.
        et_sendmessage.setOnTouchListener(object : View.OnTouchListener
        {
            override fun onTouch(v: View?, event: MotionEvent): Boolean
            {
                if (MotionEvent.ACTION_UP == event.action)
                {
                    if (emoticon_picker_view.visibility == View.VISIBLE)
                    {
                        emoticon_picker_view.visibility = View.GONE
                    }
                    else if (linear_module.visibility == View.VISIBLE)
                    {
                        linear_module.visibility = View.GONE
                    }
                }
                return false
            }
        })
        et_sendmessage.addTextChangedListener(object : TextWatcher
        {
            private val maxInputTextLength = 5000
            private var editTextStart = 0
            private var editTextCount = 0

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
            {
            }

            // start and count mark the span just inserted, and afterTextChanged limits emoticon
            // replacement to that span. Non-empty text swaps the module button for the send
            // button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
            {
                this.editTextCount = count
                this.editTextStart = start
                if (!TextUtils.isEmpty(s))
                {
                    btn_module.visibility = View.GONE
                    btn_send.visibility = View.VISIBLE
                }
                else
                {
                    btn_module.visibility = View.VISIBLE
                    btn_send.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?)
            {
                MoonUtil.replaceEmoticons(
                        this@ChatActivity, s,
                        this.editTextStart, this.editTextCount
                )
                var editEnd = et_sendmessage.selectionEnd
                // The listener removes itself while it edits the text, because the deletes below
                // would otherwise call this watcher again from inside itself.
                et_sendmessage.removeTextChangedListener(this)
                // 判断是否超过最大长度
                while (StringUtil.counterChars(s.toString()) > maxInputTextLength
                        && editEnd > 0
                )
                {
                    // Each pass deletes the character just before the cursor and moves the cursor
                    // back by one, so excess text is cut where the user typed, not at the end. The
                    // loop also stops at the start of the text.
                    s!!.delete(editEnd - 1, editEnd)
                    editEnd--
                }
                et_sendmessage.setSelection(editEnd)
                et_sendmessage.addTextChangedListener(this)
            }
        })
    }

    private fun initEmoji()
    {
        emoticon_picker_view.show(object : IEmoticonSelectedListener
        {
            override fun onEmojiSelected(key: String?)
            {
                if (TextUtils.isEmpty(key))
                {
                    return
                }
                val text: CharSequence = key!!
                val mEditable: Editable?
                mEditable = et_sendmessage.text
                var start: Int
                var end: Int
                // /DEL is the picker's delete key: it sends a key-down DEL event so the EditText
                // removes text as a backspace would.
                if (key == "/DEL")
                {
                    et_sendmessage.dispatchKeyEvent(
                            KeyEvent(
                                    KeyEvent.ACTION_DOWN,
                                    KeyEvent.KEYCODE_DEL
                            )
                    )
                }
                else
                {
                    // Selection indexes are negative when the field has no selection, so both
                    // clamp to 0 and the emoji goes in at the start. When start equals end it is
                    // inserted at the cursor; otherwise it replaces the selected text.
                    start = et_sendmessage.selectionStart
                    end = et_sendmessage.selectionEnd
                    if (start < 0)
                    {
                        start = 0
                    }
                    if (end < 0)
                    {
                        end = 0
                    }
                    mEditable?.replace(start, end, text)
                }
            }

            override fun onStickerSelected(categoryName: String?, stickerName: String?)
            {
                // Null names become empty strings before reaching the presenter.
                presenter.sendSticker(categoryName ?: "", stickerName ?: "")
            }
        })
    }

    override fun getAdapter(): ChatAdapter
    {
        return adapter
    }

    // An account id missing from the intent becomes an empty string here, and the adapter is built
    // with this value.
    override fun getAccid(): String
    {
        return accid ?: ""
    }

    override fun scrollToPosition(position: Int)
    {
        recyclerView.scrollToPosition(position)
    }

    override fun onPause()
    {
        super.onPause()
        audioHelper?.onPause()
        // Pauses the recorder helper and the shared player when the screen leaves the foreground.
        MediaManager.getInstance().pause()
    }

    override fun onDestroy()
    {
        audioHelper?.onDestroy()
        // Releases the recorder and the shared player before the base class tears down.
        MediaManager.getInstance().release()
        super.onDestroy()
    }

    // Every click first passes the shared repeat-click guard, and a click it rejects does nothing
    // at all, the send button included.
    override fun onClick(v: View)
    {
        if (DoubleClickUtils.getInstance().isInvalidClick)
        {
            return
        }
        when (v.id)
        {
            R.id.btn_set_mode_voice ->
            {
                switchInputType(v)
            }
            R.id.iv_emoticons_normal ->
            {
                switchEmojiType(v)
            }
            R.id.btn_module ->
            {
                swtichModuleType(v)
            }
            R.id.tv_album ->
            {
                presenter.startAlbum()
            }
            R.id.tv_camera ->
            {
                presenter.startCamera()
            }
            R.id.tv_location ->
            {
                presenter.startLocation()
            }
            R.id.btn_send ->
            {
                presenter.sendText(et_sendmessage.text.toString())
            }
        }
    }

    // Tag 1 means text input is shown. A click then switches to voice, showing the record button
    // and hiding the keyboard; tag 2 switches back and reopens the keyboard on the edit box.
    private fun switchInputType(v: View)
    {
        val isVoice = btn_set_mode_voice.tag == 1
        if (isVoice)
        {
            btn_set_mode_voice.tag = 2
            btn_set_mode_voice.setImageResource(R.drawable.keyboard_pressed)
            et_sendmessage.visibility = View.GONE
            btn_audio_record.visibility = View.VISIBLE
            KeyboardUtils.hideSoftInput(v)
        }
        else
        {
            btn_set_mode_voice.tag = 1
            btn_set_mode_voice.setImageResource(R.drawable.voice_normal)
            et_sendmessage.visibility = View.VISIBLE
            et_sendmessage.requestFocus()
            btn_audio_record.visibility = View.GONE
            KeyboardUtils.showSoftInput(v)
        }
    }

    // Tag 2 means the picker is closed. Opening it also closes the module panel and resets
    // btn_module's tag to 2, so the next click on that button opens the panel rather than closing
    // it.
    private fun switchEmojiType(v: View)
    {
        val isEmoji = iv_emoticons_normal.tag == 2
        if (isEmoji)
        {
            iv_emoticons_normal.tag = 1
            KeyboardUtils.hideSoftInput(v)
            et_sendmessage.visibility = View.VISIBLE
            et_sendmessage.requestFocus()
            btn_audio_record.visibility = View.GONE
            emoticon_picker_view.visibility = View.VISIBLE
            linear_module.visibility = View.GONE
            btn_module.tag = 2
        }
        else
        {
            iv_emoticons_normal.tag = 2
            KeyboardUtils.hideSoftInput(v)
            emoticon_picker_view.visibility = View.GONE
            linear_module.visibility = View.GONE
        }
    }

    // Same scheme as the emoji toggle: tag 2 means closed, and opening hides the picker and resets
    // iv_emoticons_normal's tag to 2.
    private fun swtichModuleType(v: View)
    {
        val isModule = btn_module.tag == 2
        if (isModule)
        {
            btn_module.tag = 1
            KeyboardUtils.hideSoftInput(v)
            et_sendmessage.visibility = View.VISIBLE
            btn_audio_record.visibility = View.GONE
            linear_module.visibility = View.VISIBLE
            emoticon_picker_view.visibility = View.GONE
            iv_emoticons_normal.tag = 2
        }
        else
        {
            goneModule()
        }
    }

    // Also reachable through ChatContract.View, so the presenter can close both panels and the
    // keyboard and reset the module tag.
    override fun goneModule()
    {
        btn_module.tag = 2
        KeyboardUtils.hideSoftInput(this)
        linear_module.visibility = View.GONE
        emoticon_picker_view.visibility = View.GONE
    }

    override fun clearContent()
    {
        // Clearing the text fires the watcher, which shows the module button again in place of
        // send.
        et_sendmessage.setText("")
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean
    {
        when (ev.action)
        {
            MotionEvent.ACTION_DOWN ->
            {
                // Only ACTION_DOWN updates the point, and it does so before the event reaches any
                // child, so the shared Point holds where the current gesture started.
                point.x = ev.rawX.toInt()
                point.y = ev.rawY.toInt()
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
