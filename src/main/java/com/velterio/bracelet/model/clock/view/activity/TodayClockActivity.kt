/*
 * Hosts TodayClockFragment in a bare container with the toolbar hidden. getLayoutResId and
 * getFragmentContainerId tell the base activity which layout to inflate and which view receives
 * the fragment that initView pushes.
 */
package com.velterio.bracelet.model.clock.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.velterio.bracelet.R
import com.velterio.bracelet.model.clock.view.fragment.TodayClockFragment
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter

class TodayClockActivity : BaseYuboActivity<DefaultYuboPresenter>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TodayClockActivity::class.java))
        }
    }
    override fun initPresenter(): DefaultYuboPresenter? {
        return DefaultYuboPresenter()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        // Pushes the fragment with null arguments, so TodayClockFragment starts without extras; it
        // goes into the view returned by getFragmentContainerId.
        pushFragmentToBackStack(TodayClockFragment::class.java, null)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_container
    }

    override fun enabledVisibleToolBar(): Boolean {
        return false
    }

    override fun getFragmentContainerId(): Int {
        return R.id.container
    }
}
