/*
 * Binds the conversation list, where each MessageBean is either a care-request entry (msgType 1)
 * or a chat session. Titles and avatars prefer the name and avatar from the NIM user info cached
 * by NimCacheManager and fall back to the bean's own values. The child-click listener set in init
 * sends taps on the row content to CareApplyActivity or ChatActivity. Taps on the delete icon go
 * through a confirmation dialog into delete, which, for chatType 1, clears the session in the NIM
 * SDK, removes the row and posts EventBus code 17 once no unread rows remain.
 */
package com.velterio.bracelet.model.message.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.CollectionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.velterio.bracelet.R
import com.velterio.bracelet.model.message.activity.CareApplyActivity
import com.velterio.bracelet.model.message.bean.MessageBean
import com.velterio.im.NimCacheManager
import com.velterio.im.chat.ui.activity.ChatActivity
import com.velterio.im.swipe.EasySwipeMenuLayout
import com.velterio.libcommon.dialog.CommonAlertDialog
import com.velterio.libcommon.dialog.DialogClickListener
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.glide.GlideUtils

import org.greenrobot.eventbus.EventBus

/**
 * describe：消息列表适配器
 */
class MessageAdapter() :
        BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_message)
{

    init {
        // The listener is set once here, and convert registers cl_content and img_delete on every
        // row so that their taps arrive here. DoubleClickUtils drops rapid repeated taps before
        // any navigation happens.
        setOnItemChildClickListener { baseAdapter, view, position ->
            if (DoubleClickUtils.getInstance().isInvalidClick) {
                return@setOnItemChildClickListener
            }
            // getItem can return null, and in that case the tap does nothing.
            val data = getItem(position)
            if (data != null) {
                when (view.id) {
                    R.id.cl_content -> {
                        if (1 == data.msgType) {
                            CareApplyActivity.start(mContext)
                        } else {
                            // The !! requires that a provider is set in NimCacheManager. The
                            // lookup repeats the one in convert, so the chat opens with the same
                            // title and avatar the row shows.
                            val infoProvider = NimCacheManager.getInstance().userInfoProvider!!
                            val nimInfo = infoProvider.getUserInfo(data.contactid)
                            ChatActivity.start(
                                mContext,
                                getNimTitle(data.title, nimInfo),
                                getNimAvatar(data.avatar, nimInfo),
                                data.contactid,
                                data.chatType
                            )
                        }
                    }
                    R.id.img_delete -> {
                        deleteDialog(data, position)
                    }
                }
            }
        }
    }

    /**
     * The click views are registered before the null check, so they stay active even on a row with
     * no item.
     */
    override fun convert(helper: BaseViewHolder, item: MessageBean?) {
        helper.addOnClickListener(R.id.cl_content)
        helper.addOnClickListener(R.id.img_delete)
        if (item == null) {
            return
        }

        val infoProvider = NimCacheManager.getInstance()
            .userInfoProvider!!
        val nimInfo = infoProvider.getUserInfo(item.contactid)

        // Care-request rows use the raw title and a fixed icon, and swipe movement is turned off.
        // Chat rows allow swiping and load a circular avatar with avatar_default as the fallback.
        if (1 == item.msgType) {  // 关爱申请
            helper.setText(R.id.tv_title, item.title)
            helper.getView<EasySwipeMenuLayout>(R.id.swipe_menu).setSupportMove(false)
            val img = helper.getView<ImageView>(R.id.img_head)
            GlideUtils.load(
                mContext, R.drawable.icon_care_edit,
                img, R.drawable.icon_care_edit
            )
        } else {
            helper.setText(R.id.tv_title, getNimTitle(item.title, nimInfo))
            helper.getView<EasySwipeMenuLayout>(R.id.swipe_menu).setSupportMove(true)
            val img = helper.getView<ImageView>(R.id.img_head)
            GlideUtils.loadCicle(
                mContext, getNimAvatar(item.avatar, nimInfo),
                img, R.drawable.avatar_default
            )
        }

        helper.setText(R.id.tv_date, item.date)
        helper.setText(R.id.tv_content, item.content)

        val unreadCount = item.unReadCount
        // Care rows show the label with no number, while chat rows add the count; for example,
        // unReadCount 3 gives "未读3". Here setGone(true) makes the badge visible and false hides
        // it.
        if (unreadCount > 0) {
            val str = if (1 == item.msgType) "未读" else "未读$unreadCount"

            helper.setText(R.id.tv_unread_count, str)
            helper.setGone(R.id.tv_unread_count, true)
        } else {
            helper.setGone(R.id.tv_unread_count, false)
        }
    }

    /**
     * Only the right button is overridden, so only it leads to delete.
     */
    private fun deleteDialog(item: MessageBean, position: Int) {
        val dialog = CommonAlertDialog(mContext )
        dialog.setType(CommonAlertDialog.DialogType.Confirm)
        dialog.setTitle("提示")
        dialog.content = "确定删除？"
        dialog.setLeftBtnText("取消")
        dialog.setRightBtnText("删除")
        dialog.setListener(
            object : DialogClickListener.DefaultLisener() {
                override fun onRightBtnClick(view: View) {
                    delete(item, position)
                }
            })
        dialog.show()
    }

    private fun delete(item: MessageBean, position: Int) {
        // Rows with any other chatType are left unchanged by this method.
        if (1 == item.chatType) {
            val sessionType = SessionTypeEnum.P2P
            // 删除会话
            NIMClient.getService(MsgService::class.java)
                .deleteRecentContact2(
                    item.contactid,
                    sessionType
                )
            //删除聊天记录
            NIMClient.getService(MsgService::class.java)
                .clearChattingHistory(
                    item.contactid,
                    sessionType
                )
            //删除服务器漫游消息会话记录
            NIMClient.getService(MsgService::class.java)
                .deleteRoamingRecentContact(item.contactid, sessionType)
                .setCallback(object : RequestCallback<Void> {
                    override fun onSuccess(param: Void?) {}
                    override fun onFailed(code: Int) {}
                    override fun onException(exception: Throwable) {}
                })
            // position is the one captured when the dialog was opened.
            remove(position)

            // Posts code 17 with 0 once no remaining row has unread messages; if any unread row
            // remains, nothing is posted.
            if (!hasUnreadCount()) {
                EventBus.getDefault().post(EventMessage(17, 0))
            }
        }
    }

    /**
     * Returns true at the first row whose unReadCount is above 0; an empty or null list gives
     * false.
     */
    private fun hasUnreadCount(): Boolean {
        if (!CollectionUtils.isEmpty(data)) {
            for (bean in data) {
                if (bean.unReadCount > 0) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Uses the NIM name when it is present and non-empty, so title "A" with a cached name "B"
     * returns "B"; otherwise it returns the passed title.
     */
    private fun getNimTitle(title: String, nimInfo: NimUserInfo?): String {
        var titleNew = title
        if (nimInfo != null && !TextUtils.isEmpty(nimInfo.name)) {
            titleNew = nimInfo.name
        }
        return titleNew
    }

    /**
     * Applies the same fallback to the avatar; the parameter named title receives the bean's
     * avatar value.
     */
    private fun getNimAvatar(title: String, nimInfo: NimUserInfo?): String {
        var titleNew = title
        if (nimInfo != null && !TextUtils.isEmpty(nimInfo.avatar)) {
            titleNew = nimInfo.avatar
        }
        return titleNew
    }

}
