/*
 * Binds ClockReplyListBean rows in a reply list with avatar, name line, time and reply text. Only
 * iv_back is registered as a click target. getCommentName builds the name line, colouring either a
 * single name or a commenter and target pair.
 */
package com.velterio.bracelet.model.clock.view.adapter

import android.text.SpannableString
import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.bracelet.R
import com.velterio.libcommon.span.SpanStr
import com.velterio.libcommon.span.SpanStrUtil
import com.velterio.libcommon.util.DateUtil
import com.velterio.libservice.bean.ClockReplyListBean
import com.velterio.libservice.glide.GlideUtils

class ReplyListAdapter : BaseQuickAdapter<ClockReplyListBean, BaseViewHolder>(R.layout.item_reply_list) {
    override fun convert(helper: BaseViewHolder, item: ClockReplyListBean?) {
        if (item == null) return
        helper.addOnClickListener(R.id.iv_back)
        GlideUtils.loadCicle(mContext, item.commentAvatarUrl ?: "", helper.getView(R.id.img_head), R.drawable.avatar_default)
        helper.setText(R.id.tv_name, getCommentName(item.commentNickName, item.replyNickName))
        // Time and reply text are set only when comment is non-null; otherwise the recycled row
        // keeps its old values.
        item.comment?.let {
            helper.setText(R.id.tv_time, DateUtil.getTimeString(it.createTime, 32))
            helper.setText(R.id.iv_back, it.commentContent)
        }
    }

    /**
     * TextUtils.isEmpty is true for null, so the replyName!! branch runs only with a non-empty
     * target. A lone name is coloured color_333333. "A" replying to "B" becomes "A 回复 B", with
     * both names in color_979797 and the connector in color_333333.
     */
    private fun getCommentName(commentName: String, replyName: String?): SpannableString {
        return if (TextUtils.isEmpty(replyName)) {
            SpanStrUtil.getSpannableString(mContext, commentName,
                    SpanStr(commentName, R.color.color_333333))
        } else {
            SpanStrUtil.getSpannableString(mContext, "$commentName 回复 $replyName",
                    SpanStr(commentName, R.color.color_979797),
                    SpanStr(" 回复 ", R.color.color_333333),
                    SpanStr(replyName!!, R.color.color_979797))
        }
    }
}
