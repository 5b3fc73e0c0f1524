/*
 * Hosts BandSettingFragment as the only content of this screen: the activity inflates a bare
 * container layout, hides its own toolbar and pushes the fragment onto its back stack when the
 * view is set up.
 */
package com.velterio.bracelet.model.bluetooth.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.velterio.bracelet.R
import com.velterio.bracelet.model.bluetooth.ui.fragment.BandSettingFragment
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter

class BandSettingActivity : BaseYuboActivity<DefaultYuboPresenter>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BandSettingActivity::class.java))
        }
    }

    override fun initPresenter(): DefaultYuboPresenter = DefaultYuboPresenter()
    override fun getLayoutResId(): Int = R.layout.activity_container
    override fun enabledVisibleToolBar(): Boolean = false
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        // The fragment is pushed with null as its argument bundle, so it starts without any
        // extras.
        pushFragmentToBackStack(BandSettingFragment::class.java,null)
    }
    override fun onClickToolBarView(view: View, event: ToolBarView.ViewType) {
        when (event) {
            // Only the left toolbar image closes the screen; every other toolbar event is ignored.
            ToolBarView.ViewType.LEFT_IMAGE -> {
                finish()
            }
            else -> {}
        }
    }


    override fun getFragmentContainerId(): Int = R.id.container
}
