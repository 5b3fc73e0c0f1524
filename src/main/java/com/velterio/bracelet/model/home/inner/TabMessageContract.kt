/*
 * Contract for the message tab. The Presenter's getCareList takes the recent contacts, and the
 * Model loads a FollowListBean list through a DataCallBack. The View supplies its adapter, accepts
 * a mutable MessageBean list and signals when refreshing is complete.
 */
package com.velterio.bracelet.model.home.inner

import com.velterio.bracelet.model.message.adapter.MessageAdapter
import com.velterio.bracelet.model.message.bean.MessageBean
import com.velterio.im.bean.RecentContactBean
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.FollowListBean
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface TabMessageContract {
    interface View : IBaseYuboView {
        fun getAdapter(): MessageAdapter?//会话列表适配器
        fun pushData(list: MutableList<MessageBean>?)
        fun refreshComplete()
    }

    interface Presenter : IBaseYuboPresenter {
        /**
         * recentList is nullable, so implementations must accept a missing contact list.
         */
        fun getCareList(recentList: List<RecentContactBean>?)
    }

    interface Model : IBaseYuboModel {
        fun loadCareList(callback: DataCallBack<List<FollowListBean>>)
    }
}
