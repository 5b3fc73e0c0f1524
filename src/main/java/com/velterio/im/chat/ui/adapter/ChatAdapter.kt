/*
 * Shows MessageEntity items as chat rows. getItemViewType turns a message's type and isMine flag
 * into a send or receive view type, and onCreateViewHolder inflates the matching layout into a
 * BaseChatHolder subclass. convert then hands each bound row to updateItem. Holders call back into
 * stopAllViocePlay to clear the playing state across the list.
 */
package com.velterio.im.chat.ui.adapter

import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velterio.im.R
import com.velterio.im.bean.MessageEntity
import com.velterio.im.chat.ui.adapter.holder.ImageViewHolder
import com.velterio.im.chat.ui.adapter.holder.LocationViewHolder
import com.velterio.im.chat.ui.adapter.holder.StickerViewHolder
import com.velterio.im.chat.ui.adapter.holder.TextTipHolder
import com.velterio.im.chat.ui.adapter.holder.TextViewHolder
import com.velterio.im.chat.ui.adapter.holder.VideoViewHolder
import com.velterio.im.chat.ui.adapter.holder.VioceViewHolder
import com.velterio.im.inner.ChatInner.MsgType
import com.velterio.im.inner.ChatInner.ViewType

/**
 * Every view type that onCreateViewHolder handles inflates its own layout instead of the layout id
 * 0 given to the base adapter. avatar is the image URL that updateItem uses for rows that are not
 * the user's own.
 */
class ChatAdapter(private var avatar: String?, val accid : String, val point: Point) : BaseQuickAdapter<MessageEntity, BaseChatHolder>(0) {

    // Odd view types are received messages, even view types are sent ones
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseChatHolder {
        // Each message kind uses one holder class for both its send and receive layouts, so that
        // holder must work with either layout. Unknown view types go to the base adapter.
        return when (viewType) {
            ViewType.TEXT_RECEIVE -> TextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_text_receive, parent,false), this)
            ViewType.TEXT_SEND -> TextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_text_send, parent,false), this)
            ViewType.IMAGE_RECEIVE -> ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_image_receive, parent,false), this)
            ViewType.IMAGE_SEND -> ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_image_send, parent,false), this)
            ViewType.VIOCE_RECEIVE -> VioceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_voice_receive, parent,false), this)
            ViewType.VIOCE_SEND -> VioceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_voice_send, parent,false), this)
            ViewType.VIDEO_RECEIVE -> VideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_video_receive, parent,false), this)
            ViewType.VIDEO_SEND -> VideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_video_send, parent,false), this)
            ViewType.LOCATION_RECEIVE -> LocationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_location_receive, parent,false), this)
            ViewType.LOCATION_SEND -> LocationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_location_send, parent,false), this)
            ViewType.TEXT_TIP_RECEIVE -> TextTipHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_text_tip_receive, parent,false), this)
            ViewType.TEXT_TIP_SEND -> TextTipHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_text_tip_send, parent,false), this)
            ViewType.STICKER_RECEIVE -> StickerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_sticker_receive, parent,false), this)
            ViewType.STICKER_SEND -> StickerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_sticker_send, parent,false), this)
            else -> return super.onCreateViewHolder(parent,viewType)
        }
    }

    /**
     * For example, a STICKER message with isMine set to true gives STICKER_SEND and is inflated
     * from item_chat_sticker_send. An unlisted message type or a null item takes the base
     * adapter's view type.
     */
    override fun getItemViewType(position: Int): Int {
        val message = getItem(position)
        if(message != null){
            val msgType = message.msgType
            val isMine = message.isMine
            return when (msgType) {
                MsgType.TEXT -> if (isMine) ViewType.TEXT_SEND else ViewType.TEXT_RECEIVE
                MsgType.IMAGE -> if (isMine) ViewType.IMAGE_SEND else ViewType.IMAGE_RECEIVE
                MsgType.VIOCE -> if (isMine) ViewType.VIOCE_SEND else ViewType.VIOCE_RECEIVE
                MsgType.VIDEO -> if (isMine) ViewType.VIDEO_SEND else ViewType.VIDEO_RECEIVE
                MsgType.LOCATION_NEW -> if (isMine) ViewType.LOCATION_SEND else ViewType.LOCATION_RECEIVE
                MsgType.TIP -> if (isMine) ViewType.TEXT_TIP_SEND else ViewType.TEXT_TIP_RECEIVE
                MsgType.STICKER -> if (isMine) ViewType.STICKER_SEND else ViewType.STICKER_RECEIVE
                else -> return super.getItemViewType(position)
            }
        } else {
            return super.getItemViewType(position)
        }
    }

    override fun convert(helper: BaseChatHolder, item: MessageEntity?) {
        if (item != null) {
            // The item at adapterPosition + 1 is passed as the above item for the time-label
            // check, so a row's label depends on the message after it in data. A null from getItem
            // shows the label.
            val nextItem = getItem(helper.adapterPosition + 1)
            helper.updateItem(avatar, nextItem, item)
        }
    }

    fun stopAllViocePlay() {
        // count tracks the item's index in data and goes up for every item, so notifyItemChanged
        // refreshes only the rows whose flag was cleared.
        var count = 0
        for (item in data) {
            if (item.isPlaying) {
                item.isPlaying = false
                notifyItemChanged(count)
            }
            count++
        }
    }
}
