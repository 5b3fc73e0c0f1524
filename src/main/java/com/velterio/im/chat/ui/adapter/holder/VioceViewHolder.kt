/*
 * Binds a voice message row in the chat list by picking a static icon by sender side, showing the
 * duration in seconds, and wiring tap and long-press handlers. A tap starts playback through the
 * shared MediaManager, swaps the icon for a frame animation, and sets the item's isPlaying flag.
 * The completion listener clears that flag and marks the message read. The flag lives on the
 * MessageEntity rather than the holder, so it is what blocks repeated taps and it stays with the
 * item when holders are reused.
 */
package com.velterio.im.chat.ui.adapter.holder

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.flyco.roundview.RoundLinearLayout
import com.velterio.im.R
import com.velterio.im.bean.MessageEntity
import com.velterio.im.chat.ui.adapter.BaseChatHolder
import com.velterio.im.chat.ui.adapter.ChatAdapter
import com.velterio.im.media.MediaManager

class VioceViewHolder(view: View, adapter: ChatAdapter) : BaseChatHolder(view, adapter) {

    private var curItem: MessageEntity? = null

    override fun updateChildItem(curItem: MessageEntity) {
        this.curItem = curItem
        val linearVoice = getView<RoundLinearLayout>(R.id.rlinear_voice)
        val imgVoice = getView<AppCompatImageView>(R.id.img_voice)
        val tvVoice = getView<AppCompatTextView>(R.id.tv_voice)
        if (curItem.isMine) {
            imgVoice.setBackgroundResource(R.drawable.vo)
        } else {
            imgVoice.setBackgroundResource(R.drawable.ab)
        }
        // Durations above 1 are rounded to the nearest second, so 3.6 gives 4" and 2.5 gives 3".
        // Anything at or below 1, including 0, shows 1".
        if (curItem.time > 1) {
            setText(R.id.tv_voice, Math.round(curItem.time.toDouble()).toString() + "\"")
        } else {
            setText(R.id.tv_voice, "1\"")
        }
        // The listeners capture the curItem parameter, so each tap acts on the item bound by this
        // call.
        linearVoice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val filePath = curItem.filePath
                if (TextUtils.isEmpty(filePath)) {
                    return
                }
                if (curItem.isPlaying) {
                    return
                }
                val mediaManager = MediaManager.getInstance()
                // Any clip already playing is paused and stopAllViocePlay is called before this
                // one starts, so only this clip plays.
                if (mediaManager.isPlaying) {
                    MediaManager.getInstance().pause()
                    stopAllViocePlay()
                }
                val anim: AnimationDrawable
                if (curItem.isMine) {
                    imgVoice.setBackgroundResource(R.drawable.play_send_anim)
                    // The cast holds only while play_send_anim and play_receive_anim are animation
                    // drawables. Any other drawable throws ClassCastException on tap.
                    anim = imgVoice.background as AnimationDrawable
                    anim.start()
                } else {
                    imgVoice.setBackgroundResource(R.drawable.play_receive_anim)
                    anim = imgVoice.background as AnimationDrawable
                    anim.start()
                }
                // The flag is set before playSound, so a second tap during playback returns at the
                // isPlaying check above.
                curItem.isPlaying = true
                MediaManager.getInstance()
                    .playSound(filePath, MediaPlayer.OnCompletionListener {
                        // Restores the same static icon that binding chose.
                        anim.stop()
                        if (curItem.isMine) {
                            imgVoice.setBackgroundResource(R.drawable.vo)
                        } else {
                            imgVoice.setBackgroundResource(R.drawable.ab)
                        }
                        curItem.isRead = true
                        curItem.isPlaying = false
                    })
            }
        })
        linearVoice.setOnLongClickListener(object : View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
                // Returning false reports the long press as not consumed.
                show(itemView.context)
                return false
            }
        })
    }

}
