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

/**
 * Rows are built in onCreateViewHolder, so the default layout id passed to the base class is 0.
 */
class ChatAdapter(private var avatar: String?, val accid : String, val point: Point) : BaseQuickAdapter<MessageEntity, BaseChatHolder>(0) {

    // Odd view types are received messages, even view types are sent ones
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseChatHolder {
        return when (viewType) {
            1 -> TextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_text_receive, parent,false), this)
            2 -> TextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_text_send, parent,false), this)
            3 -> ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_image_receive, parent,false), this)
            4 -> ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_image_send, parent,false), this)
            5 -> VioceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_voice_receive, parent,false), this)
            6 -> VioceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_voice_send, parent,false), this)
            7 -> VideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_video_receive, parent,false), this)
            8 -> VideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_video_send, parent,false), this)
            9 -> LocationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_location_receive, parent,false), this)
            10 -> LocationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_location_send, parent,false), this)
            11 -> TextTipHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_text_tip_receive, parent,false), this)
            12 -> TextTipHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_text_tip_send, parent,false), this)
            13 -> StickerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_sticker_receive, parent,false), this)
            14 -> StickerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_sticker_send, parent,false), this)
            else -> return super.onCreateViewHolder(parent,viewType)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val message = getItem(position)
        if(message != null){
            val msgType = message.msgType
            val iscome = message.isMine
            return when (msgType) {
                // isMine selects the even (sent) type. For example, a sent voice message (3)
                // becomes 6 and uses the voice-send layout.
                1 -> if (iscome) 2 else 1
                2 -> if (iscome) 4 else 3
                3 -> if (iscome) 6 else 5
                4 -> if (iscome) 8 else 7
                5 -> if (iscome) 10 else 9
                6 -> if (iscome) 12 else 11
                7 -> if (iscome) 14 else 13
                else -> return super.getItemViewType(position)
            }
        } else {
            return super.getItemViewType(position)
        }
    }

    override fun convert(helper: BaseChatHolder, item: MessageEntity?) {
        if (item != null) {
            // The neighbour compared for the time label is the following row. Past the end,
            // getItem returns null, so the last row always shows its time.
            val nextItem = getItem(helper.adapterPosition + 1)
            helper.updateItem(avatar, nextItem, item)
        }
    }

    fun stopAllViocePlay() {
        // count tracks each item's index in data, so only rows that were playing get refreshed.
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
