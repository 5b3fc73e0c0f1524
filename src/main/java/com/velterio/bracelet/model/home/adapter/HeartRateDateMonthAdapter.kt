/*
 * Binds month entries of a heart-rate date strip, labelling each row with its month number plus
 * "月", or "本月" (this month) when both year and month match the current ones from DateUtil. The
 * highlight colour is tied to adapter position 4, not to the item's data.
 */
package com.velterio.bracelet.model.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.bracelet.R
import com.velterio.libcommon.util.DateUtil
import com.velterio.libservice.bean.HeartDateMonthBean

class HeartRateDateMonthAdapter : BaseQuickAdapter<HeartDateMonthBean?, BaseViewHolder>(R.layout.item_heartrate_date_month) {

    override fun convert(helper: BaseViewHolder, item: HeartDateMonthBean?) {
        item?.let {
            val year = it.year
            val nowYear = DateUtil.getNowYear()
            val nowMonth = DateUtil.getNowMonth()
            // Because nowYear is checked for null, a missing current year falls back to the
            // numeric label; for example, month 5 prints "5月".
            if (it.month == nowMonth && nowYear != null && year == nowYear) {
                helper.setText(R.id.tvDate, "本月")
            }else{
                helper.setText(R.id.tvDate, "${it.month}月")
            }
            if (helper.adapterPosition == 4){
                helper.setTextColor(R.id.tvDate, mContext.resources.getColor(R.color.color_e6bf00))
            }else{
                helper.setTextColor(R.id.tvDate, mContext.resources.getColor(R.color.color_999999))
            }
        }
    }
}
