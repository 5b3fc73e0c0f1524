/*
 * Memberless model, inheriting BaseYuboModel and typed as BandSettingContract.Model.
 */
package com.velterio.bracelet.model.bluetooth.model

import com.velterio.bracelet.model.bluetooth.inner.BandSettingContract
import com.velterio.libservice.uibase.model.BaseYuboModel

class BandSettingNewsModel: BaseYuboModel(), BandSettingContract.Model {
}
