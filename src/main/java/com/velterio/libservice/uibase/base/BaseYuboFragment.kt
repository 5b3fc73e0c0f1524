/*
 * Fragment base bound to a BaseYuboPresenter and this layer's view contract; after the inherited
 * setup, it turns off the shared toolbar's bottom line when that toolbar is enabled and present.
 */
package com.velterio.libservice.uibase.base

import android.os.Bundle
import android.view.View
import com.velterio.libcommon.uibase.base.BaseFragment
import com.velterio.libservice.uibase.inner.BaseYuboContract
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

abstract class BaseYuboFragment<P : BaseYuboPresenter<*, *>> : BaseFragment<P>(), BaseYuboContract.View {

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        if (enabledVisibleToolBar() && hasCommonToolBar()) {
            commonToolBarView.showBottomLine(false)
        }
    }
}
