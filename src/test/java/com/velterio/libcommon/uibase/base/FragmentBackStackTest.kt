/*
 * Tests BaseActivity's fragment back stack. Host has no layout resource (0) and returns a
 * FrameLayout built in code, with id fl_container, which also serves as the fragment container. In
 * initView it pushes Page with a Bundle, and Page shows that Bundle's "name" in its text. The test
 * pushes Second, goes back, checks hiding and showing and the data handed back, and finally backs
 * out of the activity.
 */
package com.velterio.libcommon.uibase.base

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.velterio.libcommon.R
import com.velterio.libcommon.uibase.presenter.DefaultPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FragmentBackStackTest {

    open class Page : BaseFragment<DefaultPresenter>() {
        /**
         * The "none" default means the later null check proves onBackWithData actually ran with
         * null.
         */
        var backData: Any? = "none"
        override fun initPresenter() = DefaultPresenter()
        override fun getLayoutResId() = android.R.layout.simple_list_item_1
        override fun initView(view: View, savedInstanceState: Bundle?) {
            view.findViewById<TextView>(android.R.id.text1).text = (dataIn as Bundle?)?.getString("name")
        }
        override fun onBackWithData(data: Any?) {
            backData = data
        }
    }

    /**
     * Second is its own class so that checking currentFragment's type can tell the two pages
     * apart.
     */
    class Second : Page()

    class Host : BaseActivity<DefaultPresenter>() {
        override fun initPresenter() = DefaultPresenter()
        override fun getLayoutResId() = 0
        override fun getContentRootView() = FrameLayout(this).apply { id = R.id.fl_container }
        override fun getFragmentContainerId() = R.id.fl_container
        override fun initView(rootView: View, savedInstanceState: Bundle?) {
            pushFragmentToBackStack(Page::class.java, Bundle().apply { putString("name", "第一页") })
        }
    }

    @Test
    fun pushesWithDataAndPopsBack() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Idling lets the fragment transaction started in initView commit before currentFragment
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Clearing task root makes the last back press finish the activity instead of showing the
        // exit toast.
        shadowOf(host).setIsTaskRoot(false)
        val first = host.currentFragment as Page
        assertEquals("第一页", (first.view!!.findViewById<TextView>(android.R.id.text1)).text.toString())
        host.pushFragmentToBackStack(Second::class.java, Bundle().apply { putString("name", "第二页") })
        assertTrue(host.currentFragment is Second)
        // Pushing a page hides the previous one rather than removing it, so the same instance
        // comes back on pop.
        assertTrue(first.isHidden)
        host.onBackPressed()
        assertSame(first, host.currentFragment)
        assertFalse(first.isHidden)
        // Popping delivers null data to the fragment that is shown again.
        assertEquals(null, first.backData)
        host.onBackPressed()
        assertTrue(host.isFinishing)
    }
}
