/*
 * Contract for fetching one day's record. The Presenter's getDaily takes a date string, and the
 * Model's getDaily takes the same string plus a DataCallBack. The View's success method receives a
 * ListOfRunningDailyBean that may be null.
 */
package com.velterio.bracelet.model.home.inner

import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.ListOfRunningDailyBean
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface MeasureRecordContract {
    interface View : IBaseYuboView {
        fun getDailyDataSuccessed(data: ListOfRunningDailyBean?)
    }

    interface Presenter : IBaseYuboPresenter {
        fun getDaily(data:String)
    }

    interface Model : IBaseYuboModel {
        fun getDaily(data:String,callback: DataCallBack<ListOfRunningDailyBean>)
    }
}
