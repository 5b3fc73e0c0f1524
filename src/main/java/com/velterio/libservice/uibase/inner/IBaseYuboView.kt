/*
 * Marker view interface for this layer; it extends IBaseView and adds no members.
 */
package com.velterio.libservice.uibase.inner

import com.velterio.libcommon.uibase.view.IBaseView

interface IBaseYuboView : IBaseView
