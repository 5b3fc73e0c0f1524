/*
 * Binds week entries of a heart-rate date strip: each row shows the bean's strText, or "本周" (this
 * week) when DateUtil.isCurrentWeek reports the current time within the week's begin and end day
 * beans. Row colour is chosen by adapter position alone, and position 2 is highlighted.
 */
package com.velterio.bracelet.model.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.bracelet.R
import com.velterio.libcommon.util.DateUtil
import com.velterio.libservice.bean.HeartDateWeekBean

import java.util.Date

class HeartRateDateWeekAdapter :
    BaseQuickAdapter<HeartDateWeekBean?, BaseViewHolder>(R.layout.item_heartrate_date) {

    override fun convert(helper: BaseViewHolder, item: HeartDateWeekBean?) {
        item?.let {
            helper.setText(R.id.tvDate, it.strText)
            val b1 = it.heartDateDayBeginBean.strDate
            val b2 = it.heartDateDayEndBean.strDate
            // Today is formatted with code 12, the same code passed as isCurrentWeek's last
            // argument, alongside the strDate values of the week's first and last day.
            val isCurrWeek = DateUtil.isCurrentWeek(b1, b2, DateUtil.getTimeString(Date(),12),12)
            if (isCurrWeek) {
                helper.setText(R.id.tvDate, "本周")
            } else {
                helper.setText(R.id.tvDate, it.strText)
            }
            if (helper.adapterPosition == 2) {
                helper.setTextColor(R.id.tvDate, mContext.resources.getColor(R.color.color_e6bf00))
            } else {
                helper.setTextColor(R.id.tvDate, mContext.resources.getColor(R.color.color_999999))
            }
        }
    }
}
