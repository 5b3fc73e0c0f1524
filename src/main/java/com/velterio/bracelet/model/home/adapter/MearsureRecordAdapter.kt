/*
 * Binds manual measurement records, and each row shows heart rate, blood pressure and the time of
 * measurement. Heart and blood texts are spannable strings in which the number is drawn at 14sp
 * and its unit at 12sp, both in text_color. The time is dataTimeStamp formatted by DateUtil with
 * format code 40.
 */
package com.velterio.bracelet.model.home.adapter

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.bracelet.R
import com.velterio.libcommon.span.SpanStr
import com.velterio.libcommon.span.SpanStrUtil
import com.velterio.libcommon.util.DateUtil
import com.velterio.libservice.bean.ListOfRunningDailyBean

class MearsureRecordAdapter : BaseQuickAdapter<ListOfRunningDailyBean.DetailsManualBean, BaseViewHolder>(R.layout.item_measure_record) {

    /**
     * The parameter named data shadows the adapter's own data list inside this method, so here
     * data is the single record, not the list.
     */
    override fun convert(helper: BaseViewHolder, data: ListOfRunningDailyBean.DetailsManualBean?) {
        data?.let {
            // For heart 72 the full text is "72 bpm", with "72" drawn larger and " bpm" smaller.
            helper.setText(R.id.tvHeart,
                SpanStrUtil.getSpannableString(
                    mContext,
                    "${it.heart} bpm",
                    SpanStr(
                        "${it.heart}",
                        SizeUtils.sp2px(14f),
                        R.color.text_color
                    ),
                    SpanStr(
                        " bpm",
                        SizeUtils.sp2px(12f),
                        R.color.text_color
                    )
                )
            )
            // maxBlood comes first, then minBlood; for example, 120 and 80 render as "120/80
            // mmHg".
            helper.setText(R.id.tvBoold,
                SpanStrUtil.getSpannableString(
                    mContext,
                    "${it.maxBlood}/${it.minBlood} mmHg",
                    SpanStr(
                        "${it.maxBlood}/${it.minBlood}",
                        SizeUtils.sp2px(14f),
                        R.color.text_color
                    ),
                    SpanStr(
                        " mmHg",
                        SizeUtils.sp2px(12f),
                        R.color.text_color
                    )
                )
            )
            helper.setText(R.id.tvTime, DateUtil.getTimeString(data.dataTimeStamp,40))
        }

    }
}
