/*
 * Sends two event requests through NetManager: one updates an activity's user and one fetches
 * event-planning data. Each method wraps the caller's DataCallBack in a new anonymous
 * BaseUIHttpTaskListener. That listener passes errors and results back unchanged and answers
 * cancellation queries with the inherited isViewDestroy flag.
 */
package com.velterio.bracelet.model.home.model

import com.velterio.bracelet.model.care.inner.EventPlanningContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.EventPlanningBean
import com.velterio.libservice.bean.UpdateActivityUserBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.model.BaseYuboModel

class EventPlanningModel : BaseYuboModel(), EventPlanningContract.Model {

    /**
     * The data string goes to NetManager exactly as given, with no parsing or checks here, so the
     * caller must build it in the form the request needs.
     */
    override fun updActivityUser(data: String, callback: DataCallBack<UpdateActivityUserBean>) {
        NetManager.updActivityUser(data, object : BaseUIHttpTaskListener<UpdateActivityUserBean>() {
            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            override fun onSuccess(bean: UpdateActivityUserBean?) {
                callback.onSuccess(bean)
            }

            // This reads isViewDestroy each time it is asked, not once at call time, so a view
            // destroyed after the request starts is reported from then on.
            override fun hasCanceled(): Boolean {
                return isViewDestroy
            }

        })
    }


    override fun getActivityAllById(data: String, callback: DataCallBack<EventPlanningBean>) {
        NetManager.getActivityAllById(data, object : BaseUIHttpTaskListener<EventPlanningBean>() {
            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            // A null bean is passed on unchanged, so the callback must handle a success that
            // carries null data.
            override fun onSuccess(bean: EventPlanningBean?) {
                callback.onSuccess(bean);
            }

            override fun hasCanceled(): Boolean {
                return isViewDestroy
            }
        })
    }
}
