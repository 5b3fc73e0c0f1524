/*
 * Model for the empty picture contract; it has no behaviour beyond BaseYuboModel.
 */
package com.velterio.bracelet.model.clock.model

import com.velterio.bracelet.model.clock.inner.PictureConfirmContract
import com.velterio.libservice.uibase.model.BaseYuboModel

class PictureConfirmModel : BaseYuboModel(), PictureConfirmContract.Model
