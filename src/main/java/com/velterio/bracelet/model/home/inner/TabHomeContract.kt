/*
 * Contract for the home tab. The Presenter loads home info, the last-modify time, weather and
 * version, uploads band data, opens Bluetooth and adds a red-bag balance. The View exposes hooks
 * to update these parts and control refreshing. The Model covers four requests, each answering
 * through a DataCallBack.
 */
package com.velterio.bracelet.model.home.inner

import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.HomeInfoBean
import com.velterio.libservice.bean.LastModifyTimeBean
import com.velterio.libservice.bean.WeatherInfoBean
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface TabHomeContract {
    interface View : IBaseYuboView {
        fun landTabIndex(@MainInner.TabIndex tab: Int)
        fun updateHomeInfo(homeInfo: HomeInfoBean)
        fun autoRefresh()
        fun autoRefreshAnimationOnly()
        fun refreshComplete()
        fun openBlueTooth()
        fun updateWeatherText(temp: String, air_level: String, icon: Int?)
        fun updateConnectText(text: String)
        fun visibleConnectText(visible: Boolean)
        fun addRedBagBalanceSuccessed()
        fun selRefreshMode(@MainInner.RefreshMode refreshMode: Int)
    }

    interface Presenter : IBaseYuboPresenter {
        fun getHomeInfo(requestLastModifyTime: Boolean)
        fun getVersion()
        /**
         * isSynSleepData defaults to true, so calling getLastModifyTime() with no argument passes
         * true. uploadBandData has no default, so callers must always supply the flag.
         */
        fun getLastModifyTime(isSynSleepData: Boolean = true)
        fun getWeatherInfo()
        fun uploadBandData(isSynSleepData: Boolean)
        /**
         * behavior defaults to null, so callers may omit it, and lint checks it against
         * MainInner.Behavior only when a value is given.
         */
        fun openBluetooth(@MainInner.Behavior behavior: Int? = null)
        fun addRedBagBalance(data: Int)
    }

    interface Model : IBaseYuboModel {
        fun loadHomeInfo(callback: DataCallBack<HomeInfoBean>)
        fun loadLastModifyTime(callback: DataCallBack<LastModifyTimeBean>)
        fun loadWeatherInfo(callback: DataCallBack<WeatherInfoBean>)
        fun addRedBagBalance(data: Int, callback: DataCallBack<Any>)
    }
}
