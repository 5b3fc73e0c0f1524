/*
 * Marker model interface for this layer; it extends IBaseModel and adds no members.
 */
package com.velterio.libservice.uibase.model

import com.velterio.libcommon.uibase.model.IBaseModel

interface IBaseYuboModel: IBaseModel
