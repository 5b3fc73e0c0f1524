/*
 * Fetches one page of TestBean items through NetManager.getStoreList and passes the result to the
 * presenter's DataCallBack, so the presenter never handles the network listener type itself.
 */
package com.velterio.bracelet.model.test.model

import com.velterio.bracelet.model.test.inner.TestListContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.TestBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.model.BaseYuboModel

class TestListModel : BaseYuboModel(), TestListContract.Model {

    override fun loadData(offset: Int, length: Int, callback: DataCallBack<List<TestBean>>) {
        // Success and error are forwarded unchanged, and offset and length pass straight through,
        // so all paging state stays with the caller.
        NetManager.getStoreList(offset, length, object : BaseUIHttpTaskListener<List<TestBean>>() {
            override fun onSuccess(testList: List<TestBean>) {
                callback.onSuccess(testList)
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                callback.onError(errorCode, errorMsg)
            }
        })
    }
}
