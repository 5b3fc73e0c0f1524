/*
 * Fetches sleep data through NetManager, either for one data string or for a start and end range,
 * and passes each result or error unchanged to the caller's DataCallBack. The single query uses
 * ListOfRunningDailyBean and the range query uses ListOfRunningListBean, the same bean types as
 * the running and heart-rate models. Both listeners answer cancellation queries with the inherited
 * isViewDestroy flag.
 */
package com.velterio.bracelet.model.home.model

import com.velterio.bracelet.model.home.inner.SleepDetailContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.ListOfRunningDailyBean
import com.velterio.libservice.bean.ListOfRunningListBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.model.BaseYuboModel

class SleepDetailModel : BaseYuboModel(), SleepDetailContract.Model {
    /**
     * The data string is forwarded without checks, and a null bean in the reply reaches the
     * callback unchanged.
     */
    override fun getSleepDetailDaily(data: String, callback: DataCallBack<ListOfRunningDailyBean>) {
        NetManager.getSleepDetailDaily(data, object : BaseUIHttpTaskListener<ListOfRunningDailyBean>() {
            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            override fun onSuccess(bean: ListOfRunningDailyBean?) {
                callback.onSuccess(bean);
            }

            override fun hasCanceled(): Boolean {
                return isViewDestroy
            }

        })
    }

    /**
     * startData and endData are passed in this order to NetManager.geSleepDetailDailyList, so
     * callers must keep the start first.
     */
    override fun getSleepDetailList(startData: String, endData: String, callback: DataCallBack<ListOfRunningListBean>) {
        NetManager.geSleepDetailDailyList(startData, endData, object : BaseUIHttpTaskListener<ListOfRunningListBean>() {
            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            override fun onSuccess(data: ListOfRunningListBean?) {
                callback.onSuccess(data);
            }

            override fun hasCanceled(): Boolean {
                // Reads isViewDestroy when asked, so it reflects the view's state at that moment
                // rather than when the request began.
                return isViewDestroy
            }

        })
    }
}
