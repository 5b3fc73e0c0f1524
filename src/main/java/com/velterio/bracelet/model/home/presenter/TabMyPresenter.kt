/*
 * Loads the current user's profile for the "my" tab. A progress dialog is shown, TabMyModel
 * fetches a UserInfoBean, and the callback hides the dialog unless the view is reported destroyed.
 */
package com.velterio.bracelet.model.home.presenter

import com.velterio.bracelet.model.home.inner.TabMyContract
import com.velterio.bracelet.model.home.model.TabMyModel
import com.velterio.bracelet.model.home.ui.fragment.TabMyFragment
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.UserInfoBean
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

class TabMyPresenter : BaseYuboPresenter<TabMyFragment, TabMyModel>(), TabMyContract.Presenter {
    override fun initModel(): TabMyModel {
        return TabMyModel()
    }

    override fun getUserInfo() {
        view.showProgressDialog()
        model.loadUserInfo(object : DataCallBack<UserInfoBean> {
            override fun onSuccess(data: UserInfoBean?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                // A non-null result both updates the fragment and is saved through the params
                // cache under the "userinfo" key, so later reads of that key see this profile. A
                // null result changes neither.
                if (data != null) {
                    view.updatePersonInfo(data)
                    CacheHelper.getInstance().paramsCacheManager.saveSPParam("userinfo", data)
                }
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }
        })
    }

}
