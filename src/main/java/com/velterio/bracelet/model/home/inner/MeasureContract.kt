/*
 * Contract for a one-button measurement screen. The Presenter has only startMeasure, while the
 * View exposes a countdown update, animation start and stop, and an end view that takes a
 * OneButtonMeasurementBean. The Model declares nothing.
 */
package com.velterio.bracelet.model.home.inner

import com.tormeria.mylibrary.bean.OneButtonMeasurementBean
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface MeasureContract {
    interface View : IBaseYuboView {
        fun updateCountDownView(countDownTime:Int)
        fun updateMeasureEndView(mOneButtonMeasurementBean: OneButtonMeasurementBean)
        fun startMeasureAnim()
        fun stopMeasureAnim()
    }

    interface Presenter : IBaseYuboPresenter {
        fun startMeasure()
    }

    interface Model : IBaseYuboModel {
    }
}
