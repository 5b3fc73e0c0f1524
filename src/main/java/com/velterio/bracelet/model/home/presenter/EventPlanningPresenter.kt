/*
 * Presenter for the event planning screen that forwards two string requests to an
 * EventPlanningModel and routes each callback back to the EventPlanningActivity. Each request
 * shows a progress dialog first. The callback hides the dialog, then passes non-null success data
 * to the matching view method or toasts the error message. A callback that arrives after the view
 * is destroyed is dropped before any view call.
 */
package com.velterio.bracelet.model.home.presenter

import com.velterio.bracelet.model.care.inner.EventPlanningContract
import com.velterio.bracelet.model.home.model.EventPlanningModel
import com.velterio.bracelet.model.home.ui.activity.EventPlanningActivity
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.EventPlanningBean
import com.velterio.libservice.bean.UpdateActivityUserBean
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

class EventPlanningPresenter : BaseYuboPresenter<EventPlanningActivity, EventPlanningModel>(),EventPlanningContract.Presenter{

    /**
     * The string goes to the model unchanged, and the result comes back only through the callback.
     */
    override fun getActivityAllById(data: String) {
        getView().showProgressDialog()
        getModel().getActivityAllById(data,object : DataCallBack<EventPlanningBean> {
            override fun onSuccess(data: EventPlanningBean?) {
                // Returning here also skips hideProgressDialog, because the view is already gone.
                if (isViewDestroyed()) return;
                getView().hideProgressDialog()
                // A null body still hides the dialog but tells the view nothing, so the screen
                // gets neither success nor error.
                if (data!=null){
                    getView().getActivityAllByIdSuccessed(data)
                }
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return;
                getView().hideProgressDialog()
                getView().showToast(errorMessage)
            }

        })
    }

    override fun updActivityUser(data: String) {
        getView().showProgressDialog()
        getModel().updActivityUser(data,object : DataCallBack<UpdateActivityUserBean> {
            override fun onSuccess(data: UpdateActivityUserBean?) {
                if (isViewDestroyed()) return;
                getView().hideProgressDialog()
                if (data!=null){
                    getView().updActivityUserSuccessed(data)
                }
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return;
                getView().hideProgressDialog()
                getView().showToast(errorMessage)
            }

        })
    }

    override fun initModel(): EventPlanningModel {
        return EventPlanningModel()
    }
}
