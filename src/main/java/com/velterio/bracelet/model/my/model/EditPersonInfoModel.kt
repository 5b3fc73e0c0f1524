package com.velterio.bracelet.model.my.model

import com.velterio.bracelet.model.my.inner.EditPersonInfoContract
import com.velterio.libservice.uibase.model.BaseYuboModel

/**
 * @desc: 编辑个人Model
 */
class EditPersonInfoModel : BaseYuboModel(), EditPersonInfoContract.Model {

}
