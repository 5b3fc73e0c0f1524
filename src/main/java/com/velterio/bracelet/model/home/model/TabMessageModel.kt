/*
 * Loads a list of FollowListBean through NetManager.getFollowRequestList and passes either the
 * possibly null list or the error code and message straight to the caller's DataCallBack.
 */
package com.velterio.bracelet.model.home.model

import com.velterio.bracelet.model.home.inner.TabMessageContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.FollowListBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.model.BaseYuboModel

class TabMessageModel : BaseYuboModel(), TabMessageContract.Model {

    override fun loadCareList(callback: DataCallBack<List<FollowListBean>>) {
        // The arguments 0 and 10 are fixed here, so every call sends the same values and callers
        // cannot change them.
        NetManager.getFollowRequestList(0,10,object : BaseUIHttpTaskListener<List<FollowListBean>>(){
            override fun onError( error: Int, message: String?) {
                callback.onError(error,message)
            }

            override fun onSuccess(data: List<FollowListBean>?) {
                callback.onSuccess(data);
            }

            override fun hasCanceled(): Boolean {
                // Cancellation is tied to the inherited isViewDestroy flag, read each time it is
                // asked.
                return isViewDestroy
            }

        })
    }
}
