/*
 * Loads daily records for a given data string through MeasureRecordModel and shows them on
 * MearsureRecordActivity. getDaily shows a progress dialog. Its callback returns without touching
 * the view if the view is already destroyed, and otherwise hides the dialog.
 */
package com.velterio.bracelet.model.home.presenter

import com.velterio.bracelet.model.home.inner.MeasureRecordContract
import com.velterio.bracelet.model.home.model.MeasureRecordModel
import com.velterio.bracelet.model.home.ui.activity.MearsureRecordActivity
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.ListOfRunningDailyBean
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

class MeasureRecordPresenter : BaseYuboPresenter<MearsureRecordActivity, MeasureRecordModel>(),
  MeasureRecordContract.Presenter {
  override fun initModel(): MeasureRecordModel {
    return MeasureRecordModel()
  }

  /**
   * On success a null bean only hides the dialog; on error the dialog is hidden and errorMessage
   * is shown as a toast.
   */
  override fun getDaily(data: String) {
    view.showProgressDialog()
    model.getDaily(data, object : DataCallBack<ListOfRunningDailyBean> {
      override fun onSuccess(bean: ListOfRunningDailyBean?) {
        if (isViewDestroyed()) {
          return
        }
        view.hideProgressDialog()
        if (bean != null) {
          view.getDailyDataSuccessed(bean)
        }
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
