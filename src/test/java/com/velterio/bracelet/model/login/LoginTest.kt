/*
 * Walks the login screen and the screens next to it against the fake server: password and SMS
 * login, registration, WeChat sign-in with phone binding, agreement links, logout and an expired
 * session. The instance keeps the server handle to add users, issue WeChat codes and read the SMS
 * codes it sent. Checks that the phone makes on its own are asserted straight after the tap;
 * anything that needs the server is awaited with until.
 */
package com.velterio.bracelet.model.login

import android.os.Bundle
import android.view.View
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.velterio.bracelet.R
import com.velterio.bracelet.Screens
import com.velterio.bracelet.Screens.follow
import com.velterio.bracelet.Screens.later
import com.velterio.bracelet.Screens.open
import com.velterio.bracelet.Screens.session
import com.velterio.bracelet.Screens.startedClass
import com.velterio.bracelet.Screens.tap
import com.velterio.bracelet.Screens.toast
import com.velterio.bracelet.Screens.type
import com.velterio.bracelet.Screens.until
import com.velterio.bracelet.model.home.ui.activity.MainActivity
import com.velterio.bracelet.model.login.ui.BindAccountActivity
import com.velterio.bracelet.model.login.ui.LoginActivity
import com.velterio.bracelet.model.my.ui.activity.AboutUsActivity
import com.velterio.bracelet.model.my.ui.activity.SettinsActivity
import com.velterio.bracelet.model.web.ui.CommonWebActivity
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.server.YuboServer
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.android.synthetic.main.activity_settings.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            YuboServer.start()
        }
    }

    private val server = YuboServer.start()

    @Before
    fun loggedOut() {
        // Removing both keys makes the app treat the device as logged out; the WeChat test calls
        // this again mid-test to start over.
        CacheHelper.getInstance().paramsCacheManager.removeSPParam("session")
        CacheHelper.getInstance().paramsCacheManager.removeSPParam("user_account")
    }

    @After
    fun close() = Screens.closeAll()

    /**
     * Shared ending of each successful login: the login screen finishes, the last started screen
     * is MainActivity and the stored session belongs to the given phone.
     */
    private fun loggedInAsMain(a: LoginActivity, phone: String) {
        until { a.isFinishing }
        assertEquals(MainActivity::class.java.name, startedClass())
        assertEquals(phone, session()!!.useraccount)
    }

    @Test
    fun passwordLoginChecksInputAndOpensMain() {
        server.addUser("13500000001", "secret1", "甲")
        val a = open(LoginActivity::class.java)
        // code mode, then the other panel and back: the login panel is in password mode again
        tap(a.tvLoginToggleVerifyCode)
        tap(a.tvCreateAccount)
        tap(a.tvLogin)
        assertEquals("使用验证码登录", a.tvLoginToggleVerifyCode.text.toString())
        // The failed attempts follow the screen's own checks in order: empty number, a number that
        // is too short, a five-character password below the six minimum, then a wrong password,
        // which only the server can refuse and so is awaited.
        tap(a.rlLogin)
        assertEquals("请输入手机号码", toast())
        type(a.etLoginAccount, "1350000")
        tap(a.rlLogin)
        assertEquals("请输入正确的手机号码", toast())
        type(a.etLoginAccount, "13500000001")
        type(a.etLoginPwd, "12345")
        tap(a.rlLogin)
        assertEquals("请输入6-16位数密码", toast())
        type(a.etLoginPwd, "secret9")
        tap(a.rlLogin)
        until { toast() == "账号或密码错误" }
        type(a.etLoginPwd, "secret1")
        tap(a.rlLogin)
        loggedInAsMain(a, "13500000001")
        // the password is not kept on the phone
        assertNull(CacheHelper.getInstance().paramsCacheManager.getSPParam("user_account_pwd", String::class.java, null))
    }

    @Test
    fun smsLoginWithTheIssuedCode() {
        server.addUser("13500000002", "secret2", "乙")
        val a = open(LoginActivity::class.java)
        tap(a.tvLoginToggleVerifyCode)
        assertEquals(View.VISIBLE, a.rlLoginGetVerify.visibility)
        type(a.etLoginAccount, "1350000")
        tap(a.rlLoginGetVerify)
        assertEquals("请输入正确的手机号码", toast())
        // A refused number must not start the countdown, so the button stays enabled.
        assertTrue(a.rlLoginGetVerify.isEnabled)
        type(a.etLoginAccount, "13500000002")
        tap(a.rlLoginGetVerify)
        // The label reads 59s once the code request succeeds; after later(60) the countdown has
        // run out and the button offers to resend.
        until { a.tvLoginGetVerify.text.toString() == "59s" }
        assertEquals("发送验证码成功", toast())
        later(60)
        assertEquals("重新发送", a.tvLoginGetVerify.text.toString())
        // In code mode the issued code is typed into etLoginPwd.
        type(a.etLoginPwd, server.smsCode("13500000002"))
        tap(a.rlLogin)
        loggedInAsMain(a, "13500000002")
    }

    @Test
    fun registrationNeedsTheAgreementThenLogsIn() {
        val a = open(LoginActivity::class.java)
        tap(a.tvCreateAccount)
        type(a.etCreateAccount, "13500000003")
        tap(a.rlCreateGetVerify)
        until { a.tvCreateGetVerify.text.toString() == "59s" }
        type(a.etCreateVerify, server.smsCode("13500000003"))
        type(a.etCreatePwd, "secret3")
        // The first confirm is refused only because the agreement box is unchecked.
        tap(a.rlCreateAccountSure)
        assertEquals("你还未阅读同意服务隐私协议", toast())
        tap(a.checkBox)
        tap(a.rlCreateAccountSure)
        until { toast() == "注册成功，请登录" }
        // After registering, the screen goes back to the login panel, where the new account then
        // logs in.
        assertEquals(View.VISIBLE, a.rl1.visibility)
        type(a.etLoginAccount, "13500000003")
        type(a.etLoginPwd, "secret3")
        tap(a.rlLogin)
        loggedInAsMain(a, "13500000003")
    }

    @Test
    fun weChatSignInWithoutPhoneBindsOne() {
        Screens.installWeChat()
        // The server maps each WeChat code to an openid; this openid has no phone yet, so login
        // hands over to BindAccountActivity.
        server.weChatCode("wx-login-1", "openid-login-1")
        val a = open(LoginActivity::class.java)
        tap(a.ivLoginWeiChat)
        // startedClass is cut at .plugin, so any entry class inside the WeChat package passes.
        assertEquals("com.tencent.mm", startedClass()?.substringBefore(".plugin"))
        val resp = SendAuth.Resp()
        resp.code = "wx-login-1"
        Screens.weChatAnswers(Bundle().also { resp.toBundle(it) })
        until { a.isFinishing }
        assertEquals("请先绑定手机号", toast())
        val bind = follow() as BindAccountActivity
        type(bind.findViewById(R.id.etCreateAccount), "13500000004")
        tap(bind.findViewById(R.id.rlCreateGetVerify))
        until { toast() == "验证码发送成功" }
        type(bind.findViewById(R.id.etCreateVerify), server.smsCode("13500000004"))
        tap(bind.findViewById(R.id.checkBox))
        tap(bind.findViewById(R.id.rlBind))
        until { bind.isFinishing }
        assertEquals("绑定成功", toast())
        assertEquals(MainActivity::class.java.name, startedClass())
        assertEquals("13500000004", session()!!.useraccount)
        // the next WeChat sign-in of that user goes straight in
        Screens.closeAll()
        loggedOut()
        // A new code for the same openid now finds the bound phone and logs straight in.
        server.weChatCode("wx-login-2", "openid-login-1")
        val again = open(LoginActivity::class.java)
        tap(again.ivLoginWeiChat)
        Screens.weChatAnswers(Bundle().also { SendAuth.Resp().apply { code = "wx-login-2" }.toBundle(it) })
        loggedInAsMain(again, "13500000004")
    }

    @Test
    fun agreementLinksOpenTheirPages() {
        val a = open(LoginActivity::class.java)
        tap(a.tvCreateAccount)
        // Each link is tapped and the activity it started is taken from the queue, so pages keeps
        // the order of the two links.
        val pages = listOf(a.tvProtocal1, a.tvProtocal4).map {
            tap(it)
            shadowOf(a).nextStartedActivity
        }
        assertEquals(listOf(CommonWebActivity::class.java.name), pages.map { it.component!!.className }.distinct())
        assertEquals(listOf("https://app.example/agreement/healthyuser.html",
            "https://app.example/agreement/healthyprivicy.html"), pages.map { it.getStringExtra("arg3") })
    }

    @Test
    fun logoutClosesEveryScreenAndEndsTheSession() {
        Screens.loggedIn(server, "13500000005", "secret5")
        // Logging into the IM service first gives logout a session to end, which is checked below
        // through the UNLOGIN status.
        NIMClient.getService(AuthService::class.java).login(LoginInfo("im5", "token5"))
        val about = open(AboutUsActivity::class.java)
        val settings = open(SettinsActivity::class.java)
        tap(settings.tv_logout)
        until { settings.isFinishing }
        // about was opened before settings and is finished too, so logout closes more than the
        // screen it started from.
        assertTrue(about.isFinishing)
        assertNull(session())
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus())
        assertEquals(LoginActivity::class.java.name, startedClass())
    }

    @Test
    fun expiredSessionGoesBackToLogin() {
        val s = Screens.loggedIn(server, "13500000006", "secret6")
        server.login(s.userid) // the account logs in on another phone: this token is no longer taken
        val settings = open(SettinsActivity::class.java)
        tap(settings.tv_logout)
        // The request made with the replaced token is refused, and the app clears the session and
        // returns to login.
        until { toast() == "登录过期，请重新登录" }
        assertTrue(settings.isFinishing)
        assertNull(session())
        assertEquals(LoginActivity::class.java.name, startedClass())
    }
}
