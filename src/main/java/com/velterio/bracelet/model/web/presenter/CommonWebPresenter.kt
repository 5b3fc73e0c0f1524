/*
 * Presenter for CommonWebActivity with no methods of its own. It only supplies a new
 * CommonWebModel when the base class asks through initModel.
 */
package com.velterio.bracelet.model.web.presenter

import com.velterio.bracelet.model.web.inner.CommonWebContract
import com.velterio.bracelet.model.web.model.CommonWebModel
import com.velterio.bracelet.model.web.ui.CommonWebActivity
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

class CommonWebPresenter : BaseYuboPresenter<CommonWebActivity, CommonWebModel>(),
    CommonWebContract.Presenter {
    override fun initModel(): CommonWebModel {
        return CommonWebModel()
    }
}
