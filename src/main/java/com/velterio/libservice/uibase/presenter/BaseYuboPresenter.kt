/*
 * Open base presenter that ties BasePresenter to this layer's contract.
 */
package com.velterio.libservice.uibase.presenter

import com.velterio.libcommon.uibase.presenter.BasePresenter
import com.velterio.libservice.uibase.inner.BaseYuboContract
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.BaseYuboModel
import com.velterio.libservice.uibase.model.IBaseYuboModel

open class BaseYuboPresenter<V : IBaseYuboView, M : IBaseYuboModel> : BasePresenter<V, M>(), BaseYuboContract.Presenter {

    /**
     * The default model is a BaseYuboModel cast to M; subclasses with a narrower model type, such
     * as the list presenters, override this method.
     */
    override fun initModel(): M {
        return BaseYuboModel() as M
    }
}
