/*
 * Loads one health report. getFollowInfo shows a progress dialog and asks HealthReportModel for
 * the followed user's report on the given date. When the callback reaches a live view, it hides
 * the dialog and either passes the bean to HealthReportActivity or toasts the error.
 */
package com.velterio.bracelet.model.care.presenter

import com.velterio.bracelet.model.care.activity.HealthReportActivity
import com.velterio.bracelet.model.care.inner.HealthReportContract
import com.velterio.bracelet.model.care.model.HealthReportModel
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.HealthReportBean
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

class HealthReportPresenter : BaseYuboPresenter<HealthReportActivity, HealthReportModel>(),
    HealthReportContract.Presenter {
    override fun getFollowInfo(followId: String, date: String) {
        view.showProgressDialog()
        model.getFollowInfo(followId, date, object : DataCallBack<HealthReportBean> {
            override fun onSuccess(data: HealthReportBean?) {
                // Skips all UI work if the activity was destroyed before the response arrived.
                if (this@HealthReportPresenter.isViewDestroyed) {
                    return
                }
                view.hideProgressDialog()
                // A null bean leaves the screen unchanged apart from the closed dialog.
                data?.let {
                    view.getFollowInfoSuccessed(it)
                }
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (this@HealthReportPresenter.isViewDestroyed) {
                    return
                }
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }

        })
    }

    override fun initModel(): HealthReportModel {
        return HealthReportModel()
    }
}
