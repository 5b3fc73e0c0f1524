/*
 * Implements the daily clock-in Model. loadData fetches today's TodayClockBean, and
 * reportClockInfo packs its arguments into a Gson JsonObject and posts it. Both pass NetManager
 * results on unchanged to the caller's DataCallBack. Each listener reports the inherited
 * isViewDestroy flag as its cancel state.
 */
package com.velterio.bracelet.model.clock.model

import com.google.gson.JsonObject
import com.velterio.bracelet.model.clock.inner.TodayClockContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.TodayClockBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.model.BaseYuboModel

class TodayClockModel : BaseYuboModel(), TodayClockContract.Model {
    override fun loadData(callback: DataCallBack<TodayClockBean>) {
        NetManager.loadTodayClockInfo(object : BaseUIHttpTaskListener<TodayClockBean>() {
            override fun hasCanceled(): Boolean {
                return this@TodayClockModel.isViewDestroy
            }

            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            override fun onSuccess(data: TodayClockBean?) {
                callback.onSuccess(data)
            }
        })
    }

    override fun reportClockInfo(
        dynamicImg: String,
        step: Int,
        kilometres: Number,
        daysUsed: Int,
        cal: Int,
        address: String?,
        longitude: Double?,
        latitude: Double?,
        callback: DataCallBack<Any>
    ) {
        // All eight fields are always written, unlike the detail Model, which skips some keys.
        val jsonObject = JsonObject()
        jsonObject.addProperty("DynamicImg", dynamicImg)
        jsonObject.addProperty("Step", step)
        // addProperty(String, Number) keeps the runtime type, so an Int stays integral and a
        // Double keeps its fraction.
        jsonObject.addProperty("Kilometres", kilometres)
        jsonObject.addProperty("DaysUsed", daysUsed)
        jsonObject.addProperty("Cal", cal)
        // Gson stores a null String or Double as JsonNull, so Address, Longitude and Latitude stay
        // in the object as null rather than being left out.
        jsonObject.addProperty("Address", address)
        jsonObject.addProperty("Longitude", longitude)
        jsonObject.addProperty("Latitude", latitude)
        NetManager.reportClockInfo(jsonObject, object : BaseUIHttpTaskListener<Any>() {
            override fun hasCanceled(): Boolean {
                return this@TodayClockModel.isViewDestroy
            }

            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            // Data may be null, and it is forwarded as is.
            override fun onSuccess(data: Any?) {
                callback.onSuccess(data)
            }
        })
    }
}
