/*
 * Contract for the profile tab. The Presenter's getUserInfo pairs with a Model method that returns
 * a UserInfoBean through a DataCallBack. The View's updatePersonInfo takes a non-null
 * UserInfoBean.
 */
package com.velterio.bracelet.model.home.inner

import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.UserInfoBean
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface TabMyContract {
    interface View : IBaseYuboView {
        fun updatePersonInfo(userInfo: UserInfoBean)
    }

    interface Presenter : IBaseYuboPresenter {
        fun getUserInfo()
    }

    interface Model : IBaseYuboModel {
        fun loadUserInfo(callback: DataCallBack<UserInfoBean>)
    }
}
