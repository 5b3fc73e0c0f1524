/*
 * Model for the simple list screens; it adds nothing beyond BaseYuboModel.
 */
package com.velterio.libservice.uibase.model

import com.velterio.libservice.uibase.inner.SimpleListContract

class SimpleListModel : BaseYuboModel(), SimpleListContract.Model
