/*
 * Contract for paged step rankings. Both Presenter methods take an offset and a length, one for
 * the day and one for a start/end time window. Both Model methods return a List of StepRankingBean
 * through a DataCallBack.
 */
package com.velterio.bracelet.model.home.inner

import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.StepRankingBean
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface RankingStepsContract {
    interface View : IBaseYuboView {
        /**
         * Both Presenter queries map to this single View method, so the call alone does not tell
         * the View whether the result is daily or windowed.
         */
        fun getStepRankingDaySuccessed(data: List<StepRankingBean>?)
    }

    interface Presenter : IBaseYuboPresenter {
        fun getStepRankingDay(offset: Int, length: Int)
        fun getStepRanking(offset: Int, length: Int, startTime: String, endTime: String)
    }

    interface Model : IBaseYuboModel {
        fun getStepRankingDay(
            offset: Int,
            length: Int,
            callback: DataCallBack<List<StepRankingBean>>
        )

        fun getStepRanking(
            offset: Int,
            length: Int,
            startTime: String,
            endTime: String,
            callback: DataCallBack<List<StepRankingBean>>
        )
    }
}
