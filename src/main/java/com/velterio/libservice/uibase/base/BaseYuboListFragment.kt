/*
 * List fragment base whose presenter bound is the general BasePresenter rather than this layer's;
 * after the inherited setup, it disables the toolbar's bottom line when the toolbar is enabled and
 * present.
 */
package com.velterio.libservice.uibase.base

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velterio.libcommon.uibase.base.BaseListFragment
import com.velterio.libcommon.uibase.presenter.BasePresenter

abstract class BaseYuboListFragment<T, A : BaseQuickAdapter<T, *>, P : BasePresenter<*, *>> : BaseListFragment<T, A, P>() {

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        if (enabledVisibleToolBar() && hasCommonToolBar()) {
            commonToolBarView.showBottomLine(false)
        }
    }
}
