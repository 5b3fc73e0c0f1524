/*
 * Contract for sleep details, shaped like the heart-rate one. A single date fetches a
 * ListOfRunningDailyBean and a start/end range fetches a ListOfRunningListBean, each through a
 * Model DataCallBack. The results go to View methods that accept null.
 */
package com.velterio.bracelet.model.home.inner

import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.ListOfRunningDailyBean
import com.velterio.libservice.bean.ListOfRunningListBean
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface SleepDetailContract {
    interface View : IBaseYuboView {
        fun getDailyDataSuccessed(data: ListOfRunningDailyBean?)
        fun getDailyListDataSuccessed(data: ListOfRunningListBean?)
    }

    interface Presenter : IBaseYuboPresenter {
        fun getSleepDetailDaily(data:String)
        /**
         * startData and endData are plain strings, and nothing here enforces an order between
         * them.
         */
        fun getSleepDetailList(startData:String,endData:String)
    }

    interface Model : IBaseYuboModel {
        fun getSleepDetailDaily(data:String,callback: DataCallBack<ListOfRunningDailyBean>)
        fun getSleepDetailList(startData:String,endData:String,callback: DataCallBack<ListOfRunningListBean>)
    }
}
