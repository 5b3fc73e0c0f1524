/*
 * Binds a plain text message row in the same way as the tip row. MoonUtil.identifyFaceExpression
 * gets the message text, or an empty string when it is null, and a long press calls show.
 */
package com.velterio.im.chat.ui.adapter.holder

import android.text.method.LinkMovementMethod
import android.view.View

import com.flyco.roundview.RoundTextView
import com.velterio.im.R
import com.velterio.im.bean.MessageEntity
import com.velterio.im.chat.ui.adapter.BaseChatHolder
import com.velterio.im.chat.ui.adapter.ChatAdapter
import com.velterio.im.emoji.MoonUtil

/**
 * 消息item 文本
 */
class TextViewHolder(view: View, adapter: ChatAdapter)
    : BaseChatHolder(view, adapter) {

    override fun updateChildItem(curItem: MessageEntity) {
        val tvText=getView(R.id.tv_text) as RoundTextView
        MoonUtil.identifyFaceExpression(itemView.context,tvText,curItem.message?:"",0)
        // LinkMovementMethod lets clickable spans set on the text handle taps.
        tvText.movementMethod= LinkMovementMethod.getInstance()
        tvText.setOnLongClickListener {
            show(itemView.context)
            false
        }
    }
}
