/*
 * An empty model that inherits BaseYuboModel to satisfy MainContract.Model.
 */
package com.velterio.bracelet.model.home.model

import com.velterio.bracelet.model.home.inner.MainContract
import com.velterio.libservice.uibase.model.BaseYuboModel

class MainModel : BaseYuboModel(), MainContract.Model {

}
