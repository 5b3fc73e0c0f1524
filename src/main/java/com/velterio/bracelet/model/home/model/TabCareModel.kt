/*
 * Adds no members and only gives TabCareContract.Model a BaseYuboModel implementation.
 */
package com.velterio.bracelet.model.home.model

import com.velterio.bracelet.model.home.inner.TabCareContract
import com.velterio.libservice.uibase.model.BaseYuboModel

class TabCareModel : BaseYuboModel(), TabCareContract.Model {


}
