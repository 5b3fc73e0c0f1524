/*
 * Binds red-packet balance history rows, each showing the credit date, the remark and the amount
 * with a leading plus sign.
 */
package com.velterio.bracelet.model.home.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.bracelet.R
import com.velterio.libservice.bean.RedBagBalanceBean

class RedBagBalanceAdapter :
    BaseQuickAdapter<RedBagBalanceBean, BaseViewHolder>(R.layout.item_redbag_balance) {

    override fun convert(helper: BaseViewHolder, item: RedBagBalanceBean?) {
        item?.let {
            val tvBs = helper.getView<TextView>(R.id.tvBs)
            // Keep only the date part of the ISO timestamp
            val split = it.createTime.split("T")
            // split[0] is the text before the first "T"; a createTime with no "T" is shown whole.
            helper.setText(R.id.tvDate, split[0])
            helper.setText(R.id.tvBs, it.remark)
            // The amount always appears as a credit; for example, regAmount 5 prints "+5".
            helper.setText(R.id.tvNum, "+" + it.regAmount)

        }
    }
}
