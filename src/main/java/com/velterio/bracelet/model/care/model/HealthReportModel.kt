/*
 * Fetches a followed user's health report for one date through NetManager.getFollowInfo and passes
 * success or error on to the caller's DataCallBack unchanged.
 */
package com.velterio.bracelet.model.care.model

import com.velterio.bracelet.model.care.inner.HealthReportContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.HealthReportBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.model.BaseYuboModel

class HealthReportModel: BaseYuboModel(), HealthReportContract.Model {
    override fun getFollowInfo(
        data: String,
        date:String,
        callback: DataCallBack<HealthReportBean>
    ) {
        NetManager.getFollowInfo(data, date,object : BaseUIHttpTaskListener<HealthReportBean>() {
            // Answers true once BaseYuboModel's isViewDestroy flag is set, tying the request's
            // cancel state to the screen's life.
            override fun hasCanceled(): Boolean {
                return isViewDestroy
            }
            // The bean may be null; the presenter filters that case out before reaching the view.
            override fun onSuccess(bean: HealthReportBean?) {
                callback.onSuccess(bean)
            }

            override fun onError(code: Int, message: String?) {
                callback.onError(code, message)
            }
        })
    }

}
