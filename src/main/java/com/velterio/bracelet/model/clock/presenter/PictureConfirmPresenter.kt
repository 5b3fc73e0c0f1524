/*
 * Presenter for PictureConfirmFragment with no requests of its own; it only overrides initModel to
 * return a new PictureConfirmModel.
 */
package com.velterio.bracelet.model.clock.presenter

import com.velterio.bracelet.model.clock.inner.PictureConfirmContract
import com.velterio.bracelet.model.clock.model.PictureConfirmModel
import com.velterio.bracelet.model.clock.view.fragment.PictureConfirmFragment
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

class PictureConfirmPresenter : BaseYuboPresenter<PictureConfirmFragment, PictureConfirmModel>(), PictureConfirmContract.Presenter {

    override fun initModel(): PictureConfirmModel {
        return PictureConfirmModel()
    }
}
