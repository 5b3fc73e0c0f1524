/*
 * Fetches step rankings through NetManager, either between a start and end time or through a day
 * call that takes no time arguments. Both methods build their listener with one private factory,
 * so errors, results and cancellation are handled the same way. Each call still gets its own
 * listener object.
 */
package com.velterio.bracelet.model.home.model

import com.velterio.bracelet.model.home.inner.RankingStepsContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.StepRankingBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.model.BaseYuboModel

class StepRankingModel : BaseYuboModel(), RankingStepsContract.Model {
    override fun getStepRanking(
        offset: Int,
        length: Int,
        startTime: String,
        endTime: String,
        callback: DataCallBack<List<StepRankingBean>>
    ) {
        NetManager.getStepRanking(offset, length, startTime, endTime, listener(callback))
    }

    /**
     * This variant sends only offset and length, with no time window.
     */
    override fun getStepRankingDay(
        offset: Int,
        length: Int,
        callback: DataCallBack<List<StepRankingBean>>
    ) {
        NetManager.getStepRankingDay(offset, length, listener(callback))
    }

    /**
     * Builds a new listener for each request, bound to the given callback. hasCanceled reads
     * isViewDestroy from this model, because the anonymous object is created inside it.
     */
    private fun listener(callback: DataCallBack<List<StepRankingBean>>) = object : BaseUIHttpTaskListener<List<StepRankingBean>>() {
        override fun onError(error: Int, message: String?) {
            callback.onError(error, message)
        }

        override fun onSuccess(data: List<StepRankingBean>?) {
            callback.onSuccess(data)
        }

        override fun hasCanceled(): Boolean {
            return isViewDestroy
        }
    }
}
