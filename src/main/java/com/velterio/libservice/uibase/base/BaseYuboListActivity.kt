/*
 * List activity base that keeps the inherited list and adapter handling; once setup finishes, it
 * turns off the shared toolbar's bottom line if the toolbar is enabled and present.
 */
package com.velterio.libservice.uibase.base

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velterio.libcommon.uibase.base.BaseListActivity
import com.velterio.libcommon.uibase.presenter.BasePresenter

abstract class BaseYuboListActivity<T, A : BaseQuickAdapter<T, *>, P : BasePresenter<*, *>> : BaseListActivity<T, A, P>() {

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        if (enabledVisibleToolBar() && hasCommonToolBar()) {
            commonToolBarView.showBottomLine(false)
        }
    }
}
