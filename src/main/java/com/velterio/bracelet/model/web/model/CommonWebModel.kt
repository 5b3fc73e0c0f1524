/*
 * Model for the web screen, adding nothing beyond BaseYuboModel and the contract.
 */
package com.velterio.bracelet.model.web.model

import com.velterio.bracelet.model.web.inner.CommonWebContract
import com.velterio.libservice.uibase.model.BaseYuboModel

class CommonWebModel : BaseYuboModel(), CommonWebContract.Model
