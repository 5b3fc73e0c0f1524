/*
 * Fetches pages of step rankings through StepRankingModel for RankingsStepActivity, either for the
 * day or for a startTime to endTime range. Both requests work the same way. Each shows a progress
 * dialog, and its callback returns early if the view is destroyed. Otherwise the callback hides
 * the dialog and either passes a non-null list to the view or shows errorMessage as a toast.
 */
package com.velterio.bracelet.model.home.presenter

import com.velterio.bracelet.model.home.inner.RankingStepsContract
import com.velterio.bracelet.model.home.model.StepRankingModel
import com.velterio.bracelet.model.home.ui.activity.RankingsStepActivity
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.StepRankingBean
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

class RankingStepsPresenter : BaseYuboPresenter<RankingsStepActivity, StepRankingModel>(), RankingStepsContract.Presenter {

  override fun initModel(): StepRankingModel {
    return StepRankingModel()
  }

  /**
   * defaultOffset 0 with defaultLength 10 would describe a first page of ten entries, but the
   * paging each request uses comes only from the offset and length passed to it.
   */
  private val defaultOffset = 0
  private val defaultLength = 10
  private var currentOffset = defaultOffset


  override fun getStepRankingDay(offset: Int, length: Int) {
    view.showProgressDialog()
    model.getStepRankingDay(offset, length, object : DataCallBack<List<StepRankingBean>> {
      override fun onSuccess(bean: List<StepRankingBean>?) {
        if (isViewDestroyed()) {
          return
        }
        view.hideProgressDialog()
        if (bean != null) view.getStepRankingDaySuccessed(bean)
      }

      override fun onError(errorCode: Int?, errorMessage: String) {
        if (isViewDestroyed()) {
          return
        }
        view.hideProgressDialog()
        view.showToast(errorMessage)
      }
    })
  }

  override fun getStepRanking(offset: Int, length: Int, startTime: String, endTime: String) {
    view.showProgressDialog()
    model.getStepRanking(offset, length, startTime, endTime, object : DataCallBack<List<StepRankingBean>> {
      override fun onSuccess(bean: List<StepRankingBean>?) {
        if (isViewDestroyed()) {
          return
        }
        view.hideProgressDialog()

        // Range results go to the same view method as the daily ranking,
        // getStepRankingDaySuccessed, so the view cannot tell the two apart by callback.
        if (bean != null) view.getStepRankingDaySuccessed(bean)
      }

      override fun onError(errorCode: Int?, errorMessage: String) {
        if (isViewDestroyed()) {
          return
        }
        view.hideProgressDialog()
        view.showToast(errorMessage)
      }
    })
  }


}
