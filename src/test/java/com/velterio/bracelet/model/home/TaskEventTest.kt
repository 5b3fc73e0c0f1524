package com.velterio.bracelet.model.home

import android.view.View
import android.widget.TextView
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.HomeTest.band
import com.velterio.bracelet.model.home.HomeTest.follow
import com.velterio.bracelet.model.home.HomeTest.open
import com.velterio.bracelet.model.home.HomeTest.until
import com.velterio.bracelet.model.home.ui.activity.TaskListActivity
import com.velterio.libcommon.application.Core
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Core::class)
class TaskEventTest {
    @After
    fun close() = HomeTest.closeAll()

    @Test
    fun taskListOpensTheMapAndOneMoveUsesAChance() {
        HomeTest.login()
        HomeTest.server.addActivity("健步走", 3, 2, 1000, 100, 7)
        band(9 to (2000 to 70))
        val list = open(TaskListActivity::class.java)
        until { list.adapter.data.size == 1 }
        list.adapter.onItemClickListener.onItemClick(list.adapter, list.window.decorView, 0)
        val map = follow()
        val left = map.findViewById<TextView>(R.id.tvLeft)
        until { left.text.toString() == "剩余步数 2" }
        map.findViewById<View>(R.id.tvGo).performClick()
        until { left.text.toString() == "剩余步数 1" }
        assertEquals("剩余步数 1", left.text.toString())
    }
}
