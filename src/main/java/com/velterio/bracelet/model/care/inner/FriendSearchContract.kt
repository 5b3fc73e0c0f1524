/*
 * Declares the view, presenter and model roles for a user search screen. Search results reach the
 * view as a nullable list whose elements may also be null, and a follow request returns an untyped
 * Any? result.
 */
package com.velterio.bracelet.model.care.inner

import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.SearchUserBean
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface FriendSearchContract{
    interface View : IBaseYuboView {
        fun getSearchUserListSuccessed(data: List<SearchUserBean?>?)
    }

    interface Presenter : IBaseYuboPresenter {
        fun searchUser(data: String)
        fun addFollow(followShid: String, followType: String)
    }

    interface Model : IBaseYuboModel {
        fun getSearchUserList(data: String, callback: DataCallBack<List<SearchUserBean?>?>)
        fun addFollow(followShid: String, followType: String, callback: DataCallBack<Any?>)
    }
}
