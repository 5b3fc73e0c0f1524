/*
 * Binds daily step, distance and calorie rows for a running list. Rows alternate backgrounds by
 * adapter position. The date cell depends on the adapter's total item count: with exactly seven
 * items it shows a two-size spannable with the weekday above month.day, and otherwise it shows
 * month.day alone. Step counts go through YuboUtils.getStepString before the unit is appended.
 */
package com.velterio.bracelet.model.home.adapter

import android.widget.LinearLayout

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.bracelet.R
import com.velterio.bracelet.utils.YuboUtils
import com.velterio.libcommon.span.SpanStr
import com.velterio.libcommon.span.SpanStrUtil
import com.velterio.libcommon.util.DateUtil
import com.velterio.libservice.bean.ListOfRunningListBean

class ListOfRunningAdapter : BaseQuickAdapter<ListOfRunningListBean.DailyListBean?, BaseViewHolder>(R.layout.item_list_of_running) {

    override fun convert(helper: BaseViewHolder, item: ListOfRunningListBean.DailyListBean?) {
        item?.let {
            val llItemBg = helper.getView<LinearLayout>(R.id.llItemBg)
            // Even positions (0, 2, 4 and so on) get the striped drawable. Odd ones set the
            // background to null, so a recycled view does not keep a stripe from an earlier bind.
            if (helper.adapterPosition %2 ==0){
                llItemBg?.background = mContext.resources.getDrawable(R.drawable.list_of_running_item_recy_bg)
            }else{
                llItemBg?.setBackground(null)
            }
            // A full week shows the weekday above the date
            if (data.size == 7){
                // The weekday comes from DateUtil.getWeek keyed by adapter position, not by the
                // item's date, so labels match only if row 0 is the first day. The weekday line is
                // drawn at 12sp and the date line at 9sp.
                helper.setText(R.id.tvDate,
                    SpanStrUtil.getSpannableString(
                        mContext,
                        "${DateUtil.getWeek(mContext, helper.adapterPosition)}" +
                                "\n" +
                                "${it.month}" +
                                "." +
                                "${it.day}",
                        SpanStr(
                            DateUtil.getWeek(mContext, helper.adapterPosition) +
                                    "\n",
                            SizeUtils.sp2px(12f),
                            R.color.text_color
                        ),
                        SpanStr(
                            "${it.month}" +
                                    "." +
                                    "${it.day}",
                            SizeUtils.sp2px(9f),
                            R.color.text_color
                        )
                    )
                )
            }else{
                // Any other list length shows month.day only; for example, month 3 and day 7 give
                // "3.7".
                helper.setText(R.id.tvDate,"${it.month}" +
                        "." +
                        "${it.day}")
            }
            // Units are literal suffixes: 步 for steps, 公里 for kilometres, 千卡 for kilocalories.
            helper.setText(R.id.tvMb,"${YuboUtils.getStepString(it.step)}步")
            helper.setText(R.id.tvGl,"${it.kilometres}公里")
            helper.setText(R.id.tvRl,"${it.cal}千卡")
        }
    }
}
