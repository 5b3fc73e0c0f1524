/*
 * Binds one row of the user-search results: the avatar, "ID" plus the SHID, and the nickname. The
 * status decides whether the row shows the ivHasAttent button or the flFriendsStatus label. Only
 * ivHasAttent is registered for child clicks.
 */
package com.velterio.bracelet.model.care.adapter

import android.widget.ImageView

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.bracelet.R
import com.velterio.libservice.bean.SearchUserBean
import com.velterio.libservice.glide.GlideUtils

import de.hdodenhof.circleimageview.CircleImageView

/**
 * ClassDesc: 关注
 */
class SearchFriendsAdapter: BaseQuickAdapter<SearchUserBean,BaseViewHolder>
    (com.velterio.bracelet.R.layout.item_search_friends_list) {
    override fun convert(helper: BaseViewHolder, item: SearchUserBean?) {
        if (item==null) return
       val view = helper.getView<CircleImageView>(R.id.ivHeader)
        helper.addOnClickListener(R.id.ivHasAttent)
        GlideUtils.load(mContext,StringUtils.null2Length0(item.avatarUrl),helper.getView<ImageView>(R.id.ivHeader))
        helper.setText(R.id.tvId,StringUtils.null2Length0("ID"+item.getSHID()))
        helper.setText(R.id.tvName,StringUtils.null2Length0(item.nickName.toString()))
        // Statuses 0 and 4 show the follow button and hide the label. Statuses 1 and 2 hide the
        // button and show a label with their own text. Any other value, negative ones included,
        // falls to the last branch.
        if (item.status==0){
            helper.setVisible(R.id.ivHasAttent,true)
            helper.setVisible(R.id.flFriendsStatus,false)
        }
        else if (item.status==1){
            helper.setVisible(R.id.ivHasAttent,false)
            helper.setVisible(R.id.flFriendsStatus,true)
            helper.setText(R.id.flFriendsStatus,"待授权")
        }
        else if (item.status==2){
            helper.setVisible(R.id.ivHasAttent,false)
            helper.setVisible(R.id.flFriendsStatus,true)
            helper.setText(R.id.flFriendsStatus,"已授权")
        }else if (item.status==4){
            helper.setVisible(R.id.ivHasAttent,true)
            helper.setVisible(R.id.flFriendsStatus,false)
        }
        else{
            helper.setVisible(R.id.ivHasAttent,false)
            helper.setVisible(R.id.flFriendsStatus,true)
            helper.setText(R.id.flFriendsStatus,"已删除")
        }

    }


}
