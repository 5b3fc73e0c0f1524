/*
 * Binds a tip text row. The message text, or an empty string when it is null, goes through
 * MoonUtil.identifyFaceExpression into the RoundTextView, and a long press calls show.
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
 * 消息item 提示 文本
 */
class TextTipHolder(view: View, adapter: ChatAdapter)
    : BaseChatHolder(view, adapter) {

    override fun updateChildItem(curItem: MessageEntity) {
        val tvText=getView(R.id.tv_text) as RoundTextView
        MoonUtil.identifyFaceExpression(itemView.context,tvText,curItem.message?:"",0)
        // LinkMovementMethod lets any clickable spans in the text respond to taps.
        tvText.movementMethod= LinkMovementMethod.getInstance()
        tvText.setOnLongClickListener {
            show(itemView.context)
            false
        }
    }
}
