/*
 * Adds no members and only gives MeasureContract.Model a BaseYuboModel implementation.
 */
package com.velterio.bracelet.model.home.model

import com.velterio.bracelet.model.home.inner.MeasureContract
import com.velterio.libservice.uibase.model.BaseYuboModel

class MearsureModel : BaseYuboModel(), MeasureContract.Model {

}
