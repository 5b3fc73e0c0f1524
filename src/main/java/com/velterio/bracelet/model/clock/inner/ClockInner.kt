/*
 * Groups Int tag constants in pairs: comment versus reply, liked versus not liked, follow versus
 * unfollow.
 */
package com.velterio.bracelet.model.clock.inner

object ClockInner {
    /*-------------------------------点击评论是评论内容还是回复内容---------------------*/
    object CommentType {
        const val COMMENT = 1//评论
        const val REPLY = 2//回复
    }
    /*-----------------------------------用户或点赞or未点赞------------------------------*/
    object Zan {
        /**
         * Each pair uses 1 and 2, so an unset Int tag of 0 matches no constant.
         */
        const val CLICK_ZAN_TAG = 1 //已经点赞
        const val UNCLICK_ZAN_TAG = 2//未点赞
    }
    object Follow {
        const val FOLLOW_TAG = 1 //关注
        const val UNFOLLOW_TAG = 2//取消关注
    }
}
