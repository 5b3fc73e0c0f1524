/*
 * Requests one record through NetManager.getDaily and passes either the error code and message or
 * the possibly null ListOfRunningDailyBean straight to the caller's DataCallBack.
 */
package com.velterio.bracelet.model.home.model

import com.velterio.bracelet.model.home.inner.MeasureRecordContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.ListOfRunningDailyBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.model.BaseYuboModel

class MeasureRecordModel : BaseYuboModel(), MeasureRecordContract.Model {
    override fun getDaily(data: String, callback: DataCallBack<ListOfRunningDailyBean>) {
        NetManager.getDaily(data, object : BaseUIHttpTaskListener<ListOfRunningDailyBean>() {
            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            // Inside this listener the parameter name data hides the method's data string. The
            // value forwarded here is the response bean, not the request argument.
            override fun onSuccess(data: ListOfRunningDailyBean?) {
                callback.onSuccess(data)
            }

        })
    }
}
