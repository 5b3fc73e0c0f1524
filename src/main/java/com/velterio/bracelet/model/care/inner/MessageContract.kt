/*
 * Declares the same search and follow roles as FriendSearchContract under a separate name. The
 * search models and presenters in this document implement this contract rather than
 * FriendSearchContract.
 */
package com.velterio.bracelet.model.care.inner

import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.SearchUserBean
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface MessageContract {
    interface View : IBaseYuboView {
        fun getSearchUserListSuccessed(data: List<SearchUserBean?>?)
    }

    interface Presenter : IBaseYuboPresenter {
        /**
         * The models pass this string unchanged to NetManager.searchUser.
         */
        fun searchUser(data: String)
        fun addFollow(followShid: String, followType: String)
    }

    interface Model : IBaseYuboModel {
        fun getSearchUserList(data: String, callback: DataCallBack<List<SearchUserBean?>?>)
        fun addFollow(followShid: String, followType: String, callback: DataCallBack<Any?>)
    }
}
