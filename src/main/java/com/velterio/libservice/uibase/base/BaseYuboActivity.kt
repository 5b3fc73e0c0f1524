/*
 * Activity base for this layer: after the inherited setup, it calls showBottomLine(false) on the
 * shared toolbar, but only when that toolbar is both enabled for display and present.
 */
package com.velterio.libservice.uibase.base

import android.os.Bundle
import android.view.View
import com.velterio.libcommon.uibase.base.BaseActivity
import com.velterio.libservice.uibase.inner.BaseYuboContract
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

abstract class BaseYuboActivity<P : BaseYuboPresenter<*, *>> : BaseActivity<P>(), BaseYuboContract.View {

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        if (enabledVisibleToolBar() && hasCommonToolBar()) {
            commonToolBarView.showBottomLine(false)
        }
    }
}
