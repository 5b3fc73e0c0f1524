/*
 * Shows the paged TestBean list on a list-screen base class. initData starts a refresh, the base
 * class calls doHttpRequest, and the presenter answers through pushData, showEmpty or showError.
 */
package com.velterio.bracelet.model.test.ui.activity

import android.os.Bundle
import android.view.View
import com.velterio.bracelet.R
import com.velterio.bracelet.model.test.adapter.TestListAdapter
import com.velterio.bracelet.model.test.inner.TestListContract
import com.velterio.bracelet.model.test.presenter.TestListPresenter
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.bean.TestBean
import com.velterio.libservice.uibase.base.BaseYuboListActivity

class TestListActivity : BaseYuboListActivity<TestBean, TestListAdapter, TestListPresenter>(), TestListContract.View {

    override fun initCommonToolBarBg(): ToolBarView.ToolBarBg? {
        return ToolBarView.ToolBarBg.YELLOW
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_test_list
    }

    override fun initPresenter(): TestListPresenter? {
        return TestListPresenter()
    }

    override fun initAdapter(): TestListAdapter? {
        return TestListAdapter()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        setToolBarTitle("TestList")
    }

    override fun initData() {
        autoRefresh()
    }

    override fun doHttpRequest(isRefresh: Boolean) {
        presenter.getData(isRefresh)
    }

    override fun pushData(list: List<TestBean>) {
        setAdapterData(list)
    }

    override fun showEmpty() {
        // An empty refresh shows the empty layout, while an empty load-more only ends paging.
        if (isRefresh) {
            showEmptyLayout()
        } else {
            showNoMore()
        }
    }

    override fun showError() {
        // If a refresh fails while no rows are shown, the list is cleared and the error layout
        // appears. If rows exist, they are kept and paging is ended. A failed load-more goes to
        // loadMoreFail.
        if (isRefresh) {
            if (adapter.data.size == 0) {
                setAdapterData(emptyList())
                showLoadErrorLayout()
            } else {
                showNoMore()
            }
        } else {
            loadMoreFail()
        }
    }

    /**
     * Stops the loading indicator first, then marks that no more pages exist.
     */
    override fun showNoMore() {
        loadComplete()
        loadMoreEnd()
    }

}
