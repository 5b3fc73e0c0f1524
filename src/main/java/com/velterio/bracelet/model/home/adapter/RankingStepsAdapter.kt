/*
 * Binds step-ranking rows with an avatar, nickname, formatted step count, rank number and follow
 * toggle. Each bind reads the cached "session" SessionBean through CacheHelper and hides the
 * follow button on the row whose shid equals the session's userid. Clicks on that button are
 * registered as child clicks through BaseQuickAdapter, so the screen hosting the adapter receives
 * them through its child click listener.
 */
package com.velterio.bracelet.model.home.adapter

import android.view.View

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.bracelet.R
import com.velterio.bracelet.utils.YuboUtils
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.bean.StepRankingBean
import com.velterio.libservice.glide.GlideUtils
import com.velterio.libservice.sharepreference.CacheHelper

import de.hdodenhof.circleimageview.CircleImageView

class RankingStepsAdapter : BaseQuickAdapter<StepRankingBean, BaseViewHolder>(R.layout.item_ranking_steps) {

    override fun convert(helper: BaseViewHolder, item: StepRankingBean?) {
        item?.let {
            // The session is read on every bind, so each row is compared against whatever session
            // is stored at that moment.
            val userInfo = CacheHelper.getInstance().paramsCacheManager.getSPParam(
                "session",
                SessionBean::class.java, null
            )
            val ivHead = helper.getView<CircleImageView>(R.id.ivHead)
            val ivHasAttent = helper.getView<CircleImageView>(R.id.ivHasAttent)
            helper.addOnClickListener(R.id.ivHasAttent)
            // The icon reflects isIsFollow, with one drawable for a followed entry and another for
            // an unfollowed one.
            if (item.isIsFollow) {
                ivHasAttent?.setImageResource(R.drawable.icon_rankings_yiguangzhu)
            } else {
                ivHasAttent?.setImageResource(R.drawable.icon_rankings_jiaguangzhu)
            }
            // No follow button on the current user's own entry
            if (item.shid == userInfo.userid) {
                ivHasAttent?.visibility = View.GONE

            }else{
                ivHasAttent?.visibility = View.VISIBLE
            }
            // null2Length0 turns a null avatar URL or nickname into an empty string before use.
            GlideUtils.load(mContext, StringUtils.null2Length0(item.avatarUrl), ivHead)
            helper.setText(R.id.tvSteps, "${YuboUtils.getStepString(item.step)}步")
            helper.setText(R.id.tvName, StringUtils.null2Length0(item.nickName))
            // The displayed rank is the adapter position plus 4: position 0 shows "4" and position
            // 5 shows "9".
            helper.setText(R.id.tvRanking, "${helper.adapterPosition + 4}")
        }
    }
}
