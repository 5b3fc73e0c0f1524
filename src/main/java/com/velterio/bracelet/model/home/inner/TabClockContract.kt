/*
 * Contract for the clock tab. Its only addition is the Presenter's location check, and View and
 * Model add nothing to their base interfaces.
 */
package com.velterio.bracelet.model.home.inner

import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface TabClockContract {
    interface View : IBaseYuboView {

    }

    interface Presenter : IBaseYuboPresenter {
        fun checkLocationPermission()//检查是否开启位置权限及服务
    }

    interface Model : IBaseYuboModel {

    }
}
