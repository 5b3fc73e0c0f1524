/*
 * Empty MVP contract for the care tab: View, Presenter and Model add no members beyond their base
 * interfaces.
 */
package com.velterio.bracelet.model.home.inner

import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface TabCareContract {
    interface View : IBaseYuboView {

    }

    interface Presenter : IBaseYuboPresenter {

    }

    interface Model : IBaseYuboModel {

    }
}
