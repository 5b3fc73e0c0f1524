package com.velterio.bracelet.model.home.model

import com.velterio.bracelet.model.home.inner.RankingStepsContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.StepRankingBean
import com.velterio.libservice.uibase.model.BaseYuboModel

/**
 * Unlike getStepRanking, getStepRankingDay takes no startTime/endTime, only offset and length.
 */
class StepRankingModel : BaseYuboModel(), RankingStepsContract.Model {
    override fun getStepRanking(
        offset: Int,
        length: Int,
        startTime: String,
        endTime: String,
        callback: DataCallBack<List<StepRankingBean>>
    ) {
    }

    override fun getStepRankingDay(
        offset: Int,
        length: Int,
        callback: DataCallBack<List<StepRankingBean>>
    ) {
    }

}
