/*
 * Shows the clock home tab, with a tab strip whose positions 0 and 1 swap two child fragments
 * inside container_clock, while position 2 opens MyClockActivity. The image button asks the
 * presenter to check location permission. Clicks on both are dropped when DoubleClickUtils flags
 * them as invalid. changeFragment keeps one visible child by hiding the current one and then
 * showing or adding the target, and it tracks that child in curFragment.
 */
package com.velterio.bracelet.model.home.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.velterio.bracelet.R
import com.velterio.bracelet.model.clock.view.activity.MyClockActivity
import com.velterio.bracelet.model.home.inner.MainInner
import com.velterio.bracelet.model.home.inner.TabClockContract
import com.velterio.bracelet.model.home.presenter.TabClockPresenter
import com.velterio.bracelet.model.home.view.CTabLayout
import com.velterio.libcommon.uibase.base.BaseFragment
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libservice.uibase.base.BaseYuboFragment

class TabClockFragment : BaseYuboFragment<TabClockPresenter>(),TabClockContract.View{

    private lateinit var tabRecommondFragment:ClockRecommondFragment
    private lateinit var tabFocusFragment:ClockFocusFragment
    private var curFragment:BaseFragment<*>? = null

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        setToolBarTitle(R.string.title_index_clock)
        initTablayout()
        // A rejected click returns early, so the presenter's permission check is skipped.
        requireView().findViewById<AppCompatImageView>(R.id.img_clock).setOnClickListener {
            if (DoubleClickUtils.getInstance().isInvalidClick){
                return@setOnClickListener
            }
            presenter.checkLocationPermission()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_tab_clock
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

    override fun initPresenter(): TabClockPresenter {
        return TabClockPresenter()
    }

    private fun initTablayout()
    {
        tabRecommondFragment = ClockRecommondFragment()
        tabFocusFragment = ClockFocusFragment()

        // The position 2 branch does not touch curFragment, so the child shown before it stays
        // visible.
        requireView().findViewById<CTabLayout>(R.id.tablayout).changeTabCallback { position ->
            when(position)
            {
                2->{   // opens the user's own clock page instead of switching tabs
                    if (DoubleClickUtils.getInstance().isInvalidClick){
                        return@changeTabCallback
                    }
                    MyClockActivity.start(activity!!)
                }
                else->{
                    changeFragment(position)
                }
            }
        }
        // The callback above reads the lateinit child fields, so they are assigned before any tab
        // is selected.
        requireView().findViewById<CTabLayout>(R.id.tablayout).tabSelected(0)
    }

    private fun changeFragment(tabIndex:Int)
    {
        // An index other than 0 or 1 yields null and leaves the page unchanged, and picking the
        // already shown child is also a no-op.
        val fragment = getFragment(tabIndex)?:return
        if (curFragment == fragment){
            return
        }
        // The simple class name is the tag, so a child the manager already holds under that tag is
        // shown again instead of being added a second time.
        val tag = fragment.javaClass.simpleName
        val fm = childFragmentManager.beginTransaction()
        if (curFragment!=null && !curFragment!!.isHidden){
            fm.hide(curFragment!!)
            curFragment!!.onFragmentPageHide()
        }
        val tempFragment = childFragmentManager.findFragmentByTag(tag) as BaseFragment<*>?
        if (tempFragment != null){
            tempFragment.onFragmentPageShow()
            fm.show(tempFragment)
        }else{
            if (!fragment.isAdded){
                fm.add(R.id.container_clock,fragment,tag)
                fragment.onFragmentPageShow()
            }
        }
        // Allowing state loss lets the switch commit after state is saved, but such a change may
        // not survive restoration.
        fm.commitAllowingStateLoss()
        curFragment = fragment
    }

    private fun getFragment(@MainInner.ClockIndex tabIndex: Int):BaseFragment<*>?
    {
        return when(tabIndex)
        {
            0->tabRecommondFragment
            1->tabFocusFragment
            else->null
        }
    }


}
