/*
 * Fetches running data through NetManager, either a list between a start and end value or a single
 * record for one data string. Each result or error is handed unchanged to the caller's
 * DataCallBack. Every call builds a new BaseUIHttpTaskListener whose cancellation answer is the
 * inherited isViewDestroy flag at the moment it is asked.
 */
package com.velterio.bracelet.model.home.model

import com.velterio.bracelet.model.home.inner.ListOfRunningContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.ListOfRunningDailyBean
import com.velterio.libservice.bean.ListOfRunningListBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.model.BaseYuboModel

class ListOfRunningModel : BaseYuboModel(), ListOfRunningContract.Model {

    /**
     * This is the range query: startData and endData go to NetManager.getDailyList in that order,
     * and the reply comes back as a single ListOfRunningListBean.
     */
    override fun getDailyList(startData: String, endData: String, callback: DataCallBack<ListOfRunningListBean>) {
        NetManager.getDailyList(startData, endData, object : BaseUIHttpTaskListener<ListOfRunningListBean>() {
            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            override fun onSuccess(data: ListOfRunningListBean?) {
                callback.onSuccess(data);
            }

            override fun hasCanceled(): Boolean {
                return isViewDestroy
            }

        })
    }

    /**
     * This uses the same NetManager.getDaily call as MeasureRecordModel, so both give their
     * callers a ListOfRunningDailyBean.
     */
    override fun getDaily(data: String, callback: DataCallBack<ListOfRunningDailyBean>) {
        NetManager.getDaily(data, object : BaseUIHttpTaskListener<ListOfRunningDailyBean>() {
            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            override fun onSuccess(bean: ListOfRunningDailyBean?) {
                // A null bean is passed on as is, and the callback decides what to show for it.
                callback.onSuccess(bean)
            }

            override fun hasCanceled(): Boolean {
                return isViewDestroy
            }

        })
    }
}
