/*
 * Declares empty View, Presenter and Model roles for editing personal info, each only inheriting
 * its base IBaseYubo interface.
 */
package com.velterio.bracelet.model.my.inner

import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

/**
 * @desc: 编辑个人信息契约
 */
interface EditPersonInfoContract {

    interface View : IBaseYuboView

    interface Presenter : IBaseYuboPresenter

    interface Model : IBaseYuboModel
}
