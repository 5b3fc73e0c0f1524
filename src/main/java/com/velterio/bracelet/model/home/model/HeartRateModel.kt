/*
 * Fetches heart-rate data through NetManager, either for one data string or for a start and end
 * range, and turns each BaseUIHttpTaskListener result into a call on the caller's DataCallBack.
 * The single query gives a ListOfRunningDailyBean and the range query a ListOfRunningListBean, the
 * same bean types the running and sleep models use. Both listeners answer cancellation queries
 * with the inherited isViewDestroy flag.
 */
package com.velterio.bracelet.model.home.model

import com.velterio.bracelet.model.home.inner.HeartRateContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.ListOfRunningDailyBean
import com.velterio.libservice.bean.ListOfRunningListBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.model.BaseYuboModel

class HeartRateModel : BaseYuboModel(), HeartRateContract.Model {

    /**
     * The data string is passed on unchecked, and the result arrives as a possibly null
     * ListOfRunningDailyBean that goes straight to the callback.
     */
    override fun getHeartRateDaily(data: String, callback: DataCallBack<ListOfRunningDailyBean>) {
        NetManager.getHeartRateDaily(data, object : BaseUIHttpTaskListener<ListOfRunningDailyBean>() {
            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            override fun onSuccess(bean: ListOfRunningDailyBean?) {
                callback.onSuccess(bean)

            }

            override fun hasCanceled(): Boolean {
                return isViewDestroy
            }

        })
    }

    /**
     * startData and endData reach NetManager.getHeartRateDailyList in this order, so callers must
     * not swap them.
     */
    override fun getDailyHeartRateList(startData: String, endData: String, callback: DataCallBack<ListOfRunningListBean>) {
        NetManager.getHeartRateDailyList(startData, endData, object : BaseUIHttpTaskListener<ListOfRunningListBean>() {
            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            override fun onSuccess(data: ListOfRunningListBean?) {
                callback.onSuccess(data);
            }

            override fun hasCanceled(): Boolean {
                // Returns the current isViewDestroy value each time it is asked, so cancellation
                // follows the view's state while the request is in flight.
                return isViewDestroy
            }

        })
    }
}
