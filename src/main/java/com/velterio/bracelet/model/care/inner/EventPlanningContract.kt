/*
 * Declares the view, presenter and model roles for an event planning screen. The presenter takes a
 * single string for each request and passes it to the model along with a DataCallBack. On success,
 * the typed bean, which may be null, goes back to the view through the matching Successed method.
 */
package com.velterio.bracelet.model.care.inner

import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.EventPlanningBean
import com.velterio.libservice.bean.UpdateActivityUserBean
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface EventPlanningContract {
    interface View : IBaseYuboView {
        fun getActivityAllByIdSuccessed(data: EventPlanningBean?)
        fun updActivityUserSuccessed(data: UpdateActivityUserBean?)
    }

    interface Presenter : IBaseYuboPresenter {
        fun getActivityAllById(data: String)
        fun updActivityUser(data: String)
    }

    interface Model : IBaseYuboModel {
        fun getActivityAllById(data: String, callback: DataCallBack<EventPlanningBean>)
        fun updActivityUser(data: String, callback: DataCallBack<UpdateActivityUserBean>)
    }
}
