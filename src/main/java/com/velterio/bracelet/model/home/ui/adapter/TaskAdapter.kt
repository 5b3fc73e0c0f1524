/*
 * Binds home-page activity entries into list rows. Each row shows parts of the start date, a
 * start-to-end time range, the activity name cut to 18 characters, and an image with rounded
 * corners of 4.
 */
package com.velterio.bracelet.model.home.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.bracelet.R
import com.velterio.libcommon.util.DateUtil
import com.velterio.libservice.bean.HomeInfoBean
import com.velterio.libservice.glide.GlideUtils

class TaskAdapter : BaseQuickAdapter<HomeInfoBean.ActivityBean, BaseViewHolder>(R.layout.item_task){
    override fun convert(helper: BaseViewHolder, item: HomeInfoBean.ActivityBean?) {

        item?.let {
            val timeNum = DateUtil.getTimeString(it.startTime, DateUtil.MD_LINE)
            // The MD_LINE date must contain at least one '-'. Part 1 goes to tv_allnumb and part 0
            // goes to tv_curnumb after a slash. If the text were "05-12", the row would show "12"
            // and "/05".
            val timeList = timeNum.split("-")
            val tiemStr = DateUtil.getTimeString(it.startTime, 37)
            // The start and end times are formatted with the same code, 37, so both halves of the
            // range read alike.
            val tiemStrEnd = DateUtil.getTimeString(it.endTime, 37)
            helper.setText(R.id.tv_allnumb,timeList[1])
            helper.setText(R.id.tvTaskDateEnd,"$tiemStr - $tiemStrEnd")
            helper.setText(R.id.tv_curnumb,"/"+timeList[0])
            // A 20-character name shows only its first 18 characters, with no ellipsis added.
            // Names of 18 characters or fewer are shown whole.
            if(it.activityName.isNotEmpty() && it.activityName.length>18){
                helper.setText(R.id.tv_ac_name,it.activityName.substring(0,18))
            }else{
                helper.setText(R.id.tv_ac_name,it.activityName)
            }

            GlideUtils.loadRound(mContext, it.activityImg, helper.getView<ImageView>(R.id.img_task), 4f)
        }
    }
}
