/*
 * Presenter behind StepsReportActivity that fetches step data through a ListOfRunningModel, either
 * for a single day from one string or for a span between a start and an end string. Both requests
 * run the same cycle: show a progress dialog, hide it in the callback, then hand non-null data to
 * the view or toast the error text. A callback that arrives once the view is destroyed returns
 * before touching the view.
 */
package com.velterio.bracelet.model.home.presenter

import com.velterio.bracelet.model.home.inner.ListOfRunningContract
import com.velterio.bracelet.model.home.model.ListOfRunningModel
import com.velterio.bracelet.model.home.ui.activity.StepsReportActivity
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.ListOfRunningDailyBean
import com.velterio.libservice.bean.ListOfRunningListBean
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

class ListOfRuningPresenter: BaseYuboPresenter<StepsReportActivity, ListOfRunningModel>(),ListOfRunningContract.Presenter{
    private var defaultOffset = 0
    private var defaultLength = 10
    private var currentOffset = defaultOffset
    override fun initModel(): ListOfRunningModel {
        return ListOfRunningModel()
    }


    override fun getDaily(data: String) {
        getView().showProgressDialog()
        getModel().getDaily(data,object : DataCallBack<ListOfRunningDailyBean>{
            override fun onSuccess(data: ListOfRunningDailyBean?) {
                // Bails out before hideProgressDialog so nothing is sent to a destroyed view.
                if (isViewDestroyed()) return;
                getView().hideProgressDialog()
                if(data !=null){
                    getView().getDailyDataSuccessed(data)
                }
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return;
                getView().hideProgressDialog()
                getView().showToast(errorMessage)
            }
        })
    }

    /**
     * Both bounds go to the model as given, and this presenter neither checks nor orders them.
     */
    override fun getDailyList(startData: String, endData: String) {
        getView().showProgressDialog()
        getModel().getDailyList(startData, endData, object : DataCallBack<ListOfRunningListBean>{
            override fun onSuccess(data: ListOfRunningListBean?) {
                if (isViewDestroyed()) return;
                getView().hideProgressDialog()
                // A null list hides the dialog without calling the view, so the screen keeps
                // whatever it showed before.
                if(data !=null){
                    getView().getDailyListDataSuccessed(data)
                }
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return;
                getView().hideProgressDialog()
                getView().showToast(errorMessage)
            }

        })
    }

}
