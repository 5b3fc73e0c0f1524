package com.velterio.bracelet.model.bluetooth.inner

import com.tormeria.mylibrary.bean.BandInfo
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface BandSettingContract {
    interface Model : IBaseYuboModel {

    }

    interface View : IBaseYuboView {
        fun updateBattery(battery: Int)

        fun updateBandInfo(bandInfo: BandInfo)
    }

    interface Presenter : IBaseYuboPresenter {
        /**
         * 获取手环电量
         */
        fun getBatteryInfo()
        /**
         * 获取手环版本
         */
        fun getVersion()

        /**
         * 断开连接
         */
        fun disconnect()

        /**
         * 整点测量
         */
        fun openHourlyMeasure(control: Int)

        /**
         * 翻腕亮屏设置
         * @param control 翻腕亮屏 1是 0 否
         */
        fun upHandLightScreen(control: Int)

        /**
         * 发送信息
         *
         * @param messageId
         * @param type      01 表示电话，02 表示短信，03 表示来电拒接，04 表示来电接听
         * @param content   message where on （not null,format:UTF-8）
         */
        fun sendMessage(messageId: Int, type: Int, content: String?)

        /**
         * 复位手环
         */
        fun setResetBand()

        /**
         * 久坐提醒
         */
        fun sedentary(control: Int, startHour: Int, startMinute: Int, endHour: Int, endMinute: Int, interval: Int)
    }
}
