/*
 * Marker presenter interface for this layer; it extends IPresenter and adds no members.
 */
package com.velterio.libservice.uibase.presenter

import com.velterio.libcommon.uibase.presenter.IPresenter

interface IBaseYuboPresenter : IPresenter
