/*
 * Adds no members and only gives TabClockContract.Model a BaseYuboModel implementation.
 */
package com.velterio.bracelet.model.home.model

import com.velterio.bracelet.model.home.inner.TabClockContract
import com.velterio.libservice.uibase.model.BaseYuboModel

class TabClockModel : BaseYuboModel(), TabClockContract.Model {

}
