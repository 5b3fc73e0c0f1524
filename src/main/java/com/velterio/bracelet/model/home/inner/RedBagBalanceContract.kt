/*
 * Contract for the red-bag balance. The Presenter pages the balance list by offset and length and
 * adds a balance from an Int. The Model mirrors each call with an added DataCallBack, and the View
 * receives either the list or an EmptyDataBean.
 */
package com.velterio.bracelet.model.home.inner

import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.EmptyDataBean
import com.velterio.libservice.bean.RedBagBalanceBean
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface RedBagBalanceContract {
    interface View : IBaseYuboView {
        /**
         * The list parameter is non-null, unlike the nullable list in RankingStepsContract.
         */
        fun getRedBagBalanceListSuccessed(data: List<RedBagBalanceBean>)
        fun addRedBagBalanceSuccessed(data: EmptyDataBean)
    }

    interface Presenter : IBaseYuboPresenter {
        fun getRedBagBalanceList(offset: Int, length: Int)
        fun addRedBagBalance(data: Int)
    }

    interface Model : IBaseYuboModel {
        fun getRedBagBalanceList(
                offset: Int,
                length: Int,
                callback: DataCallBack<List<RedBagBalanceBean>>
        )

        fun addRedBagBalance(data: Int, callback: DataCallBack<EmptyDataBean>)
    }
}
