/*
 * Drives a small SimpleListActivity subclass under Robolectric to check its paging. Screen records
 * each offset it is asked for and answers at once from its rows list, so every page arrives within
 * the same call. The first test scrolls to the last row to pull further pages until an empty page
 * ends the list. The second test checks the empty layout for an empty first page, and the error
 * layout for a failing request, whose tap retries.
 */
package com.velterio.libservice.uibase.base

import android.os.Looper
import java.time.Duration
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.libservice.R
import com.velterio.libservice.net.BaseUIHttpTaskListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SimpleListActivityTest {

    class RowAdapter : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(helper: BaseViewHolder, item: String?) {
            helper.setText(android.R.id.text1, item)
        }
    }

    class Screen : SimpleListActivity<String, RowAdapter>() {
        val requests = mutableListOf<Int>()
        /**
         * Twenty-five rows, so with 20 to a page the second page holds only 5 rows and the third
         * page is empty.
         */
        var rows = (1..25).map { "第${it}行" }
        var fail = false
        override fun initAdapter() = RowAdapter()
        override fun requestData(offset: Int, length: Int, callBack: BaseUIHttpTaskListener<List<String>>) {
            requests.add(offset)
            // Offset 0 gives rows 1 to 20, offset 20 gives rows 21 to 25, and offset 25 gives an
            // empty list. A failure reports code 500 and never touches rows.
            if (fail) callBack.onError(500, "网络错误") else callBack.onSuccess(rows.drop(offset).take(length))
        }
    }

    /**
     * Runs main-looper tasks that fall due within the next 500 ms of Robolectric's clock, so work
     * the screen posted has finished before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun start(setUp: Screen.() -> Unit = {}): Screen {
        // setUp runs on the activity after create but before start, resume and visible. The empty
        // and failing tests need their changes to rows or fail to take effect before the first
        // request.
        val a = Robolectric.buildActivity(Screen::class.java).create().apply { get().setUp() }.start().resume().visible().get()
        idle()
        return a
    }

    @Test
    fun refreshesThenAppendsSecondPageThenEnds() {
        val a = start()
        assertEquals(listOf(0), a.requests)
        assertEquals(20, a.adapter.data.size)
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        list.scrollToPosition(a.adapter.itemCount - 1)
        idle()
        assertEquals(listOf(0, 20), a.requests)
        assertEquals("第25行", a.adapter.data.last())
        list.scrollToPosition(a.adapter.itemCount - 1)
        idle()
        // the third page is empty: the list ends
        assertEquals(listOf(0, 20, 25), a.requests)
        // Scrolling once more after the empty page must ask for nothing more, so the count stays
        // at 3 while the load-end view shows its text.
        list.scrollToPosition(a.adapter.itemCount - 1)
        idle()
        assertEquals("没有更多数据了", a.findViewById<TextView>(R.id.load_more_load_end_view).text.toString())
        assertEquals(3, a.requests.size)
    }

    @Test
    fun noDataShowsEmptyLayoutAndErrorRetries() {
        // Each start builds a separate activity, so the empty case and the failing case don't
        // share requests or layouts.
        val empty = start { rows = emptyList() }
        assertNotNull(empty.defaultEmptyLayout.parent)
        val a = start { fail = true }
        // A failed request must show the error layout and not the empty one, even though no rows
        // were loaded.
        assertNull(a.defaultEmptyLayout.parent)
        assertNotNull(a.defaultLoadErrorLayout.parent)
        // Clearing fail before the tap makes the retry succeed. The retry asks from offset 0
        // again, not from a later page, and then fills the first 20 rows.
        a.fail = false
        a.defaultLoadErrorLayout.performClick()
        idle()
        assertEquals(listOf(0, 0), a.requests)
        assertNull(a.defaultLoadErrorLayout.parent)
        assertEquals(20, a.adapter.data.size)
    }
}
