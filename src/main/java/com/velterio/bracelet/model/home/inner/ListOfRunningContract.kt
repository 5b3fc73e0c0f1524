/*
 * Has the same request and response shape as the heart-rate contract, with generic names: getDaily
 * takes one date and getDailyList takes a start/end range. Each Model version returns its bean
 * through a DataCallBack for the matching View success method.
 */
package com.velterio.bracelet.model.home.inner

import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.ListOfRunningDailyBean
import com.velterio.libservice.bean.ListOfRunningListBean
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface ListOfRunningContract {
    interface View : IBaseYuboView {
        fun getDailyDataSuccessed(data: ListOfRunningDailyBean?)
        fun getDailyListDataSuccessed(data: ListOfRunningListBean?)
    }

    interface Presenter : IBaseYuboPresenter {
        fun getDaily(data:String)
        fun getDailyList(startData:String,endData:String)
    }

    interface Model : IBaseYuboModel {
        fun getDaily(data:String,callback: DataCallBack<ListOfRunningDailyBean>)
        /**
         * startData and endData are plain strings, and nothing here enforces their format or
         * order.
         */
        fun getDailyList(startData:String,endData:String,callback: DataCallBack<ListOfRunningListBean>)
    }
}
