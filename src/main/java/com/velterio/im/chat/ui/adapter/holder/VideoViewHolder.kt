/*
 * Binds a video message row by choosing a thumbnail source in order: the attachment's thumbPath,
 * then a frame extracted from the local video file into thumbPathForSave, then a placeholder while
 * the attachment downloads through the NIM MsgService. loadThumbnailImage sizes the view with
 * setImageSize and then loads either the path or the placeholder. The download callback reuses it
 * once the attachment arrives. A tap opens AliyunVodPlayerActivity with the video URL and
 * duration, and a long press on the frame calls show.
 */
package com.velterio.im.chat.ui.adapter.holder

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.velterio.im.R
import com.velterio.im.bean.MessageEntity
import com.velterio.im.chat.ui.adapter.BaseChatHolder
import com.velterio.im.chat.ui.adapter.ChatAdapter
import com.velterio.im.player.AliyunVodPlayerActivity
import com.velterio.im.util.BitmapDecoder
import com.velterio.im.util.ScreenUtil
import com.velterio.im.view.MsgThumbImageView

/**
 * 消息item 视频
 */
class VideoViewHolder(view: View, adapter: ChatAdapter)
    : BaseChatHolder(view, adapter) {

    override fun updateChildItem(curItem: MessageEntity) {
        val tVideo=getView(R.id.t_video) as MsgThumbImageView
        val frameVideo=getView(R.id.frame_video) as FrameLayout
        val attachment=curItem.imMessage.getAttachment() as FileAttachment
        val thumb_path_safe=attachment.thumbPathForSave
        val thumb_path=attachment.thumbPath
        val video_path=attachment.path
        if (!TextUtils.isEmpty(thumb_path)) {//存在封面
            loadThumbnailImage(thumb_path, false, attachment.extension, curItem.imMessage,tVideo)
        } else if (!TextUtils.isEmpty(video_path)) {//本地视频存在
            val thumbPath=thumbFromSourceFile(video_path, thumb_path_safe)
            loadThumbnailImage(thumbPath, true, attachment.extension, curItem.imMessage,tVideo)
        } else {
            loadThumbnailImage(null, false, attachment.extension, curItem.imMessage,tVideo)
            // A download starts only when the attach status is transferred or def. On success the
            // thumbnail is reloaded from attachment.thumbPath, while failures and exceptions leave
            // the placeholder in place.
            if (curItem.imMessage.getAttachStatus() == AttachStatusEnum.transferred
                || curItem.imMessage.getAttachStatus() == AttachStatusEnum.def) {
                downloadAttachment(curItem.imMessage,object : RequestCallback<Void> {
                    override fun onSuccess(param: Void?) {
                        loadThumbnailImage(attachment.thumbPath, false, attachment.extension, curItem.imMessage,tVideo)
                    }

                    override fun onFailed(code: Int) {
                    }

                    override fun onException(exception: Throwable?) {
                    }
                })
            }
        }
        tVideo.setOnClickListener {
            stopAllViocePlay()
            // The attachment is cast again, this time to VideoAttachment, so that duration can be
            // read. The cast throws if the attachment is of another kind.
            val attachment=curItem.imMessage.getAttachment() as VideoAttachment
            val videoUrl=attachment.url
            val videoDuration=attachment.duration
            AliyunVodPlayerActivity.start(itemView.context,videoUrl,videoDuration)
        }
        frameVideo.setOnLongClickListener {
            show(itemView.context)
            false
        }
    }

    /**
     * BitmapDecoder.extractThumbnail writes to thumbPath. When it reports failure the method
     * returns null, so loadThumbnailImage falls back to the placeholder.
     */
    private fun thumbFromSourceFile(sourcePath: String?, thumbPath: String?): String? {
        val sucess: Boolean = BitmapDecoder.extractThumbnail(sourcePath, thumbPath)
        return if (sucess) thumbPath else null
    }

    private fun loadThumbnailImage(path: String?, local: Boolean, ext: String?, message: IMMessage,tImage:MsgThumbImageView) {
        setImageSize(path, message,tImage)
        if (path != null) {
            tImage.loadAsPath(path,
                getImageMaxEdge(), getImageMaxEdge(), R.drawable.message_item_round_bg, ext)
        } else {
            tImage.loadAsResource(R.drawable.good_video_play, R.drawable.message_item_round_bg)

        }
    }

    /**
     * Both edges use ScreenUtil.screenWidth times 0.515625, truncated, so a width of 1080 gives
     * 556.
     */
    private fun getImageMaxEdge(): Int {
        return (ScreenUtil.screenWidth * 0.515625).toInt()
    }

    private fun downloadAttachment(message: IMMessage,callback:RequestCallback<Void>) {
        // Returns without sending a request, and without calling the callback, when the attachment
        // is null or is not a FileAttachment.
        if (message.getAttachment() == null || message.getAttachment() !is FileAttachment) {
            return
        }
        NIMClient.getService(MsgService::class.java).downloadAttachment(message, true).setCallback(callback)
    }
}
