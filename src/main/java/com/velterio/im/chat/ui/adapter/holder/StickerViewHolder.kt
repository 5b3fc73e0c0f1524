/*
 * Binds a sticker message row. After setImageSize sizes the view, it asks StickerManager for a URI
 * built from the attachment's catalog and chartlet and loads that URI with Glide. A long press
 * calls show, and there is no tap handler.
 */
package com.velterio.im.chat.ui.adapter.holder

import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.velterio.im.R
import com.velterio.im.attach.StickerAttachment
import com.velterio.im.bean.MessageEntity
import com.velterio.im.chat.ui.adapter.BaseChatHolder
import com.velterio.im.chat.ui.adapter.ChatAdapter
import com.velterio.im.emoji.StickerManager
import com.velterio.im.view.MsgThumbImageView

/**
 * 消息item 贴图表情
 */
class StickerViewHolder (view: View, adapter: ChatAdapter)
    : BaseChatHolder(view, adapter) {

    override fun updateChildItem(curItem: MessageEntity) {
        // Throws ClassCastException unless the attachment is a StickerAttachment.
        val attachment=curItem.imMessage.getAttachment() as StickerAttachment
        val tImage=getView(R.id.t_image) as MsgThumbImageView
        setImageSize(null,curItem.imMessage,tImage)

        val uri = StickerManager.getInstance(itemView.context).getStickerUri(attachment.getCatalog(), attachment.getChartlet(),itemView.context)
        // Glide skips the disk cache for this request and shows avatar_default if loading fails.
        Glide.with(itemView.context)
            .load(uri)
            .apply(RequestOptions().error(R.drawable.avatar_default).diskCacheStrategy(DiskCacheStrategy.NONE))
            .into(tImage)
        tImage.setOnLongClickListener {
            show(itemView.context)
            false
        }
    }
}
