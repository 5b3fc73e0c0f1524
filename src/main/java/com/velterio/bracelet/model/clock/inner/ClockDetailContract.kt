/*
 * Declares the MVP contract for a clock-in detail screen, with its comments, likes, follows and
 * reply lists. Model methods run asynchronously and report through a DataCallBack, View methods
 * apply the results to the UI, and Presenter methods are what the UI calls. Presenter signatures
 * are thinner than Model ones: addDynamicComment takes only dynamicId and content, so replySHID
 * and parentId must be filled in before the Model call. The like methods also carry the tapped
 * AppCompatTextView and an icon resource, so the outcome can be applied back to that exact view
 * through updateZanIcon and updateZanCount.
 */
package com.velterio.bracelet.model.clock.inner

import androidx.appcompat.widget.AppCompatTextView
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.ClockDetailBean
import com.velterio.libservice.bean.ClockReplyListBean
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface ClockDetailContract {

    /**
     * Each method returns at once; the outcome arrives later through onSuccess or onError on the
     * given callback.
     */
    interface Model : IBaseYuboModel {
        /**
         * 加载打卡详情数据
         */
        fun loadClockDetail(id: Int, callback: DataCallBack<ClockDetailBean>)

        /**
         * 删除打卡详情数据
         */
        fun delClockDetail(id: Int, callback: DataCallBack<Any>)

        /**
         * 提交评论
         */
        fun addDynamicComment(replySHID: Int,
                              dynamicId: Int,
                              commentContent: String,
                              parentId: Int,
                              callback: DataCallBack<Any>)

        /**
         * 点赞
         */
        fun addDynamicLike(dynamicId: Int,
                           commentId: Int,
                           callback: DataCallBack<Any>)

        /**
         * 取消点赞
         */
        fun delDynamicLike(dynamicId: Int,
                           commentId: Int,
                           callback: DataCallBack<Any>)

        /**
         * 添加关注
         */
        fun addFollow(followSHID: Int, callback: DataCallBack<Any>)

        /**
         * 取消关注
         */
        fun delFollow(followSHID: Int, callback: DataCallBack<Any>)
        /**
         * 获取评论回复
         */
        fun loadReplyList(commentId: Int,
                                   offset: Int,
                                   length: Int,
                                   callback: DataCallBack<List<ClockReplyListBean>>)

    }

    /**
     * Receives results; it does not start requests itself, apart from exposing clockDetailId for
     * whoever loads the detail.
     */
    interface View : IBaseYuboView {
        /**
         * Id of the detail being shown, readable by the presenter when it needs the id without a
         * parameter.
         */
        val clockDetailId: Int
        /**
         * Data may be null, since Model callbacks pass the network result on without a null check.
         */
        fun pushClockDetail(data: ClockDetailBean?)
        /**
         * Lets the input field be cleared, for example once a comment has been submitted.
         */
        fun clearCommentContent()
        /**
         * view is the like count whose icon changes, as passed to addDynamicLike and
         * delDynamicLike.
         */
        fun updateZanIcon(view: AppCompatTextView, imgResId: Int)
        /**
         * Applies the count change to the same view passed with the like call; add tells which
         * direction the count moves.
         */
        fun updateZanCount(view: AppCompatTextView, add: Boolean)
        /**
         * Sets the follow icon from the follow flag.
         */
        fun updateFollowIcon(follow: Boolean)
        /**
         * Lets the view end its refresh state after a load.
         */
        fun refreshComplete()
    }

    /**
     * Names differ from the Model: getClockDetail pairs with Model.loadClockDetail. No presenter
     * method here exposes loadReplyList.
     */
    interface Presenter : IBaseYuboPresenter {
        /**
         * 获取打卡详情数据
         */
        fun getClockDetail(id: Int)

        /**
         * 删除打卡详情数据
         */
        fun delClockDetail(id: Int)

        /**
         * 提交评论
         */
        fun addDynamicComment(dynamicId: Int,
                              commentContent: String)

        /**
         * 点赞
         */
        fun addDynamicLike(
            zanIconView: AppCompatTextView,
            zanResIcon: Int,
            dynamicId: Int,
            commentId: Int
        )

        /**
         * 取消点赞
         */
        fun delDynamicLike(
            zanIconView: AppCompatTextView,
            zanResIcon: Int,
            dynamicId: Int,
            commentId: Int
        )

        /**
         * 添加关注
         */
        fun addFollow(followSHID: Int)

        /**
         * 取消关注
         */
        fun delFollow(followSHID: Int)


    }
}
