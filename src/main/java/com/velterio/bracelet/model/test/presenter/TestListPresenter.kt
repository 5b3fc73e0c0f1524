/*
 * Drives paged loading for TestListActivity. getData asks TestListModel for defaultLength items
 * starting at currentOffset, then updates the view and moves the offset forward by the number of
 * items that arrived.
 */
package com.velterio.bracelet.model.test.presenter

import com.blankj.utilcode.util.CollectionUtils
import com.velterio.bracelet.model.test.inner.TestListContract
import com.velterio.bracelet.model.test.model.TestListModel
import com.velterio.bracelet.model.test.ui.activity.TestListActivity
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.TestBean
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

class TestListPresenter : BaseYuboPresenter<TestListActivity, TestListModel>(),
    TestListContract.Presenter {

    private var defaultOffset = 0
    private val defaultLength = 10
    /**
     * Start of the next page: it is reset to 0 on refresh and grows by each list's size, so two
     * pages of 10 give 20.
     */
    private var currentOffset = defaultOffset

    override fun initModel(): TestListModel {
        return TestListModel()
    }

    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            currentOffset = defaultOffset
        }
        model.loadData(currentOffset, defaultLength, object : DataCallBack<List<TestBean>> {
            override fun onSuccess(list: List<TestBean>?) {
                // Skips callbacks that arrive after the view is destroyed.
                if (isViewDestroyed) return
                view.loadComplete()
                view.hideStatusLayout()

                // A null or empty list leaves the offset unchanged and calls showEmpty.
                if (!CollectionUtils.isEmpty(list)) {
                    view.pushData(list!!)
                    currentOffset += list.size
                } else {
                    view.showEmpty()
                }
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed) return
                view.loadComplete()
                view.hideStatusLayout()
                view.showToast(errorMessage)
                view.showError()
            }
        })
    }
}
