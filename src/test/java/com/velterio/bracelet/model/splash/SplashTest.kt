/*
 * Drives SplashActivity through its exits: the first-launch guide, routing by stored session, a
 * back press during the wait, and denied permissions. The "is_show_guide" and "session"
 * preferences decide the route. launch() clears the session and grants every permission before it
 * opens the screen. Each check on a started screen comes only after later(2).
 */
package com.velterio.bracelet.model.splash

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import com.velterio.bracelet.R
import com.velterio.bracelet.Screens
import com.velterio.bracelet.Screens.later
import com.velterio.bracelet.Screens.open
import com.velterio.bracelet.Screens.startedClass
import com.velterio.bracelet.model.home.ui.activity.MainActivity
import com.velterio.bracelet.model.login.ui.LoginActivity
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.server.YuboServer
import kotlinx.android.synthetic.main.activity_splash.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * Starts YuboServer once before any test in the class runs. The field below calls start()
     * again.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            YuboServer.start()
        }
    }

    private val server = YuboServer.start()
    // every permission the manifest asks for, as the user grants them on the system prompts
    private val permissions = Screens.app.packageManager.getPackageInfo(Screens.app.packageName,
        PackageManager.GET_PERMISSIONS).requestedPermissions

    @After
    fun close() = Screens.closeAll()

    /**
     * launch() touches only the session and the permissions, so each test must set the guide flag
     * itself beforehand.
     */
    private fun launch(granted: Boolean = true): SplashActivity {
        // the preferences cache outlives one test: each launch starts from the state the test gives it
        CacheHelper.getInstance().paramsCacheManager.removeSPParam("session")
        // With granted false nothing is granted, so the screen has to go through the runtime
        // prompts.
        if (granted) shadowOf(Screens.app).grantPermissions(*permissions)
        return open(SplashActivity::class.java)
    }

    /**
     * Marks the guide as seen, so a launch skips it and routes by session.
     */
    private fun guideDone() = CacheHelper.getInstance().paramsCacheManager.saveSPParam("is_show_guide", true)

    @Test
    fun firstLaunchShowsTheGuideWhoseLastPageGoesToLogin() {
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("is_show_guide", false)
        val a = launch()
        later(2)
        assertEquals(View.VISIBLE, a.rv_guide.visibility)
        assertEquals(4, a.rv_guide.adapter!!.itemCount)
        a.rv_guide.scrollToPosition(3)
        // The RecyclerView has no size here, so it is measured and laid out by hand. Without this,
        // findViewHolderForAdapterPosition(3) returns null.
        a.rv_guide.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        a.rv_guide.layout(0, 0, 1080, 1920)
        val last = a.rv_guide.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.iv_use)
        assertEquals(View.VISIBLE, last.visibility)
        last.performClick()
        // Leaving the guide opens login, finishes the splash and stores the guide as seen.
        assertEquals(LoginActivity::class.java.name, startedClass())
        assertTrue(a.isFinishing)
        assertTrue(CacheHelper.getInstance().paramsCacheManager.getSPParam("is_show_guide", Boolean::class.java, false))
    }

    @Test
    fun laterLaunchRoutesBySession() {
        guideDone()
        launch()
        later(2)
        assertEquals(LoginActivity::class.java.name, startedClass())
        val session = Screens.loggedIn(server, "13600000001", "secret1")
        launch()
        // The session is saved after launch() but before the wait ends, and the route still goes
        // to MainActivity. So the splash reads the session when the wait is over.
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("session", session)
        later(2)
        assertEquals(MainActivity::class.java.name, startedClass())
    }

    @Test
    fun backDuringTheWaitOpensNothing() {
        guideDone()
        launch().onBackPressed()
        Screens.closeAll()
        later(2)
        // After back and closeAll, no screen is started.
        assertEquals(null, startedClass())
    }

    @Test
    fun deniedPermissionsStillRouteOn() {
        guideDone()
        launch(granted = false)
        // the system asks for storage, then for phone; the user denies both
        for (i in 0..1) {
            // Each pass answers the latest request with PERMISSION_DENIED for every permission
            // asked.
            val ask = Screens.follow()
            val request = shadowOf(ask).lastRequestedPermission
            ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        }
        later(2)
        // Denying both still ends on login, since no session is stored.
        assertEquals(LoginActivity::class.java.name, startedClass())
    }
}
