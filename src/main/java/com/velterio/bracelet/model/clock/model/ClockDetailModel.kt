/*
 * Implements the clock-in detail Model by forwarding each call to a NetManager request. Every
 * request gets an anonymous BaseUIHttpTaskListener that passes onError and onSuccess on to the
 * caller's DataCallBack unchanged, so null data can reach the caller. Every listener answers
 * hasCanceled with the inherited isViewDestroy flag, which ties each request to the state of the
 * view. Read calls pass ids straight through, while comment, like and follow calls first build a
 * Gson JsonObject keyed by the field names the server expects.
 */
package com.velterio.bracelet.model.clock.model

import com.google.gson.JsonObject
import com.velterio.bracelet.model.clock.inner.ClockDetailContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.ClockDetailBean
import com.velterio.libservice.bean.ClockReplyListBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.model.BaseYuboModel

class ClockDetailModel : BaseYuboModel(), ClockDetailContract.Model {
    override fun loadClockDetail(id: Int, callback: DataCallBack<ClockDetailBean>) {
        NetManager.loadClockDetail(id, object : BaseUIHttpTaskListener<ClockDetailBean>() {
            // Evaluated when the listener asks, so it reflects the view state at that moment
            // rather than when the request was made.
            override fun hasCanceled(): Boolean {
                return this@ClockDetailModel.isViewDestroy
            }

            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            override fun onSuccess(data: ClockDetailBean?) {
                callback.onSuccess(data)
            }

        })
    }

    override fun delClockDetail(id: Int, callback: DataCallBack<Any>) {
        NetManager.delClockDetail(id, object : BaseUIHttpTaskListener<Any>() {
            override fun hasCanceled(): Boolean {
                return this@ClockDetailModel.isViewDestroy
            }

            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            override fun onSuccess(data: Any?) {
                callback.onSuccess(data)
            }

        })
    }

    override fun addDynamicComment(
        replySHID: Int,
        dynamicId: Int,
        commentContent: String,
        parentId: Int,
        callback: DataCallBack<Any>
    ) {
        val params = JsonObject()
        // ReplySHID is sent only when positive. For example, replySHID 0 gives a body with just
        // DynamicID, CommentContent and ParentID.
        if (replySHID > 0) {
            params.addProperty("ReplySHID", replySHID)
        }
        params.addProperty("DynamicID", dynamicId)
        params.addProperty("CommentContent", commentContent)
        // ParentID is always included, even when it is 0 or negative.
        params.addProperty("ParentID", parentId)
        NetManager.addDynamicComment(params, object : BaseUIHttpTaskListener<Any>() {
            override fun hasCanceled(): Boolean {
                return this@ClockDetailModel.isViewDestroy
            }

            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            override fun onSuccess(data: Any?) {
                callback.onSuccess(data)
            }

        })
    }

    /**
     * Builds the same two-field body as delDynamicLike; only the NetManager call differs.
     */
    override fun addDynamicLike(dynamicId: Int, commentId: Int, callback: DataCallBack<Any>) {
        val params = JsonObject()
        params.addProperty("DynamicID", dynamicId)
        params.addProperty("CommentID", commentId)
        NetManager.addDynamicLike(params, object : BaseUIHttpTaskListener<Any>() {
            override fun hasCanceled(): Boolean {
                return this@ClockDetailModel.isViewDestroy
            }

            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            override fun onSuccess(data: Any?) {
                callback.onSuccess(data)
            }

        })
    }

    override fun delDynamicLike(dynamicId: Int, commentId: Int, callback: DataCallBack<Any>) {
        val params = JsonObject()
        params.addProperty("DynamicID", dynamicId)
        params.addProperty("CommentID", commentId)
        NetManager.delDynamicLike(params, object : BaseUIHttpTaskListener<Any>() {
            override fun hasCanceled(): Boolean {
                return this@ClockDetailModel.isViewDestroy
            }

            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            override fun onSuccess(data: Any?) {
                callback.onSuccess(data)
            }

        })
    }

    override fun addFollow(followSHID: Int, callback: DataCallBack<Any>) {
        val params = JsonObject()
        params.addProperty("FollowSHID", followSHID)
        // FollowType is fixed at 2 in both addFollow and delFollow.
        params.addProperty("FollowType", 2)
        NetManager.addClockFollow(params, object : BaseUIHttpTaskListener<Any>() {
            override fun hasCanceled(): Boolean {
                return this@ClockDetailModel.isViewDestroy
            }

            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            override fun onSuccess(data: Any?) {
                callback.onSuccess(data)
            }

        })
    }

    override fun delFollow(followSHID: Int, callback: DataCallBack<Any>) {
        val params = JsonObject()
        params.addProperty("FollowSHID", followSHID)
        // Unlike addFollow, the delete body also carries Status -1 alongside the same FollowSHID
        // and FollowType.
        params.addProperty("Status", -1)
        params.addProperty("FollowType", 2)
        NetManager.delClockFollow(params, object : BaseUIHttpTaskListener<Any>() {
            override fun hasCanceled(): Boolean {
                return this@ClockDetailModel.isViewDestroy
            }

            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            override fun onSuccess(data: Any?) {
                callback.onSuccess(data)
            }

        })

    }

    /**
     * Offset and length are passed through unchanged, so the caller does the paging.
     */
    override fun loadReplyList(
        commentId: Int,
        offset: Int,
        length: Int,
        callback: DataCallBack<List<ClockReplyListBean>>
    ) {
        NetManager.loadClockReplyList(
            commentId,
            offset,
            length,
            object : BaseUIHttpTaskListener<List<ClockReplyListBean>>() {
                override fun hasCanceled(): Boolean {
                    return this@ClockDetailModel.isViewDestroy
                }

                override fun onError(error: Int, message: String?) {
                    callback.onError(error, message)
                }

                // The list may be null, and it is passed on as is.
                override fun onSuccess(data: List<ClockReplyListBean>?) {
                    callback.onSuccess(data)
                }
            })
    }
}
