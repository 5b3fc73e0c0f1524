/*
 * Declares the roles for a health report screen. The presenter passes a followed user's id and a
 * date string to the model, and the view receives the resulting HealthReportBean, which may be
 * null.
 */
package com.velterio.bracelet.model.care.inner

import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.HealthReportBean
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface HealthReportContract {
    interface View : IBaseYuboView {
        fun getFollowInfoSuccessed(data: HealthReportBean?)
    }

    interface Presenter : IBaseYuboPresenter {
        fun getFollowInfo(followId: String, date:String)
    }

    interface Model : IBaseYuboModel {
        fun getFollowInfo(data: String, date:String,callback: DataCallBack<HealthReportBean>)
    }
}
