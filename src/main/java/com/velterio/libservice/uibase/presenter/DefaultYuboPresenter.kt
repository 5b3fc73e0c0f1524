/*
 * Concrete presenter using the plain view and model interfaces, with the inherited BaseYuboModel
 * as its model.
 */
package com.velterio.libservice.uibase.presenter

import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel

class DefaultYuboPresenter : BaseYuboPresenter<IBaseYuboView, IBaseYuboModel>()
