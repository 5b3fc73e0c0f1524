/*
 * Hosts PersonInfoFragment in an otherwise empty container screen with the base toolbar hidden.
 * The layout supplies R.id.container, and getFragmentContainerId tells the base class to use it.
 * initView runs the base setup first and then pushes the fragment onto the back stack, so the
 * fragment only appears once the container view exists.
 */
package com.velterio.bracelet.model.my.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.velterio.bracelet.R
import com.velterio.bracelet.model.my.ui.fragment.PersonInfoFragment
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter

class PersonInfoActivity : BaseYuboActivity<DefaultYuboPresenter>() {

    override fun initPresenter(): DefaultYuboPresenter {
        return DefaultYuboPresenter()
    }
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PersonInfoActivity::class.java))
        }
    }
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        pushFragmentToBackStack(PersonInfoFragment::class.java, null)
    }

    override fun enabledVisibleToolBar(): Boolean {
        return false
    }

    override fun getFragmentContainerId(): Int {
        return R.id.container
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_container
    }
}
