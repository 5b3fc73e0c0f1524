/*
 * Binds an image message row: the thumbnail view is sized from the message through setImageSize,
 * then it loads the local image path if one is set or a placeholder resource if not. A tap runs
 * stopAllViocePlay and opens ImagePreview on the same path, and a long press calls show from
 * BaseChatHolder.
 */
package com.velterio.im.chat.ui.adapter.holder

import android.text.TextUtils
import android.view.View

import cc.shinichi.library.ImagePreview

import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.velterio.im.R
import com.velterio.im.bean.MessageEntity
import com.velterio.im.chat.ui.adapter.BaseChatHolder
import com.velterio.im.chat.ui.adapter.ChatAdapter
import com.velterio.im.util.ScreenUtil
import com.velterio.im.view.MsgThumbImageView

/**
 * 消息item 图片
 */
class ImageViewHolder(view: View, adapter: ChatAdapter)
    : BaseChatHolder(view,adapter) {

    override fun updateChildItem(curItem: MessageEntity) {
        // The cast throws ClassCastException unless the attachment is a FileAttachment. Only its
        // extension is used, and it is passed on to loadAsPath.
        val attachment=curItem.imMessage.getAttachment() as FileAttachment
        val tImage=getView(R.id.t_image) as MsgThumbImageView
        setImageSize(null,curItem.imMessage,tImage)
        if (!TextUtils.isEmpty(curItem.imagePath)) {
            val extension=attachment.getExtension()
            // Both edges are the display width times 0.515625, truncated, so a 1080-pixel display
            // gives 556.
            tImage.loadAsPath(curItem.imagePath,(ScreenUtil(itemView.context).getDisplayWidth()*0.515625).toInt(),
                (ScreenUtil(itemView.context).getDisplayWidth()*0.515625).toInt(), R.drawable.nim_message_item_round_bg, extension)
        } else {
            tImage.loadAsResource(R.drawable.ic_placeholer, R.drawable.nim_message_item_round_bg)
        }
        tImage.setOnClickListener {
            stopAllViocePlay()
            ImagePreview.getInstance().setContext(itemView.context)
                .setImage(curItem.imagePath)
                .start()
        }
        tImage.setOnLongClickListener {
            show(itemView.context)
            false
        }
    }
}
