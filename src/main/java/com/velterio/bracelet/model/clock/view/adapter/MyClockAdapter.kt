/*
 * Binds MyClockBean entries into feed cards showing the poster's avatar and nickname, the
 * dynamic's image, step count, distance, days used, comment count, date and like state. Share,
 * like, comment and delete are registered as click targets before the null check, so they are
 * registered even when the item is null.
 */
package com.velterio.bracelet.model.clock.view.adapter

import android.graphics.Rect

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.bracelet.R
import com.velterio.libcommon.util.DateUtil
import com.velterio.libservice.bean.MyClockBean
import com.velterio.libservice.glide.GlideUtils

class MyClockAdapter : BaseQuickAdapter<MyClockBean, BaseViewHolder>(R.layout.item_my_clock) {
    override fun convert(helper: BaseViewHolder, item: MyClockBean?) {
        helper.addOnClickListener(R.id.img_share)
        helper.addOnClickListener(R.id.tv_like_count)
        helper.addOnClickListener(R.id.tv_comment)
        helper.addOnClickListener(R.id.tv_delete)
        if (item == null) return
        GlideUtils.loadCicle(mContext, item.dynamicAvatarUrl ?: "", helper.getView(R.id.img_head), R.drawable.avatar_default)
        helper.setText(R.id.tv_nickname, item.dynamicNickName)
        // A null dynamic stops binding after the header, so the image and stat views keep whatever
        // the recycled card last showed.
        val dynamic = item.dynamic ?: return
        GlideUtils.loadRound(mContext, dynamic.dynamicImg, helper.getView(R.id.img_main), 15f)
        // Unit text is appended directly after the number; step 8000 gives "8000步".
        helper.setText(R.id.tv_step, "${dynamic.step}步")
        helper.setText(R.id.tv_km, "${dynamic.kilometres}公里")
        // daysUsed is inserted into a fixed phrase.
        helper.setText(R.id.tv_user_day, "使用娱播手环${dynamic.daysUsed}天")
        helper.setText(R.id.tv_comment, dynamic.commentCount.toString())
        helper.setText(R.id.tv_date, DateUtil.getTimeString(dynamic.createTime, 32))
        // 点赞icon处理
        updateZanIcon(helper.getView(R.id.tv_like_count), if (item.isIsLike) R.drawable.icon_zan_click else R.drawable.icon_zan, dynamic.likeCount)
    }

    /**
     * Bounds must be set from the intrinsic size because setCompoundDrawables draws nothing
     * without them. The icon sits left of the count with a 2dp gap.
     */
    private fun updateZanIcon(tv: AppCompatTextView, icon: Int, likeCount: Int) {
        val drawable = mContext.resources.getDrawable(icon)
        drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        tv.setCompoundDrawables(drawable, null, null, null)
        tv.compoundDrawablePadding = SizeUtils.dp2px(2f)
        tv.text = likeCount.toString()
    }
}
