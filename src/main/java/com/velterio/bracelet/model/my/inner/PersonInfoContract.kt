/*
 * Ties the personal-info screen's three layers together: the Presenter takes picker, avatar-upload
 * and profile-save requests, the Model sends the avatar to the server and answers through a
 * DataCallBack, and the View receives the new avatar to show.
 */
package com.velterio.bracelet.model.my.inner

import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

/**
 * @desc: 个人信息契约
 */
interface PersonInfoContract {

    interface View : IBaseYuboView {
        //更新个人头像
        fun updateHead(avatar: String)
    }

    interface Presenter : IBaseYuboPresenter {
        //检测存储权限
        fun checkStoragePermission()

        //更新个人头像
        fun uploadHead(path: String)

        //更新用户信息
        fun updateUserInfo(
            userName: String, sex: String,
            age: String, height: String,
            weight: String, step: String
        )
    }

    interface Model : IBaseYuboModel {
        fun updateHead(avatar: String, callBack: DataCallBack<Any>)
    }
}
