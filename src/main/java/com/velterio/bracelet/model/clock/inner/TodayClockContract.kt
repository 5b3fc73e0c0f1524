/*
 * Declares the MVP contract for the daily clock-in screen. The Model fetches today's state as a
 * TodayClockBean and posts a clock-in report, and the View receives that bean, exposes the chosen
 * image position and can hide the main picture. The Presenter covers the storage permission check,
 * image upload from a local path, and a reportClockInfo that mirrors the Model's except for the
 * callback. Address, longitude and latitude are nullable, so a report can be sent without location
 * data.
 */
package com.velterio.bracelet.model.clock.inner

import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.TodayClockBean
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface TodayClockContract {

    /**
     * Both calls are asynchronous and answer through the given callback, including on failure.
     */
    interface Model : IBaseYuboModel {
        /**
         * 加载是否完成数据
         */
        fun loadData(callback: DataCallBack<TodayClockBean>)

        /**
         * 上报打卡信息
         */
        fun reportClockInfo(
            dynamicImg: String,
            step: Int,
            kilometres: Number,
            daysUsed: Int,
            cal: Int,
            address: String?,
            longitude: Double?,
            latitude: Double?,
            callback: DataCallBack<Any>
        )

    }

    /**
     * The View supplies input to the presenter (getImgPosition) as well as showing results.
     */
    interface View : IBaseYuboView {
        /**
         * 获取到的图片位置
         */
        fun getImgPosition(): Int

        /**
         * 填充数据
         */
        fun pushData(info: TodayClockBean)

        /**
         * 设置照片为无地址状态
         */
        fun gonePictureMain()

    }

    /**
     * reportClockInfo omits the callback, so the presenter handles the outcome itself.
     */
    interface Presenter : IBaseYuboPresenter {
        /**
         * 判断相机的储存权限
         */
        fun checkStoragePermission()

        /**
         * 获取数据
         */
        fun getData()

        /**
         * 图片处理
         */
        fun uploadImage(path: String)

        /**
         * 上报打卡信息
         */
        fun reportClockInfo(
            dynamicImg: String,
            step: Int,
            kilometres: Number,
            daysUsed: Int,
            cal: Int,
            address: String?,
            longitude: Double?,
            latitude: Double?
        )

    }
}
