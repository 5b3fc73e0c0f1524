/*
 * Shows clock-in posts as grid cells and opens the detail screen for a tapped cell. The click
 * listener is set once in init. convert fills each cell's title from the step count, calories, app
 * name and days used, then loads the post image with rounded corners of 15.
 */
package com.velterio.bracelet.model.home.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.bracelet.R
import com.velterio.bracelet.model.clock.view.activity.ClockDetailActivity
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libservice.bean.ClockRecommonBean
import com.velterio.libservice.glide.GlideUtils

class ClockRecommondAdapter :
    BaseQuickAdapter<ClockRecommonBean, BaseViewHolder>(R.layout.item_clock_recommond) {

    init {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Taps that DoubleClickUtils marks as invalid are dropped, so quick repeat taps do
                // not open the detail screen again.
                if (DoubleClickUtils.getInstance().isInvalidClick) {
                    return
                }
                val item = getItem(position)
                ClockDetailActivity.start(mContext, item!!.id )
            }
        })
    }

    override fun convert(helper: BaseViewHolder, item: ClockRecommonBean?) {
        item?.let {
            // Null items bind nothing. The app name is read from resources each time a cell is
            // bound.
            helper.setText(R.id.tv_title,"今日行走"+it.step+"步，燃烧卡路里"+it.cal+"千卡,使用${mContext.getString(R.string.app_name)}第${it.daysUsed}天" )

            GlideUtils.loadRound(mContext, it.dynamicImg, helper.getView<ImageView>(R.id.img_main), 15f)
        }
    }

}
