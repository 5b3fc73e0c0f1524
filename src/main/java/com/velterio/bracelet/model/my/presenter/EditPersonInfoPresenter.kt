/*
 * Binds the base presenter to EditPersonInfoFragment as its view and supplies a new
 * EditPersonInfoModel through initModel, with no other behavior added.
 */
package com.velterio.bracelet.model.my.presenter

import com.velterio.bracelet.model.my.inner.EditPersonInfoContract
import com.velterio.bracelet.model.my.model.EditPersonInfoModel
import com.velterio.bracelet.model.my.ui.fragment.EditPersonInfoFragment
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

/**
 * @desc: 编辑个人信息P
 */
class EditPersonInfoPresenter : BaseYuboPresenter<EditPersonInfoFragment, EditPersonInfoModel>(),
    EditPersonInfoContract.Presenter {

    override fun initModel(): EditPersonInfoModel {
        return EditPersonInfoModel()
    }
}
