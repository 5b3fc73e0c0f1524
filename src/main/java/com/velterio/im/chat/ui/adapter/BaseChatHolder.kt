/*
 * Prepares the parts that every chat row shares and then hands the message to a subclass.
 * updateItem shows or hides the time label, loads the round avatar and then calls updateChildItem.
 * setImageSize and setLayoutParams size a media thumbnail. Voice stopping and the message popup
 * are passed on to the owning ChatAdapter.
 */
package com.velterio.im.chat.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.velterio.im.R
import com.velterio.im.bean.MessageEntity
import com.velterio.im.chat.pop.MsgPopHelper
import com.velterio.im.util.BitmapDecoder
import com.velterio.im.util.DateUtils
import com.velterio.im.util.ImageUtil
import com.velterio.im.util.ScreenUtil
import com.velterio.im.view.MsgThumbImageView
import com.velterio.libservice.bean.UserInfoBean
import com.velterio.libservice.glide.GlideUtils
import com.velterio.libservice.sharepreference.CacheHelper
import java.io.File
import java.util.Date

abstract class BaseChatHolder(view : View, private val adapter : ChatAdapter) : BaseViewHolder(view) {

    /**
     * updateItem calls this last, after the time label and avatar are set, so a subclass fills in
     * only its own views.
     */
    abstract fun updateChildItem(curItem: MessageEntity)

    fun updateItem(avatar : String?,aboveItem: MessageEntity?, curItem: MessageEntity) {
        // aboveItem is the item that ChatAdapter.convert passes. A null neighbour, or one whose
        // msgTime is not close enough, gives a formatted timestamp; otherwise time stays null.
        val time = if (aboveItem == null || !DateUtils.isCloseEnough(curItem.msgTime, aboveItem.msgTime)) {
            DateUtils.getTimestampString(Date(curItem.msgTime))
        } else {
            null
        }
        if (!TextUtils.isEmpty(time)) {
            setText(R.id.tv_time, time)
            // In this adapter library, the setGone flag means visible: true shows the label and
            // false hides it.
            setGone(R.id.tv_time, true)
        } else {
            setGone(R.id.tv_time, false)
        }

        // The signed-in user's cached profile supplies the avatar for own messages. Other messages
        // use the adapter's avatar string, and a null URL falls back to an empty string.
        val param = CacheHelper.getInstance().paramsCacheManager.getSPParam("userinfo", UserInfoBean::class.java,null)
        // Tip messages show no avatar
        if (curItem.msgType != 6) {
            if(curItem.isMine){
                GlideUtils.loadCicle(itemView.context,param?.avatarUrl?:"", getView<ImageView>(R.id.img_head), R.drawable.avatar_default)
            } else {
                GlideUtils.loadCicle(itemView.context, avatar?:"", getView<ImageView>(R.id.img_head), R.drawable.avatar_default)
            }

        }

        updateChildItem(curItem)
    }

    fun setImageSize(thumbPath: String?, message: IMMessage, thumbnail: MsgThumbImageView) {
        var imageSize: IntArray? = null
        if (thumbPath != null) {
            // 读取图片尺寸
            imageSize = BitmapDecoder.decodeBound(File(thumbPath))
        }
        // The decoded bounds of the local thumb file win. Without them, an image or video
        // attachment's stored width and height are used, and any other message leaves the size
        // unchanged.
        if (imageSize == null) {
            // 读取图片原始尺寸
            if (message.msgType == MsgTypeEnum.image) {
                val attachment = message.attachment as ImageAttachment
                imageSize = intArrayOf(attachment.width, attachment.height)
            } else if (message.msgType == MsgTypeEnum.video) {
                val attachment = message.attachment as VideoAttachment
                imageSize = intArrayOf(attachment.width, attachment.height)
            }
        }
        if (imageSize != null) {
            val screenWidth = ScreenUtil(itemView.context).displayWidth.toDouble()
            // Both limits scale with the display width. For example, a 1080-pixel screen gives
            // (1080 × 0.515625).toInt() = 556 and (1080 × 0.2375).toInt() = 256.
            val size = ImageUtil.getThumbnailDisplaySize(imageSize[0], imageSize[1],
                    (screenWidth * 0.515625).toInt(), (screenWidth * 0.2375).toInt())

            setLayoutParams(size.width, size.height, thumbnail)
        }
    }

    fun setLayoutParams(width: Int, height: Int, vararg views: View) {
        for (v in views) {
            // Each view must already have layout params. They are changed in place and then
            // assigned back so the view lays itself out again.
            val maskbg = v.layoutParams
            maskbg.width = width
            maskbg.height = height
            v.layoutParams = maskbg
        }
    }

    open fun stopAllViocePlay() {
        adapter.stopAllViocePlay()
    }

    fun show(context: Context) {
        MsgPopHelper.instance.show(context, adapter, adapterPosition)
    }

}
