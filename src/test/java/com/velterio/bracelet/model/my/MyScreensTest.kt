/*
 * Exercises the wallet, about and web screens without a server: each activity is built directly
 * with Robolectric, with any session written straight into the cache and inputs passed as intent
 * extras. Results come from Robolectric shadows: the latest toast or dialog, the next started
 * activity and the last URL a DWebView loaded. The web tests cover the access token added to
 * relative pages, the JavaScript bridge, page titles and back navigation through history.
 */
package com.velterio.bracelet.model.my

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import com.velterio.bracelet.R
import com.velterio.bracelet.model.my.ui.activity.AboutUsActivity
import com.velterio.bracelet.model.my.ui.activity.WalletActivity
import com.velterio.bracelet.model.web.ui.CommonWebActivity
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.utils.AESUtil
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import wendu.dsbridge.DWebView

@RunWith(RobolectricTestRunner::class)
class MyScreensTest {

    @Test
    fun walletShowsBalanceAndWithdrawNeedsTheOtherApp() {
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("session", SessionBean(token = "t0k", userid = 7))
        // The balance comes only from the yubei_total extra and is shown as given.
        val intent = Intent().putExtra("yubei_total", "12.5")
        val wallet = Robolectric.buildActivity(WalletActivity::class.java, intent).setup().get()
        assertEquals("12.5", wallet.findViewById<TextView>(R.id.tvWallet).text.toString())
        wallet.findViewById<TextView>(R.id.tvTiXian).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_right).performClick()
        // The toast is posted to the main looper, so the looper is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle()
        // blankj's ToastUtils shows its own view with the text in android:id/message
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals("请先到应用市场下载娱播app", toast.text.toString())
        // Registering a launcher activity for that package makes the package manager report the
        // app as installed, so the same dialog now launches it.
        val yubo = ComponentName("com.velterio.yubo", "com.velterio.yubo.Main")
        shadowOf(wallet.packageManager).addActivityIfNotPresent(yubo)
        shadowOf(wallet.packageManager).addIntentFilterForActivity(yubo,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        wallet.findViewById<TextView>(R.id.tvTiXian).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_right).performClick()
        assertEquals(yubo, shadowOf(wallet).nextStartedActivity.component)
    }

    @Test
    fun aboutShowsVersionAndOpensTheAgreement() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("1.0", about.findViewById<TextView>(R.id.tvVersion).text.toString())
        about.findViewById<TextView>(R.id.tvXieyi).performClick()
        val next = shadowOf(about).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, next.component!!.className)
        assertEquals("https://app.example/agreement/healthyuser.html", next.getStringExtra("arg3"))
    }

    @Test
    fun halfUrlCarriesTheAccessTokenAndThePageReachesJsApi() {
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("session",
            SessionBean(token = "t0k", userid = 7, website = "web.example"))
        val intent = Intent().putExtra("arg1", "活动").putExtra("arg2", "/a.html")
        val web = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = web.findViewById<DWebView>(R.id.webview)
        // The URL is https plus the session's website plus arg2, with accesstoken set to the AES
        // form of AndroidYuboBracelet_<userid>_<token>, here userid 7 and token t0k.
        assertEquals("https://web.example/a.html?accesstoken=" + AESUtil.getAES("AndroidYuboBracelet_7_t0k"),
            shadowOf(view).lastLoadedUrl)
        // The bridge answers a method it has registered and returns null for a name it does not
        // know.
        assertNotNull(view.call("jumpTo", "{}"))
        assertNull(view.call("nothing", "{}"))
    }

    @Test
    fun fullPageTakesThePageTitleAndGoesBackThroughHistory() {
        val intent = Intent().putExtra("arg1", "协议").putExtra("arg3", "https://app.example/a.html")
        val web = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()
        val view = web.findViewById<DWebView>(R.id.webview)
        assertEquals("https://app.example/a.html", shadowOf(view).lastLoadedUrl)
        // what the engine does: it keeps each page shown, and the page follows a link to one with a title
        shadowOf(view).pushEntryToHistory(shadowOf(view).lastLoadedUrl)
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, "https://app.example/b.html")
        shadowOf(view).pushEntryToHistory(shadowOf(view).lastLoadedUrl)
        shadowOf(view).webChromeClient.onReceivedTitle(view, "第二页")
        assertEquals("第二页", web.findViewById<TextView>(R.id.tv_center).text.toString())
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // With two history entries, the first back press goes back in the page and keeps the
        // screen open; the second finishes it.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(1, shadowOf(view).goBackInvocations)
        assertFalse(web.isFinishing)
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(web.isFinishing)
    }
}
