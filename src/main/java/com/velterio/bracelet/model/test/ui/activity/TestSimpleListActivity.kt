/*
 * Lists TestBean items on the SimpleListActivity base, which chooses offset and length. This class
 * only supplies the adapter and a toolbar title, plus a requestData that passes its arguments
 * straight to NetManager.getStoreList.
 */
package com.velterio.bracelet.model.test.ui.activity

import android.os.Bundle
import android.view.View
import com.velterio.bracelet.model.test.adapter.TestListAdapter
import com.velterio.libservice.bean.TestBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.base.SimpleListActivity

class TestSimpleListActivity : SimpleListActivity<TestBean, TestListAdapter>() {

    override fun initAdapter(): TestListAdapter? {
        return TestListAdapter()
    }

    /**
     * No presenter or model sits in between, so the base class's listener receives the network
     * result directly.
     */
    override fun requestData(offset: Int, length: Int, callBack: BaseUIHttpTaskListener<List<TestBean>>) {
        NetManager.getStoreList(offset, length, callBack)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        setToolBarTitle("TestSimpleList")
    }
}
