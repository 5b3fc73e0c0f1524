/*
 * Presenter for SimpleListActivity that loads pages of 20 items by offset. getData asks the view's
 * requestData for the page at currentOffset. The listener then either pushes the items and
 * advances the offset, or tells the view to show the empty or error state. Each callback returns
 * early once the view is destroyed, and hasCanceled reports the request as canceled in that case.
 */
package com.velterio.libservice.uibase.presenter

import com.blankj.utilcode.util.CollectionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.uibase.base.SimpleListActivity
import com.velterio.libservice.uibase.inner.SimpleListContract
import com.velterio.libservice.uibase.model.SimpleListModel

open class SimpleListAPresenter<T, A : BaseQuickAdapter<T, *>> : BaseYuboPresenter<SimpleListActivity<T, A>, SimpleListModel>(), SimpleListContract.Presenter {

    private var defaultOffset: Int = 0
    private val defaultLength = 20

    /**
     * Index of the next item to request. A refresh resets it to defaultOffset, and each page moves
     * it forward by the count actually received: 0, then 20 after a full page, then 33 if the next
     * page holds 13.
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


            override fun hasCanceled(): Boolean {
                return isViewDestroyed()
            }
        })
    }
}
