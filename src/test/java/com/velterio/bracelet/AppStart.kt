package com.velterio.bracelet

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.velterio.band.BandHost
import com.velterio.server.YuboServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): mvn -q test -Dtest=AppStart [-Dstart.session=<phone>].
 * Starts the backend replacement, launches the launcher intent as the device does, follows each started screen,
 * prints what it shows, and writes target/last-screen.png. On a first run the guide's button is tapped once the
 * last page shows; with -Dstart.session an account with that phone is made and its session cached first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            YuboServer.start()
        }
    }

    @Test
    fun start() {
        val server = YuboServer.start()
        println("backend replacement: " + server.url)
        System.getProperty("start.session")?.let {
            Screens.loggedIn(server, it, "123456")
            com.velterio.libservice.sharepreference.CacheHelper.getInstance().paramsCacheManager.saveSPParam("is_show_guide", true)
        }
        // permissions granted at install, as with `adb install -g`
        shadowOf(Screens.app).grantPermissions(*Screens.app.packageManager.getPackageInfo(Screens.app.packageName,
            android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions)
        println("application: " + Screens.app.javaClass.name)
        // the host's part, as on a phone: Bluetooth LE, and a bound BluetoothService hands over its binder
        BandHost.bindBluetoothService(Screens.app)
        val launcher = Screens.app.packageManager.getLaunchIntentForPackage(Screens.app.packageName)!!
        var intent: Intent? = launcher
        var last: Activity? = null
        var shown = ""
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            last = activity
            for (step in 0..5) {
                Screens.later(1)
                startServices()
                // a screen is printed when what it shows changes
                val now = describe(activity)
                if (now != shown) println(now)
                shown = now
                intent = shadowOf(Screens.app).nextStartedActivity
                if (intent != null) break
                if (step == 2) tapGuideButton(activity)
            }
        }
        screenshot(last!!)
    }

    /** Services the app started are created and started, as Android does. */
    private fun startServices() {
        while (true) {
            val intent = shadowOf(Screens.app).nextStartedService ?: return
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<android.app.Service>
            Robolectric.buildService(cls, intent).create().startCommand(0, 1)
        }
    }

    private fun describe(a: Activity) =
        "== " + a.javaClass.simpleName + ": " + Screens.texts(a.window.decorView).joinToString(" | ")

    private fun tapGuideButton(a: Activity) {
        val rv = a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_guide) ?: return
        if (rv.visibility != View.VISIBLE) return
        rv.scrollToPosition(3)
        layout(a.window.decorView)
        rv.findViewHolderForAdapterPosition(3)?.itemView?.findViewById<View>(R.id.iv_use)?.let {
            println("(the user taps 立即体验 on the last guide page)")
            it.performClick()
        }
    }

    private fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
    }

    private fun screenshot(a: Activity) {
        val decor = a.window.decorView
        layout(decor)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File("target/last-screen.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("last screen: " + a.javaClass.simpleName + " -> " + file.path)
    }
}
