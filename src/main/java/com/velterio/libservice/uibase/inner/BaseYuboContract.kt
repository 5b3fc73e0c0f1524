/*
 * Groups this layer's view, presenter and model marker interfaces, each extending its matching
 * base interface without adding members.
 */
package com.velterio.libservice.uibase.inner

import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface BaseYuboContract {

    interface View : IBaseYuboView

    interface Presenter : IBaseYuboPresenter

    interface Model : IBaseYuboModel
}
