/*
 * Declares the Model, View and Presenter interfaces for a list of TestBean items loaded in
 * offset/length pages through a callback. The view has separate calls for a page of data and for
 * empty, no-more and error states.
 */
package com.velterio.bracelet.model.test.inner

import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.TestBean
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface TestListContract {
    interface Model : IBaseYuboModel {
        /**
         * Results come back through the callback rather than as a return value.
         */
        fun loadData(offset: Int, length: Int, callback: DataCallBack<List<TestBean>>)
    }

    interface View : IBaseYuboView {
        fun pushData(list: List<TestBean>)
        fun showEmpty()
        fun showNoMore()
        fun showError()
    }

    interface Presenter : IBaseYuboPresenter {
        fun getData(isRefresh: Boolean)
    }
}
