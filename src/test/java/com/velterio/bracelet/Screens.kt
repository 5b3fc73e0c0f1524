package com.velterio.bracelet

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.server.YuboServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Test helper: opens screens, runs the main looper while the server answers, plays the WeChat app. */
object Screens {
    private val opened = ArrayList<ActivityController<*>>()
    val app get() = RuntimeEnvironment.getApplication()

    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).also { opened.add(it) }.setup().get()

    /** Opens the screen the last started intent names. */
    fun follow(): Activity {
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** The user leaves the screen for another app and comes back to it. */
    fun comeBack(a: Activity) {
        opened.first { it.get() === a }.pause().resume()
    }

    fun closeAll() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
    }

    /** Runs the main looper until [done] holds (at most about 20 s: a loaded machine answers slowly). */
    fun until(done: () -> Boolean) {
        for (i in 0..2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out; last toast: " + toast())
    }

    fun later(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** When the double-click guard last let a click through, on the wall clock (any earlier test's too). */
    private val lastClick = DoubleClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }

    /** A user's tap: a moment after the last click the guard let through, so that it lets this one through too. */
    fun tap(v: View) {
        later(1)
        Thread.sleep(maxOf(0L, lastClick.getLong(DoubleClickUtils.getInstance()) + 510 - System.currentTimeMillis()))
        v.performClick()
    }

    fun type(v: View, text: String) = (v as EditText).setText(text)

    fun toast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    fun startedClass(): String? = shadowOf(app).nextStartedActivity?.component?.className

    fun session(): SessionBean? =
        CacheHelper.getInstance().paramsCacheManager.getSPParam("session", SessionBean::class.java, null)

    /** Caches the session of a new account, as a login would. */
    fun loggedIn(server: YuboServer, phone: String, password: String): SessionBean {
        val bean = Gson().fromJson(server.login(server.addUser(phone, password, "用户$phone")), SessionBean::class.java)
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("session", bean)
        return bean
    }

    /** WeChat installed, with the signature the SDK checks. */
    fun installWeChat() {
        val f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
        f.isAccessible = true
        val info = PackageInfo()
        info.packageName = "com.tencent.mm"
        info.applicationInfo = ApplicationInfo().also { it.packageName = "com.tencent.mm" }
        @Suppress("DEPRECATION")
        info.signatures = arrayOf(Signature(f.get(null) as String))
        shadowOf(app.packageManager).installPackage(info)
    }

    /** What the WeChat app does after the user agrees: it calls the app's WXEntryActivity with the response. */
    fun weChatAnswers(resp: Bundle): Activity {
        resp.putString("wx_token_key", "com.tencent.mm.openapi.token")
        val args = MMessageActV2.Args()
        args.targetPkgName = app.packageName
        args.bundle = resp
        MMessageActV2.send(object : ContextWrapper(app) {
            override fun getPackageName() = "com.tencent.mm"
        }, args)
        return follow()
    }

    /** The texts a user sees on a screen, top to bottom. */
    fun texts(v: View, out: MutableList<String> = ArrayList()): List<String> {
        if (!v.isShown) return out
        if (v is TextView) {
            if (v.text.isNotEmpty()) out.add(v.text.toString()) else if (!v.hint.isNullOrEmpty()) out.add("[${v.hint}]")
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }
}
