/*
 * Backs the home tab with four separate NetManager requests: home info, weather, last-modified
 * time and adding to the red-bag balance. Each method wraps the caller's DataCallBack in its own
 * BaseUIHttpTaskListener. That listener passes errors and results on unchanged and answers
 * cancellation queries with the inherited isViewDestroy flag. The methods share no state in this
 * class, so nothing here ties them to a call order.
 */
package com.velterio.bracelet.model.home.model

import com.velterio.bracelet.model.home.inner.TabHomeContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.HomeInfoBean
import com.velterio.libservice.bean.LastModifyTimeBean
import com.velterio.libservice.bean.WeatherInfoBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.model.BaseYuboModel

class TabHomeModel : BaseYuboModel(), TabHomeContract.Model {
    override fun loadHomeInfo(callback: DataCallBack<HomeInfoBean>) {
        NetManager.loadHomeInfo(object : BaseUIHttpTaskListener<HomeInfoBean>(){
            override fun onError( error: Int, message: String?) {
                callback.onError(error,message)
            }

            override fun onSuccess(data: HomeInfoBean?) {
                callback.onSuccess(data);
            }

            override fun hasCanceled(): Boolean {
                return isViewDestroy
            }

        })
    }

    /**
     * The reply is typed Any, so the callback gets whatever object the listener delivers, possibly
     * null, and must check or cast it itself. The int data is passed to NetManager as is.
     */
    override fun addRedBagBalance(data:Int,callback: DataCallBack<Any>) {
        NetManager.addRedBagBalance(data,object : BaseUIHttpTaskListener<Any>(){
            override fun onError(error: Int, message: String?) {
                callback.onError(error,message)
            }

            override fun onSuccess(o: Any?) {
                callback.onSuccess(o);
            }

            override fun hasCanceled(): Boolean {
                return isViewDestroy
            }

        })
    }

    override fun loadWeatherInfo(callback: DataCallBack<WeatherInfoBean>) {
        NetManager.loadWeatherInfo(object : BaseUIHttpTaskListener<WeatherInfoBean>(){
            override fun onError( error: Int, message: String?) {
                callback.onError(error,message)
            }

            override fun onSuccess(data: WeatherInfoBean?) {
                callback.onSuccess(data);
            }

            override fun hasCanceled(): Boolean {
                return isViewDestroy
            }

        })

    }

    /**
     * Like loadHomeInfo and loadWeatherInfo, this gives NetManager nothing except the listener, so
     * the caller has no input to supply.
     */
    override fun loadLastModifyTime(callback: DataCallBack<LastModifyTimeBean>) {
        NetManager.loadLastModifyTime(object : BaseUIHttpTaskListener<LastModifyTimeBean>(){
            override fun onError( error: Int, message: String?) {
                callback.onError(error,message)
            }

            override fun onSuccess(data: LastModifyTimeBean?) {
                callback.onSuccess(data);
            }

            override fun hasCanceled(): Boolean {
                // The flag is read each time it is asked, so a view destroyed mid-request is
                // reported as cancelled from then on.
                return isViewDestroy
            }

        })
    }

}
