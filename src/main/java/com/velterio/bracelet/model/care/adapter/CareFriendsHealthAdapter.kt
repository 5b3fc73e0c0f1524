/*
 * Binds one row of the followed-users list. Each row shows the avatar and, when the person has a
 * remark, a bracketed remark name in place of the nickname. When the item has daily data, the row
 * also shows its date, steps, heart rate and sleep. rlChat and ivEdit are registered as child
 * click targets, so taps on them go to the adapter's item-child click listener.
 */
package com.velterio.bracelet.model.care.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.bracelet.R
import com.velterio.libcommon.span.SpanStr
import com.velterio.libcommon.span.SpanStrUtil
import com.velterio.libcommon.util.DateUtil
import com.velterio.libservice.bean.CareFriendsBean
import com.velterio.libservice.glide.GlideUtils

/**
 * ClassDesc: 我关注的人的健康数据list
 */
class CareFriendsHealthAdapter: BaseQuickAdapter<CareFriendsBean, BaseViewHolder>(com.velterio.bracelet.R.layout.item_care_health_list){
    override fun convert(helper: BaseViewHolder, item: CareFriendsBean?) {
        if (item==null) return
        helper.addOnClickListener(R.id.rlChat)
        helper.addOnClickListener(R.id.ivEdit)
        GlideUtils.load(mContext,item.avatarUrl?:"",helper.getView(R.id.ivHeader),R.drawable.avatar_default)
        // A blank or null remark shows only the nickname; otherwise only the bracketed remark is
        // visible, though tvName still gets its text below.
        if (item.nameRemarks.isNullOrBlank()){
            helper.getView<AppCompatTextView>(R.id.tvName).visibility = View.VISIBLE
            helper.getView<AppCompatTextView>(R.id.tvRemarkName).visibility = View.GONE
        }else{
            var lastStr = StringUtils.null2Length0(item.nameRemarks)
            // A remark of six or more characters is cut to six and gets "..." appended, so exactly
            // six also gets it: "abcdef" becomes "abcdef...".
            if (StringUtils.null2Length0(item.nameRemarks).length >=6)  lastStr =
                StringUtils.null2Length0(item.nameRemarks).substring(0, 6)+"..."
            // The three span pieces must appear in the same order as in the whole string: brackets
            // in text_shallow and the name in text_color, all at 16sp.
            val span = SpanStrUtil.getSpannableString(mContext,"($lastStr)",
                SpanStr("(", SizeUtils.sp2px(16f),R.color.text_shallow),
                SpanStr(lastStr, SizeUtils.sp2px(16f),R.color.text_color),
                SpanStr(")", SizeUtils.sp2px(16f),R.color.text_shallow)
            )
            helper.setText(R.id.tvRemarkName,span)
            helper.getView<AppCompatTextView>(R.id.tvName).visibility = View.GONE
            helper.getView<AppCompatTextView>(R.id.tvRemarkName).visibility = View.VISIBLE
        }
        // The placeholder is written back into the bean, so the list item itself changes, not just
        // the row.
        if (StringUtils.null2Length0(item.nickName).isEmpty()) item.nickName = "未命名用户"
        helper.setText(R.id.tvName, StringUtils.null2Length0(item.nickName))
        // These fields are set only when daily is non-null.
        item.daily?.let {
            helper.setText(com.velterio.im.R.id.tvDate,DateUtil.getTimeString(it.createTime,33))
            helper.setText(R.id.tvStep, it.step.toString())
            val span1 = SpanStrUtil.getSpannableString(mContext,it.heart.toString()+" bpm",
                SpanStr(it.heart.toString(), SizeUtils.sp2px(18f),R.color.text_color),
                SpanStr(" bpm", SizeUtils.sp2px(12f),R.color.text_color)
            )
            helper.setText(R.id.tvHeart,span1)
            // totalSleep is split by 60 into a whole part and a remainder: 135 gives "2小时15分". The
            // larger numbers are 18sp and the unit labels 12sp.
            val span2 = SpanStrUtil.getSpannableString(mContext,(it.totalSleep/60).toString()+"小时"+it.totalSleep%60+"分",
                SpanStr((it.totalSleep/60).toString(), SizeUtils.sp2px(18f),R.color.text_color),
                SpanStr("小时", SizeUtils.sp2px(12f),R.color.text_color),
                SpanStr((it.totalSleep%60).toString(), SizeUtils.sp2px(18f),R.color.text_color),
                SpanStr("分", SizeUtils.sp2px(12f),R.color.text_color)
            )
            helper.setText(R.id.tvSleep,span2)
        }
    }
}
