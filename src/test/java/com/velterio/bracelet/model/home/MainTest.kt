/*
 * Checks MainActivity as a whole: switching between its five tab pages, what the back key does,
 * the message badge driven by care requests, and the start-up prompts and how they back off.
 * main() uses the shared cache and the shadowed notification service to set a state in which the
 * prompts stay hidden. promptsBackOffAndAutoStartOnce sets the opposite state itself and opens the
 * screen three times. Server data comes from HomeTest.login and user plus Social.call, and each of
 * these acts as whichever session is cached at that moment.
 */
package com.velterio.bracelet.model.home

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.velterio.band.BandHost
import com.velterio.bracelet.R
import com.velterio.bracelet.model.clock.Social.asUser
import com.velterio.bracelet.model.clock.Social.call
import com.velterio.bracelet.model.home.HomeTest.open
import com.velterio.bracelet.model.home.HomeTest.until
import com.velterio.bracelet.model.home.ui.activity.MainActivity
import com.velterio.bracelet.model.home.ui.fragment.TabCareFragment
import com.velterio.bracelet.model.home.ui.fragment.TabClockFragment
import com.velterio.bracelet.model.home.ui.fragment.TabHomeFragment
import com.velterio.bracelet.model.home.ui.fragment.TabMessageFragment
import com.velterio.bracelet.model.home.ui.fragment.TabMyFragment
import com.velterio.libcommon.application.Core
import com.velterio.libservice.bean.FollowListBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.sharepreference.CacheHelper
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainTest {
    /**
     * The preference store shared by setup and assertions; the values written here decide which
     * prompts MainActivity shows when it opens.
     */
    private val cache = CacheHelper.getInstance().paramsCacheManager

    @After
    fun close() = HomeTest.closeAll()

    /** A main screen with the prompts already answered. */
    private fun main(): MainActivity {
        BandHost.bindBluetoothService(HomeTest.app)
        // Unlike home() in HomeTabTest, main() turns system notifications on instead of saving the
        // system-notification refusal counter.
        shadowOf(HomeTest.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(true)
        cache.saveSPParam("refuseOpenUseNotifyNumb", 4)
        cache.saveSPParam("app_auto_start", true)
        return open(MainActivity::class.java)
    }

    /**
     * The classes of the fragments that are currently visible, in the fragment manager's order.
     */
    private fun shown(a: MainActivity) = a.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass }

    @Test
    fun fiveTabsShowTheirPages() {
        HomeTest.login()
        val a = main()
        assertEquals(listOf(TabHomeFragment::class.java), shown(a))
        // The tab list ends with the home tab, so switching back to the first page from another
        // tab is checked as well.
        for ((tab, page) in listOf(R.id.tv_tab_clock to TabClockFragment::class.java, R.id.tv_tab_care to TabCareFragment::class.java,
                R.id.tv_tab_message to TabMessageFragment::class.java, R.id.tv_tab_my to TabMyFragment::class.java,
                R.id.tv_tab_home to TabHomeFragment::class.java)) {
            a.findViewById<View>(tab).performClick()
            // After each click, exactly one page, the matching one, must be the only visible
            // fragment.
            until { shown(a) == listOf(page) }
        }
    }

    @Test
    fun backGoesToThePhoneHomeAndKeepsTheMainScreen() {
        HomeTest.login()
        val a = main()
        // opened over another screen, as from a notification
        shadowOf(a).setIsTaskRoot(false)
        // The screen is not the task root, yet the back key must leave it open and start the
        // phone's home screen.
        a.onBackPressed()
        assertEquals(false, a.isFinishing)
        // generateSequence drains every started intent until none is left, and last takes the
        // newest one; it throws if nothing was started at all.
        assertEquals(true, generateSequence { shadowOf(HomeTest.app).nextStartedActivity }.last().hasCategory(android.content.Intent.CATEGORY_HOME))
    }

    @Test
    fun messageDotFollowsCareRequests() {
        val me = HomeTest.login()
        // user caches 小红's session, so the follow request below is sent by her to me.
        val other = HomeTest.user("13700000002", "小红")
        call<Any> { NetManager.addFollow(me.userid.toString(), "1", it) }
        // Me again before the screen opens, so the badge counts requests sent to me.
        asUser(me)
        val a = main()
        val dot = a.findViewById<TextView>(R.id.tv_badge_message)
        EventBus.getDefault().post(EventMessage<Any>(15))
        until { dot.visibility == View.VISIBLE }
        val row = call<List<FollowListBean>> { NetManager.getFollowRequestList(0, 20, it) }!![0]
        call<Any> { NetManager.updFollow(row.shid.toString(), row.id.toString(), "2", "", it) }
        // Opening the message tab after the accept must clear the badge.
        a.findViewById<View>(R.id.tv_tab_message).performClick()
        until { dot.visibility == View.GONE }
    }

    @Test
    fun promptsBackOffAndAutoStartOnce() {
        HomeTest.login()
        // The opposite of main(): notifications off, both counters at 0 and auto start not done,
        // so all three prompts are due.
        shadowOf(HomeTest.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        for (k in listOf("refuseOpenSysNotifyNumb", "refuseOpenUseNotifyNumb")) cache.saveSPParam(k, 0)
        cache.saveSPParam("app_auto_start", false)
        BandHost.bindBluetoothService(HomeTest.app)
        val a = open(MainActivity::class.java)
        // A dialog without a title view maps to "", and that is the third, untitled dialog
        // expected below.
        val titles = ShadowDialog.getShownDialogs().map { (it.findViewById<TextView>(R.id.tv_dialog_title)?.text ?: "").toString() }
        assertEquals(listOf(a.getString(R.string.notification_permission_title), a.getString(R.string.notification_permission_using_title), ""), titles)
        // The right button of the second prompt opens the notification-listener settings.
        ShadowDialog.getShownDialogs()[1].findViewById<View>(R.id.tv_dialog_right).performClick()
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(HomeTest.app).nextStartedActivity.action)
        // refused once: not again the same day, once more two days on
        ShadowDialog.reset()
        open(MainActivity::class.java)
        // Opened again on the same day, with no prompt at all, not even the auto-start one.
        assertEquals(0, ShadowDialog.getShownDialogs().size)
        // An old day saved as the last visit makes the system-notification prompt due again.
        cache.saveSPParam("lastVisitSysNotifyDialogTime", "2000-01-01")
        open(MainActivity::class.java)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        // The counter stands at 2 after the prompt has been shown twice without being accepted.
        assertEquals(2, cache.getSPParam("refuseOpenSysNotifyNumb", Int::class.javaPrimitiveType, 0))
    }
}
