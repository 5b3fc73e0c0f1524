/*
 * Shows a long-press menu for one chat message and carries out the chosen action. show reads the
 * entity at the adapter position, builds the option list from its type and whether it is the
 * user's own, and opens a MsgPopMenu at adapter.point. Copy acts at once; delete and withdraw
 * first open a confirm Dialog through cancelDialog. The single shared instance keeps the open menu
 * in dialog, which dismiss resets when the menu closes. The position captured in show is reused by
 * every later step, including the asynchronous withdraw callback.
 */
package com.velterio.im.chat.pop

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ToastUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.velterio.im.R
import com.velterio.im.bean.MessageEntity
import com.velterio.im.chat.ui.adapter.ChatAdapter
import com.velterio.im.inner.ChatInner.MsgType

/**
 * Description: 消息长按
 */
class MsgPopHelper private constructor() {
    /**
     * The menu currently shown; show assigns it and dismiss resets it to null.
     */
    private var dialog: MsgPopMenu? = null

    /**
     * 弹窗菜单
     * */
    private val POP_COPY = "复制"
    /**
     * These labels are both the text the menu displays and the keys that onClick and cancelDialog
     * compare, so editing one changes the display and the matching together.
     */
    private val POP_DELETE = "删除"
    private val POP_WITHDRAW = "撤回"

    fun show(
            context: Context, adapter: ChatAdapter,
            position: Int
    ) {
        // The adapter's point decides where the menu appears.
        val point = adapter.point
        val messageEntity = adapter.getItem(position) ?: return
        val contents = getContent(messageEntity)
        // Types with no options give an empty list, and no menu is shown.
        if (CollectionUtils.isEmpty(contents)) return
        dialog = MsgPopMenu.Builder(context)
                .setPoint(point)
                .setContent(contents)
                .build()
        dialog!!.show()
        // Whenever the menu closes, dismiss clears the shared reference.
        dialog!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                dismiss()
            }
        })
        dialog!!.setOnItemClickListener(object : MsgPopMenu.OnItemClickListener {
            override fun onClick(view: View?, i: Int) {
                // i indexes the same contents list given to the menu, so the label at i identifies
                // the action.
                val s = contents[i]
                if (POP_COPY == s) {
                    val cpClipboard =
                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // A null message text copies an empty string.
                    cpClipboard.text = messageEntity.message ?: ""
                    ToastUtils.showLong("已复制")
                } else if (POP_DELETE == s) {
                    // Delete and withdraw both go through the confirm dialog; the label tells it
                    // which action to run.
                    cancelDialog(context, adapter, position, messageEntity.imMessage, s)
                } else if (POP_WITHDRAW == s) {
                    cancelDialog(context, adapter, position, messageEntity.imMessage, s)
                }
            }
        })
    }

    /**
     * Revokes the message through MsgService and changes the list only if the revoke succeeds.
     */
    private fun withdraw(
            adapter: ChatAdapter,
            position: Int,
            messageItem: IMMessage
    ) {
        NIMClient.getService(MsgService::class.java).revokeMessage(messageItem)
                .setCallback(object : RequestCallback<Void?> {
                    // On success the row at position is removed and a tip entity is inserted at
                    // the same index, so the item count stays the same.
                    override fun onSuccess(param: Void?) {

                        //更新UI
                        adapter.remove(position)

                        //添加一条tips消息到本地
                        val tipMessage = MessageBuilder.createTipMessage(
                                adapter.accid,
                                SessionTypeEnum.P2P
                        )
                        tipMessage.content = "你撤回了一条消息"
                        tipMessage.status = MsgStatusEnum.success
                        val config = CustomMessageConfig()
                        // Turning off enableUnreadCount keeps the local tip from raising the
                        // unread count.
                        config.enableUnreadCount = false
                        tipMessage.config = config
                        // The tip is saved with the revoked message's time, so it sorts where that
                        // message was.
                        NIMClient.getService(MsgService::class.java)
                                .saveMessageToLocalEx(tipMessage, true, messageItem.time)
                        // The inserted entity carries the same content and time as the saved tip.
                        adapter.addData(position, MessageEntity().apply {
                            msgType = MsgType.TIP
                            message = tipMessage.content
                            msgTime = messageItem.time
                            setImMessage(tipMessage)
                        })
                    }

                    override fun onFailed(code: Int) {
                        // Code 508 shows the revoke_failed string; any other code is shown with
                        // the number appended.
                        if (code == 508) {
                            ToastUtils.showLong(R.string.revoke_failed)
                        } else {
                            ToastUtils.showLong("撤回失败code:$code")
                        }
                    }

                    override fun onException(exception: Throwable?) {
                        ToastUtils.showLong(R.string.revoke_failed)
                    }
                })
    }

    /**
     * 根据消息类型获取item数据
     * */
    private fun getContent(messageEntity: MessageEntity): List<String> {
        // TEXT gives copy, delete and withdraw for the sender, and copy and delete otherwise.
        // IMAGE, VIOCE, VIDEO, LOCATION_NEW and STICKER give withdraw then delete for the sender,
        // and delete alone otherwise. For example, an IMAGE from the other side yields a one-item
        // menu with POP_DELETE.
        val msgType = messageEntity.msgType
        val mine = messageEntity.isMine
        val list = ArrayList<String>()
        if (msgType == MsgType.TEXT) {
            if (mine) {
                list.add(POP_COPY)
                list.add(POP_DELETE)
                list.add(POP_WITHDRAW)
            } else {
                list.add(POP_COPY)
                list.add(POP_DELETE)
            }
        } else if (msgType == MsgType.IMAGE) {
            if (mine) {
                list.add(POP_WITHDRAW)
                list.add(POP_DELETE)
            } else {
                list.add(POP_DELETE)
            }
        } else if (msgType == MsgType.VIOCE) {
            if (mine) {
                list.add(POP_WITHDRAW)
                list.add(POP_DELETE)
            } else {
                list.add(POP_DELETE)
            }
        } else if (msgType == MsgType.VIDEO) {
            if (mine) {
                list.add(POP_WITHDRAW)
                list.add(POP_DELETE)
            } else {
                list.add(POP_DELETE)
            }
        } else if (msgType == MsgType.LOCATION_NEW) {
            if (mine) {
                list.add(POP_WITHDRAW)
                list.add(POP_DELETE)
            } else {
                list.add(POP_DELETE)
            }
        } else if (msgType == MsgType.STICKER) {
            if (mine) {
                list.add(POP_WITHDRAW)
                list.add(POP_DELETE)
            } else {
                list.add(POP_DELETE)
            }
        }
        // Any other type returns an empty list.
        return list
    }

    /**
     * An exception while dismissing is only printed; in that case dialog keeps its old value,
     * because the reset comes after the dismiss call.
     */
    private fun dismiss() {
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Created on first access; Kotlin's default lazy is synchronized, so every caller gets the
         * same instance.
         */
        val instance: MsgPopHelper by lazy { MsgPopHelper() }
    }

    /**
     * Builds a new confirm Dialog on each call, separate from the shared menu. The action runs
     * only when tv_sure is tapped; tapping the background, or cancelling, closes it and does
     * nothing.
     */
    private fun cancelDialog(
            context: Context, adapter: ChatAdapter,
            position: Int,
            imMessage: IMMessage,
            name: String
    ) {
        val dialog = Dialog(context, R.style.AlertDialogStyle)
        val view = LayoutInflater.from(context).inflate(R.layout.pop_chat_del, null)
        dialog.setContentView(view)
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        val layLayout = view.findViewById<RelativeLayout>(R.id.lLayout_bg)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        // The background layout takes the full display width and wraps its height.
        layLayout.layoutParams = FrameLayout.LayoutParams(
                (display.width * 1.0).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.setCancelable(true)
        dialog.show()
        val title = view.findViewById<TextView>(R.id.tv_title)
        val sure = view.findViewById<TextView>(R.id.tv_sure)
        // name sets both the prompt and the button text; any other label leaves the layout's own
        // text.
        if (POP_DELETE == name) {
            title.text = "是否删除该条消息?"
            sure.text = "删除"
        } else if (POP_WITHDRAW == name) {
            title.text = "是否撤回该条消息?"
            sure.text = "撤回"
        }

        view.findViewById<RelativeLayout>(R.id.lLayout_bg).setOnClickListener { dialog.dismiss() }
        view.findViewById<TextView>(R.id.tv_sure).setOnClickListener {

            // Delete calls deleteChattingHistory and updates the list right away, with no
            // callback, while withdraw changes the list only once the revoke succeeds.
            if (POP_DELETE == name) {
                // 删除
                NIMClient.getService(MsgService::class.java).deleteChattingHistory(imMessage)
                adapter.remove(position)
                adapter.notifyDataSetChanged()
            } else if (POP_WITHDRAW == name) {
                withdraw(adapter, position, imMessage)
            }

            // The dialog closes at once in both cases; a withdraw result arrives later through its
            // callback.
            dialog.dismiss()
        }
    }

}
