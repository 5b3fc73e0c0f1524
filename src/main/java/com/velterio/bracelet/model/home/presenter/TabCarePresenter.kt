/*
 * Binds the care tab fragment to a fresh TabCareModel through the base presenter and adds no
 * behaviour beyond creating that model.
 */
package com.velterio.bracelet.model.home.presenter

import com.velterio.bracelet.model.home.inner.TabCareContract
import com.velterio.bracelet.model.home.model.TabCareModel
import com.velterio.bracelet.model.home.ui.fragment.TabCareFragment
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

class TabCarePresenter : BaseYuboPresenter<TabCareFragment, TabCareModel>(), TabCareContract.Presenter {

    override fun initModel(): TabCareModel {
        return TabCareModel()
    }
}
