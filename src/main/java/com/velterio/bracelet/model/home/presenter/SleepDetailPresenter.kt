/*
 * Fetches sleep data for the sleep detail screen through SleepDetailModel and passes the results
 * to SleepDetailActivity. Each request shows a progress dialog first. The model callback then
 * returns at once if isViewDestroyed() reports true. Otherwise it hides the dialog on both success
 * and error. A null success payload only hides the dialog, and an error shows its message as a
 * toast.
 */
package com.velterio.bracelet.model.home.presenter

import com.velterio.bracelet.model.home.inner.SleepDetailContract
import com.velterio.bracelet.model.home.model.SleepDetailModel
import com.velterio.bracelet.model.home.ui.activity.SleepDetailActivity
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.ListOfRunningDailyBean
import com.velterio.libservice.bean.ListOfRunningListBean
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

class SleepDetailPresenter : BaseYuboPresenter<SleepDetailActivity, SleepDetailModel>(), SleepDetailContract.Presenter {

    private var defaultOffset = 0
    private var currentOffset: Int = defaultOffset


    override fun initModel(): SleepDetailModel {
        return SleepDetailModel()
    }

    /**
     * Requests one day's sleep record for the given date string, which goes to the model
     * unchanged, and forwards a non-null result to getDailyDataSuccessed.
     */
    override fun getSleepDetailDaily(data: String) {
        view.showProgressDialog()
        model.getSleepDetailDaily(data, object : DataCallBack<ListOfRunningDailyBean> {
            override fun onSuccess(data: ListOfRunningDailyBean?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                if (data != null) {
                    view.getDailyDataSuccessed(data)
                }
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }
        })
    }

    /**
     * Follows the daily flow for a start and end date range, and a non-null result goes to
     * getDailyListDataSuccessed instead.
     */
    override fun getSleepDetailList(startData: String, endData: String) {
        view.showProgressDialog()
        model.getSleepDetailList(startData, endData, object : DataCallBack<ListOfRunningListBean> {
            override fun onSuccess(data: ListOfRunningListBean?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                if (data != null) {
                    view.getDailyListDataSuccessed(data)
                }
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }
        })
    }

}
