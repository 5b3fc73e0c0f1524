/*
 * Fragment counterpart of the list presenter, paging 10 items per request. getData calls
 * SimpleListFragment.requestData at currentOffset. The callback either pushes the data and
 * advances the offset, or routes to showEmpty or showError.
 */
package com.velterio.libservice.uibase.presenter

import com.blankj.utilcode.util.CollectionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.uibase.base.SimpleListFragment
import com.velterio.libservice.uibase.inner.SimpleListContract
import com.velterio.libservice.uibase.model.SimpleListModel

class SimpleListFPresenter<T, A : BaseQuickAdapter<T, *>> : BaseYuboPresenter<SimpleListFragment<T, A>, SimpleListModel>(), SimpleListContract.Presenter {

    private var defaultOffset: Int = 0
    private val defaultLength = 10

    /**
     * Offset for the next request. A refresh resets it to 0, and each non-empty page adds its
     * size, so pages of 10 and then 7 leave it at 17.
     */
    private var currentOffset: Int = defaultOffset

    override fun initModel(): SimpleListModel {
        return SimpleListModel()
    }

    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            currentOffset = defaultOffset
        }
        view.requestData(currentOffset, defaultLength, object : BaseUIHttpTaskListener<List<T>>() {

            override fun onSuccess(data: List<T>?) {
                // Results that arrive after the view is destroyed are dropped before any view
                // call.
                if (isViewDestroyed()) {
                    return
                }
                view.loadComplete()
                view.hideStatusLayout()
                if (!CollectionUtils.isEmpty(data)) {
                    view.pushData(data!!)
                    currentOffset += data.size
                } else {
                    view.showEmpty()
                }
            }

            override fun onError(error: Int, message: String?) {
                if (isViewDestroyed()) {
                    return
                }
                view.loadComplete()
                view.hideStatusLayout()
                view.showToast(message)
                view.showError()
            }
        })
    }
}
