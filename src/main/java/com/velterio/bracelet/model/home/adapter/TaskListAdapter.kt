/*
 * Binds task list rows with the activity name and its image. GlideUtils.loadRound loads the image
 * into img_task with a corner radius argument of 20f.
 */
package com.velterio.bracelet.model.home.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.bracelet.R
import com.velterio.libservice.bean.TaskListBean
import com.velterio.libservice.glide.GlideUtils

class TaskListAdapter :
    BaseQuickAdapter<TaskListBean, BaseViewHolder>(R.layout.item_task_list) {

    override fun convert(helper: BaseViewHolder, item: TaskListBean?) {
        item?.let {
            val tvBs = helper.getView<TextView>(R.id.tvBs)
            helper.setText(R.id.tvTaskName, it.activityName)
            // activityImg is passed to GlideUtils as it stands, with no null conversion here.
            GlideUtils.loadRound(mContext,it.activityImg,helper.getView(R.id.img_task),20f)
        }
    }
}
