/*
 * Drives the walk-event screens under Robolectric against the fake server and band that HomeTest
 * provides. Each test logs in, puts an event on the server or step data on the band, and opens a
 * screen. It then polls with until, because network answers and layout arrive later than the click
 * that caused them. One test goes from the task list into the map, steps once and checks the drawn
 * map; the others cover an unknown event id, the red packet at the last stop and the monthly step
 * report.
 */
package com.velterio.bracelet.model.home

import android.view.View
import android.widget.TextView
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.HomeTest.band
import com.velterio.bracelet.model.home.HomeTest.follow
import com.velterio.bracelet.model.home.HomeTest.open
import com.velterio.bracelet.model.home.HomeTest.until
import com.velterio.bracelet.model.home.ui.activity.EventPlanningActivity
import com.velterio.bracelet.model.home.ui.activity.StepsReportActivity
import com.velterio.bracelet.model.home.ui.activity.TaskListActivity
import com.velterio.libcommon.application.Core
import com.velterio.libcommon.dialog.RedPacketDialog2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import kotlinx.android.synthetic.main.activity_home_list_of_running.mRecyclerView

@RunWith(RobolectricTestRunner::class)
class TaskEventTest {
    @After
    fun close() = HomeTest.closeAll()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun taskListOpensTheMapAndOneMoveUsesAChance() {
        HomeTest.login()
        // The id the server returns is kept so that the map can be opened again for the same event
        // at the end of the test.
        val id = HomeTest.server.addActivity("健步走", 3, 2, 1000, 100, 7)
        band(9 to (2000 to 70))
        val list = open(TaskListActivity::class.java)
        until { list.adapter.data.size == 1 }
        // Clicks the only row through the adapter's own listener, passing the window's decor view
        // as the clicked view; follow then picks up the screen that this click started.
        list.adapter.onItemClickListener.onItemClick(list.adapter, list.window.decorView, 0)
        val map = follow()
        val left = map.findViewById<TextView>(R.id.tvLeft)
        until { left.text.toString() == "剩余步数 2" }
        map.findViewById<View>(R.id.tvGo).performClick()
        // One tap on the forward button takes the remaining-steps label from 2 to 1.
        until { left.text.toString() == "剩余步数 1" }
        // the screen's own layout gives the map picture, with the walker (no photo: the default avatar), its room:
        // the map is taller than the space under the title bar, so the view is as tall as that space
        val room = com.blankj.utilcode.util.ScreenUtils.getScreenHeight() - com.blankj.utilcode.util.BarUtils.getStatusBarHeight() -
            com.blankj.utilcode.util.SizeUtils.dp2px(44f)
        val task = map.findViewById<View>(R.id.task_view)
        // Drawing before layout would give an empty bitmap, so the test waits until the view has a
        // width and exactly the computed height.
        until { task.width > 0 && task.height == room }
        val seen = android.graphics.Bitmap.createBitmap(task.width, task.height, android.graphics.Bitmap.Config.ARGB_8888)
        task.draw(android.graphics.Canvas(seen))
        // the map's own colour, and the walker on node 1 of 3 (at a quarter of the 750x1334 map)
        assertEquals(0xFF7FBF7F.toInt(), seen.getPixel(0, 0))
        // 187 and 333 are 750/4 and 1334/4 with the fraction dropped, so the pixel there differs
        // from the background only if the walker was drawn over it.
        assertNotEquals(0xFF7FBF7F.toInt(), seen.getPixel(187, 333))
        // opened again on node 1, the map is laid out as well
        val again = open(EventPlanningActivity::class.java, android.content.Intent(HomeTest.app, EventPlanningActivity::class.java)
            .putExtra("event_planning_id", id.toString()).putExtra("totalStep", "2000")).findViewById<View>(R.id.task_view)
        until { again.width > 0 && again.height == room }
    }

    @Test
    fun forwardOnAWalkTheServerDoesNotKnowDoesNothing() {
        HomeTest.login()
        val map = open(EventPlanningActivity::class.java, android.content.Intent(HomeTest.app, EventPlanningActivity::class.java)
            .putExtra("event_planning_id", "999").putExtra("totalStep", "0"))
        // Id 999 is never added to the server, so the map only gets the not-found toast.
        until { HomeTest.toast() == "活动不存在" }
        map.findViewById<View>(R.id.tvGo).performClick()
        // Tapping forward on that map must not close the screen.
        assertFalse(map.isFinishing)
    }

    @Test
    fun arrivalOpensTheRedPacket() {
        HomeTest.login()
        // a one-stop walk whose draw date has come
        val id = HomeTest.server.addActivity("健步走", 1, 1, 1000, 100, 0)
        band(9 to (2000 to 70))
        val map = open(EventPlanningActivity::class.java, android.content.Intent(HomeTest.app, EventPlanningActivity::class.java)
            .putExtra("event_planning_id", id.toString()).putExtra("totalStep", "2000"))
        until { map.findViewById<TextView>(R.id.tvLeft).text.toString() == "剩余步数 1" }
        // on the way: no red packet yet
        assertFalse(ShadowDialog.getLatestDialog() is RedPacketDialog2)
        map.findViewById<View>(R.id.tvGo).performClick()
        // The dialog appears only after the server answers the move, so the test polls for it
        // rather than checking at once.
        until { (ShadowDialog.getLatestDialog() as? RedPacketDialog2)?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_open).performClick()
        com.velterio.bracelet.Screens.later(2)
        until { HomeTest.toast() == "领取成功" }
        // Only the digits of the amount label are compared, so any text around the number does not
        // matter.
        assertEquals("100", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvYubeiGetNum).text.toString().filter { it.isDigit() })
    }

    @Test
    fun listOfRunningShowsTodaysRowInTheMonth() {
        HomeTest.login()
        band(9 to (5000 to 70))
        val a = open(StepsReportActivity::class.java)
        a.findViewById<View>(R.id.btnMonth).performClick()
        // The month view reloads the list; rows may be null, hence the safe calls, and the wait
        // ends once some row holds the band's 5000 steps.
        until { a.mListOfRunningAdapter.data.any { it?.step == 5000 } }
        val i = a.mListOfRunningAdapter.data.indexOfFirst { it?.step == 5000 }
        a.mRecyclerView.scrollToPosition(i)
        // RecyclerView gives no holder for rows outside the viewport, so the test scrolls to that
        // row and waits until it is bound before reading its label.
        until { a.mRecyclerView.findViewHolderForAdapterPosition(i) != null }
        val row = a.mRecyclerView.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals("5000步", row.findViewById<TextView>(R.id.tvMb).text.toString())
    }
}
