/*
 * Binds each CommentListBean into a comment row with avatar, name, time, reply count, body and
 * like counter, then an optional preview of up to two replies under it. The comment's
 * commentCount, not the size of replyList, decides how many preview lines show and whether a "view
 * all" line appears. Child views are registered as click targets, so a host's child-click listener
 * can tell like, comment, back, reply and view-all taps apart by view id. updateZanIcon draws the
 * like icon and count, and getReplyContent builds the coloured text of each preview line.
 */
package com.velterio.bracelet.model.clock.view.adapter

import android.graphics.Rect
import android.text.SpannableString
import android.text.TextUtils

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.bracelet.R
import com.velterio.libcommon.span.SpanStr
import com.velterio.libcommon.span.SpanStrUtil
import com.velterio.libcommon.util.DateUtil
import com.velterio.libservice.bean.CommentListBean
import com.velterio.libservice.glide.GlideUtils

class CommentListAdapter : BaseQuickAdapter<CommentListBean, BaseViewHolder>(R.layout.include_item_comment) {
    /**
     * A null item returns before anything is registered or written, so the recycled row keeps its
     * previous content.
     */
    override fun convert(helper: BaseViewHolder, item: CommentListBean?) {
        if (item == null) return
        helper.addOnClickListener(R.id.tv_item_like_count)
        helper.addOnClickListener(R.id.iv_comment)
        helper.addOnClickListener(R.id.iv_back)
        helper.addOnClickListener(R.id.tv_reply1)
        helper.addOnClickListener(R.id.tv_reply2)
        helper.addOnClickListener(R.id.tv_view_all_reply)
        // A null avatar URL is passed on as an empty string, with avatar_default given as the
        // fallback resource.
        GlideUtils.loadCicle(mContext, item.commentAvatarUrl ?: "", helper.getView(R.id.img_head), R.drawable.avatar_default)
        helper.setText(R.id.tv_name, item.commentNickName)
        // Time, counts, body and like state are written only when comment is non-null; otherwise
        // those views keep what a recycled row last showed.
        item.comment?.let {
            helper.setText(R.id.tv_time, DateUtil.getTimeString(it.createTime, 32))
            // The reply count goes into iv_comment as text and the comment body into iv_back.
            helper.setText(R.id.iv_comment, it.commentCount.toString())
            helper.setText(R.id.iv_back, it.commentContent)
            // 点赞icon处理
            updateZanIcon(helper.getView(R.id.tv_item_like_count), if (item.isIsLike) R.drawable.icon_small_zan_click else R.drawable.icon_small_zan, it.likeCount)
        }
        // With no replies the whole rl_reply_list container is hidden instead of the individual
        // lines.
        if (!CollectionUtils.isEmpty(item.replyList)) {
            val replyList = item.replyList
            // For example, commentCount 1 shows only tv_reply1, 2 shows both lines, and any other
            // value, such as 5, shows two lines plus tv_view_all_reply.
            if (item.comment!!.commentCount == 1) {
                val slaveReply = replyList[0]
                helper.setText(R.id.tv_reply1, getReplyContent(slaveReply.commentNickName, slaveReply.replyNickName, slaveReply.comment!!.commentContent!!))
                // BaseViewHolder.setGone shows the view when the flag is true and sets it GONE
                // when false.
                helper.setGone(R.id.tv_reply1, true)
                // Lines are hidden explicitly because a recycled row may still show them from an
                // item with more replies.
                helper.setGone(R.id.tv_reply2, false)
                helper.setGone(R.id.tv_view_all_reply, false)
            } else if (item.comment!!.commentCount == 2) {
                val slaveReply1 = replyList[0]
                val slaveReply2 = replyList[1]
                helper.setText(R.id.tv_reply1, getReplyContent(slaveReply1.commentNickName, slaveReply1.replyNickName, slaveReply1.comment!!.commentContent!!))
                helper.setText(R.id.tv_reply2, getReplyContent(slaveReply2.commentNickName, slaveReply2.replyNickName, slaveReply2.comment!!.commentContent!!))
                helper.setGone(R.id.tv_reply1, true)
                helper.setGone(R.id.tv_reply2, true)
                helper.setGone(R.id.tv_view_all_reply, false)
            } else {
                val slaveReply1 = replyList[0]
                val slaveReply2 = replyList[1]
                helper.setText(R.id.tv_reply1, getReplyContent(slaveReply1.commentNickName, slaveReply1.replyNickName, slaveReply1.comment!!.commentContent!!))
                helper.setText(R.id.tv_reply2, getReplyContent(slaveReply2.commentNickName, slaveReply2.replyNickName, slaveReply2.comment!!.commentContent!!))
                // The view_all_reply format string is filled with commentCount, so a count of 7 is
                // placed into its placeholder.
                helper.setText(R.id.tv_view_all_reply, String.format(mContext.getString(R.string.view_all_reply), item.comment!!.commentCount))
                helper.setGone(R.id.tv_reply1, true)
                helper.setGone(R.id.tv_reply2, true)
                helper.setGone(R.id.tv_view_all_reply, true)
            }
            helper.setGone(R.id.rl_reply_list, true)
        } else {
            helper.setGone(R.id.rl_reply_list, false)
        }
    }

    /**
     * Names are coloured color_979797 and content color_333333. Without replyName the text is
     * "A：hi"; with replyName "B" it becomes "A 回复 B：hi". The spans are listed in the same order as
     * the pieces of the text.
     */
    private fun getReplyContent(commentName: String, replyName: String?, commentContent: String): SpannableString {
        if (TextUtils.isEmpty(replyName)) {
            return SpanStrUtil.getSpannableString(mContext, "$commentName：$commentContent",
                    SpanStr("$commentName：", R.color.color_979797),
                    SpanStr(commentContent, R.color.color_333333))
        } else {
            return SpanStrUtil.getSpannableString(mContext, "$commentName 回复 $replyName：$commentContent",
                    SpanStr(commentName, R.color.color_979797),
                    SpanStr(" 回复 ", R.color.color_333333),
                    SpanStr("$replyName：", R.color.color_979797),
                    SpanStr(commentContent, R.color.color_333333))
        }
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable's bounds are set, so the bounds are
     * taken from its intrinsic size first.
     */
    fun updateZanIcon(tv: AppCompatTextView, icon: Int, likeCount: Int) {
        val drawable = mContext.resources.getDrawable(icon)
        drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        tv.setCompoundDrawables(drawable, null, null, null)
        // 2dp is converted to pixels for the screen's density before being used as the gap between
        // icon and count.
        tv.compoundDrawablePadding = SizeUtils.dp2px(2f)
        tv.text = likeCount.toString()
    }
}
