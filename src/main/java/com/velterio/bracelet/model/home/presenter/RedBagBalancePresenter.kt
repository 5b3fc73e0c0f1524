/*
 * Adds to the red bag balance and lists its entries through RedBagBalanceModel for
 * RedBagBalanceActivity. Each call shows a progress dialog. Its callback returns without touching
 * the view once the view is destroyed. Otherwise it hides the dialog and either hands a non-null
 * result to the view or shows errorMessage as a toast.
 */
package com.velterio.bracelet.model.home.presenter

import com.velterio.bracelet.model.home.inner.RedBagBalanceContract
import com.velterio.bracelet.model.home.model.RedBagBalanceModel
import com.velterio.bracelet.model.home.ui.activity.RedBagBalanceActivity
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.EmptyDataBean
import com.velterio.libservice.bean.RedBagBalanceBean
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

class RedBagBalancePresenter : BaseYuboPresenter<RedBagBalanceActivity, RedBagBalanceModel>(), RedBagBalanceContract.Presenter {

  override fun initModel(): RedBagBalanceModel {
    return RedBagBalanceModel()
  }

  private val defaultOffset = 0
  private val defaultLength = 10
  private var currentOffset = defaultOffset

  /**
   * data is passed to the model as it is, and the view hears of success only when the model
   * returns a non-null EmptyDataBean.
   */
  override fun addRedBagBalance(data: Int) {
    view.showProgressDialog()
    model.addRedBagBalance(data, object : DataCallBack<EmptyDataBean> {
      override fun onSuccess(bean: EmptyDataBean?) {
        if (isViewDestroyed()) {
          return
        }
        view.hideProgressDialog()
        if (bean != null) view.addRedBagBalanceSuccessed(bean)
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

  /**
   * offset and length go straight to the model, and defaultOffset and defaultLength are not
   * applied here. A null list on success leaves the view with only the dialog hidden.
   */
  override fun getRedBagBalanceList(offset: Int, length: Int) {
    view.showProgressDialog()
    model.getRedBagBalanceList(offset, length, object : DataCallBack<List<RedBagBalanceBean>> {
      override fun onSuccess(bean: List<RedBagBalanceBean>?) {
        if (isViewDestroyed()) {
          return
        }
        view.hideProgressDialog()
        if (bean != null) view.getRedBagBalanceListSuccessed(bean)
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
