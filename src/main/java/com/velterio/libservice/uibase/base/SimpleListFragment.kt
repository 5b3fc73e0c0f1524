/*
 * Paged list fragment driven by SimpleListFPresenter: autoRefresh starts a load, the inherited
 * list code calls doHttpRequest, and the presenter calls back into requestData with an offset and
 * a page size. The presenter's callback then routes the outcome to pushData, showEmpty or
 * showError, so subclasses supply only the adapter and requestData.
 */
package com.velterio.libservice.uibase.base

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velterio.libcommon.widget.statuslayout.StatusLayoutType
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.uibase.inner.SimpleListContract
import com.velterio.libservice.uibase.presenter.SimpleListFPresenter

abstract class SimpleListFragment<T, A : BaseQuickAdapter<T, *>> : BaseYuboListFragment<T, A, SimpleListFPresenter<T, A>>(), SimpleListContract.View<T> {

    override fun initPresenter(): SimpleListFPresenter<T, A> {
        return SimpleListFPresenter()
    }

    /**
     * A retry from the status layout hides that layout and reloads from the first page.
     */
    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        hideStatusLayout()
        autoRefresh()
    }

    override fun initLazyData() {
        autoRefresh()
    }

    /**
     * 实际去请求数据
     */
    abstract fun requestData(offset: Int, length: Int, callBack: BaseUIHttpTaskListener<List<T>>)

    override fun doHttpRequest(isRefresh: Boolean) {
        presenter.getData(isRefresh)
    }

    override fun pushData(list: List<T>) {
        this.setAdapterData(list)
    }

    /**
     * An empty result on refresh clears the list and shows the empty layout; during load-more it
     * ends paging instead.
     */
    override fun showEmpty() {
        if (isRefresh()) {
            adapter.setNewData(null)
            showEmptyLayout()
        } else {
            showNoMore()
        }
    }

    /**
     * On refresh, the error layout appears only when the list has no rows; existing rows are kept
     * and paging ends. Load-more failures call loadMoreFail.
     */
    override fun showError() {
        if (isRefresh()) {
            if (adapter.data.size == 0) {
                this.setAdapterData(emptyList<T>())
                showLoadErrorLayout()
            } else {
                showNoMore()
            }
        } else {
            loadMoreFail()
        }
    }

    override fun showNoMore() {
        loadComplete()
        loadMoreEnd()
    }
}
