/*
 * Contract for paged list screens: the presenter's getData reports each outcome back to the view
 * through pushData, showEmpty, showError or showNoMore.
 */
package com.velterio.libservice.uibase.inner

import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface SimpleListContract {

    interface View<T> : IBaseYuboView {

        fun pushData(list: List<T>)

        fun showEmpty()

        fun showError()

        fun showNoMore()
    }

    interface Presenter : IBaseYuboPresenter {

        fun getData(isRefresh: Boolean)

    }

    interface Model : IBaseYuboModel
}
