/*
 * Tests BaseActivity through Screen, a small subclass that uses the platform's single-TextView
 * layout, sets a toolbar title and text in initView, and records which status layout asked for a
 * retry. One test covers the title, the content and the back arrow, which behaves differently for
 * the task root. The other switches between the loading, empty and error layouts and then returns
 * to the content.
 */
package com.velterio.libcommon.uibase.base

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.velterio.libcommon.R
import com.velterio.libcommon.uibase.presenter.DefaultPresenter
import com.velterio.libcommon.widget.statuslayout.StatusLayoutType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    class Screen : BaseActivity<DefaultPresenter>() {
        /**
         * retried stays null until statusLayoutRetry runs, so a non-null value proves the callback
         * happened.
         */
        var retried: StatusLayoutType? = null
        override fun initPresenter() = DefaultPresenter()
        override fun getLayoutResId() = android.R.layout.simple_list_item_1
        override fun initView(rootView: View, savedInstanceState: Bundle?) {
            setToolBarTitle("我的页面")
            findViewById<TextView>(android.R.id.text1).text = "内容"
        }
        override fun statusLayoutRetry(retryView: View, layoutType: StatusLayoutType) {
            retried = layoutType
        }
    }

    private fun text(a: Screen, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun toolbarTitleContentAndBackArrow() {
        // An activity freshly built by Robolectric counts as task root here, which is why the
        // first back click only shows a toast.
        val a = Robolectric.buildActivity(Screen::class.java).setup().get()
        assertEquals("我的页面", text(a, R.id.tv_center))
        assertEquals("内容", text(a, android.R.id.text1))
        // the launcher (task root) warns first instead of leaving
        a.findViewById<View>(R.id.ib_left).performClick()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        // Once the activity is no longer task root, the same click finishes it.
        shadowOf(a).setIsTaskRoot(false)
        a.findViewById<View>(R.id.ib_left).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun statusLayoutsSwitchAndRetryCallsBack() {
        val a = Robolectric.buildActivity(Screen::class.java).setup().get()
        a.showLoadingLayout()
        // While the loading layout is shown, the content's text1 view cannot be found.
        assertNull(a.findViewById<View>(android.R.id.text1))
        a.showEmptyLayout()
        assertEquals("暂无数据", a.defaultEmptyLayout.textView.text.toString())
        assertNotNull(a.defaultEmptyLayout.parent)
        a.showLoadErrorLayout()
        // Only one status layout is attached at a time: showing the error layout detaches the
        // empty one.
        assertNull(a.defaultEmptyLayout.parent)
        // Clicking the error layout calls statusLayoutRetry with STATUS_LOAD_ERROR.
        a.defaultLoadErrorLayout.performClick()
        assertEquals(StatusLayoutType.STATUS_LOAD_ERROR, a.retried)
        a.hideStatusLayout()
        // hideStatusLayout detaches the error layout and brings back the original content.
        assertNull(a.defaultLoadErrorLayout.parent)
        assertEquals("内容", text(a, android.R.id.text1))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
