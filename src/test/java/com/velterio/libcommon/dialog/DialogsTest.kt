/*
 * Robolectric tests for two shared dialogs hosted by a plain AppCompatActivity: an alert with left
 * and right buttons, and a wheel picker that reports the row it settles on. idle() advances the
 * main looper by 500 ms so that showing the dialog and any posted wheel scrolling have finished
 * before views are read.
 */
package com.velterio.libcommon.dialog

import android.os.Looper
import java.time.Duration
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velterio.libcommon.R
import com.velterio.libcommon.view.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    @Test
    fun alertDialogCallsLeftAndRight() {
        val clicks = mutableListOf<String>()
        // open() builds a new dialog on every call because the right-button click dismisses the
        // first one. Both dialogs add to the same clicks list, so the order of the clicks is
        // recorded.
        fun open(): CommonAlertDialog = CommonAlertDialog(activity).apply {
            setTitle("蓝牙请求")
            setContent("是否配对")
            setLeftBtnText("取消")
            setRightBtnText("配对")
            setListener(object : DialogClickListener.DefaultLisener() {
                override fun onLeftBtnClick(view: View) { clicks.add("left") }
                override fun onRightBtnClick(view: View) { clicks.add("right") }
            })
            show()
        }
        val dialog = open()
        assertEquals("是否配对", dialog.findViewById<TextView>(R.id.tv_dialog_content)!!.text.toString())
        dialog.findViewById<TextView>(R.id.tv_dialog_right)!!.performClick()
        assertFalse(dialog.isShowing)
        open().findViewById<TextView>(R.id.tv_dialog_left)!!.performClick()
        // Right was clicked on the first dialog and left on the second, so the list order proves
        // each button called its own callback.
        assertEquals(listOf("right", "left"), clicks)
        assertTrue(ShadowDialog.getLatestDialog() is CommonAlertDialog)
    }

    @Test
    fun wheelReportsChosenItem() {
        val chosen = mutableListOf<String>()
        val dialog = EditCommonDialog(activity)
        dialog.setListener(object : EditCommonSelectListener {
            override fun onSelectChangedListener(selectedIndex: Int, item: String) { chosen.add(item) }
            override fun onCloseBtnClick(view: View) {}
            override fun onSureBtnClick(view: View) { dialog.dismiss() }
        })
        // a height not in the list falls back to 165 cm
        dialog.setWheelViewDatas(2, "999")
        dialog.showPopupWindow()
        idle()
        val wheel = dialog.findViewById<WheelView>(R.id.wheel_view_wv)
        assertEquals("165", wheel.seletedItem)
        // The row height is read from the first item view inside the wheel's first child.
        val row = (wheel.getChildAt(0) as android.view.ViewGroup).getChildAt(0).layoutParams.height
        // The scroll is three rows plus a third of a row. On release the wheel snaps to the
        // nearest row, so 3⅓ rounds to 3 and the selection moves from 165 to 168.
        wheel.scrollTo(0, wheel.scrollY + 3 * row + row / 3)
        val t = SystemClock.uptimeMillis()
        // A bare ACTION_UP event starts the snap that leads to onSelectChangedListener.
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle()
        assertEquals(listOf("168"), chosen)
        // Three rows moved the value by 3 cm, so rows are 1 cm apart, and index 118 for 168 puts
        // the first entry of the list at 50.
        assertEquals(118, wheel.seletedIndex)
    }
}
