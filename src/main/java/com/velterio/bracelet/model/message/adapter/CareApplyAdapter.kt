/*
 * Binds one FollowListBean per row of item_care_apply: the avatar, the name, the formatted
 * creation time, a fixed message and two action views. The bean's status decides whether the
 * agree/refuse views or the agreed/refused labels are visible. Taps on the action views are passed
 * to the child-click listener that the owning screen sets.
 */
package com.velterio.bracelet.model.message.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.bracelet.R
import com.velterio.libcommon.util.DateUtil
import com.velterio.libservice.bean.FollowListBean
import com.velterio.libservice.glide.GlideUtils

/**
 * describe：关爱申请适配器
 */
class CareApplyAdapter() :
        BaseQuickAdapter<FollowListBean, BaseViewHolder>(R.layout.item_care_apply) {

    override fun convert(helper: BaseViewHolder, item: FollowListBean?) {
        item?.run {

            val url = avatarUrl
            GlideUtils.load(mContext, url, helper.getView(R.id.ivHeader))

            //名称
            if (item.nickName == null) {
                // A null or empty nickName is replaced inside the bean itself, so later binds of
                // the same item already see the placeholder.
                item.nickName = "未命名用户名"
            } else {
                if (item.nickName.length == 0) {
                    item.nickName = "未命名用户名"
                }
            }
            helper.setText(R.id.tvName, item.nickName)

            val date = createTime

            // createTime must parse as a Long, or toLong() throws during binding.
            helper.setText(R.id.tvDate, DateUtil.getTimeString(date.toLong(), 32))

            helper.setText(R.id.tvMessage, "给你发送了一个关爱申请")


            // Registering both views lets their taps reach the activity's
            // setOnItemChildClickListener with this row's position.
            helper.addOnClickListener(R.id.rlAgree)
            helper.addOnClickListener(R.id.rlRefuse)


            // Status 1 shows both buttons, and statuses 2 and 4 show only the matching label. Any
            // other status changes nothing, so the row keeps whatever visibility its recycled view
            // last had.
            when {
                status == 1 -> {
                    helper.setVisible(R.id.rlAgree, true)
                    helper.setVisible(R.id.rlRefuse, true)

                    helper.setVisible(R.id.tvHasAgree, false)
                    helper.setVisible(R.id.tvHasRefuse, false)
                }
                status == 2 -> {
                    helper.setVisible(R.id.rlAgree, false)
                    helper.setVisible(R.id.rlRefuse, false)

                    helper.setVisible(R.id.tvHasAgree, true)
                    helper.setVisible(R.id.tvHasRefuse, false)
                }
                status == 4 -> {
                    helper.setVisible(R.id.rlAgree, false)
                    helper.setVisible(R.id.rlRefuse, false)

                    helper.setVisible(R.id.tvHasAgree, false)
                    helper.setVisible(R.id.tvHasRefuse, true)
                }
                else -> {}
            }
        }

    }
}
