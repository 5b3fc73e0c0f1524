/*
 * Binds day entries of a heart-rate date strip: each row shows the bean's dotted date, or "今天"
 * (today) when its strDate equals DateUtil's string for the current time in format code 12. Text
 * colour depends on adapter position only, not on which date the row holds.
 */
package com.velterio.bracelet.model.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.bracelet.R
import com.velterio.libcommon.util.DateUtil
import com.velterio.libservice.bean.HeartDateDayBean

import java.util.Date

class HeartRateDateAdapter : BaseQuickAdapter<HeartDateDayBean?, BaseViewHolder>(R.layout.item_heartrate_date) {

    override fun convert(helper: BaseViewHolder, item: HeartDateDayBean?) {
        item?.let {
            helper.setText(R.id.tvDate, it.strDateDot)
            val nowTimeString = it.strDate
            // This is plain string equality, so strDate must be built in the same format as
            // getTimeString(..., 12) for the today label to appear.
            if (!nowTimeString.equals(DateUtil.getTimeString(Date(),12))){
                helper.setText(R.id.tvDate, item.strDateDot)
            }else{
                helper.setText(R.id.tvDate, "今天")
            }
            // Only adapter position 3 gets the highlight colour; every other row is grey.
            if (helper.adapterPosition == 3){
                helper.setTextColor(R.id.tvDate, mContext.resources.getColor(R.color.color_e6bf00))
            }else{
                helper.setTextColor(R.id.tvDate, mContext.resources.getColor(R.color.color_999999))
            }
        }
    }
}
