/*
 * Declares empty View, Presenter and Model roles for the web screen, and each one only extends its
 * matching base interface.
 */
package com.velterio.bracelet.model.web.inner

import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface CommonWebContract {
    interface View : IBaseYuboView {

    }

    interface Presenter : IBaseYuboPresenter {

    }
    interface Model : IBaseYuboModel {

    }
}
