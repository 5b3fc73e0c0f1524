/*
 * Declares empty Model, View and Presenter interfaces that add nothing to the base Yubo MVP
 * interfaces they extend.
 */
package com.velterio.bracelet.model.clock.inner

import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface PictureConfirmContract {
    interface Model : IBaseYuboModel{

    }
    interface View : IBaseYuboView{

    }
    interface Presenter : IBaseYuboPresenter {

    }
}
