/*
 * Open base model for this layer, joining BaseModel with the contract's model marker.
 */
package com.velterio.libservice.uibase.model

import com.velterio.libcommon.uibase.model.BaseModel
import com.velterio.libservice.uibase.inner.BaseYuboContract

open class BaseYuboModel : BaseModel(), BaseYuboContract.Model
