/*
 * Declares the heart-rate screen's MVP roles. The Presenter takes either one date or a start/end
 * range. The Model has a matching method with the same arguments plus a DataCallBack. The View
 * receives the daily bean or the list bean.
 */
package com.velterio.bracelet.model.home.inner

import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.ListOfRunningDailyBean
import com.velterio.libservice.bean.ListOfRunningListBean
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface HeartRateContract {
    interface View : IBaseYuboView {
        /**
         * The bean is nullable here even though the Model callback's type argument is not, so View
         * code must handle a null result.
         */
        fun getDailyDataSuccessed(data: ListOfRunningDailyBean?)
        fun getDailyListDataSuccessed(data: ListOfRunningListBean?)
    }

    interface Presenter : IBaseYuboPresenter {
        fun getHeartRateDaily(data:String)
        fun getDailyHeartRateList(startData:String,endData:String)
    }

    interface Model : IBaseYuboModel {
        fun getHeartRateDaily(data:String,callback: DataCallBack<ListOfRunningDailyBean>)
        fun getDailyHeartRateList(startData:String,endData:String,callback: DataCallBack<ListOfRunningListBean>)
    }
}
