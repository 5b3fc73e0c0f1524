/*
 * Covers two ways of changing a password against the fake server: a forgotten password across
 * three screens, and a change while logged in after re-entering the phone. At each step the test
 * types into fields found by id, taps submit, waits for the screen to finish and picks up the next
 * one with follow. Both tests end by logging in through LoginModel with the new password, so the
 * server judges success, not the toast alone.
 */
package com.velterio.bracelet.model.login

import android.content.Intent
import com.velterio.bracelet.R
import com.velterio.bracelet.Screens
import com.velterio.bracelet.Screens.follow
import com.velterio.bracelet.Screens.open
import com.velterio.bracelet.Screens.tap
import com.velterio.bracelet.Screens.toast
import com.velterio.bracelet.Screens.type
import com.velterio.bracelet.Screens.until
import com.velterio.bracelet.model.login.ui.ForgetPwdInputPhoneActivity
import com.velterio.bracelet.model.login.model.LoginModel
import com.velterio.bracelet.model.login.ui.VerifyRegisteredActivity
import com.velterio.server.YuboServer
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.SessionBean
import com.velterio.libcommon.application.Core
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasswordTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            YuboServer.start()
        }
    }

    private val server = YuboServer.start()

    @After
    fun close() = Screens.closeAll()

    /**
     * Calls loadLogin with the phone, the password and empty strings for the other three
     * arguments, then waits for onSuccess to store the list. onError does nothing, so a refused
     * login never sets session and the wait never holds.
     */
    private fun newPasswordLogsIn(phone: String, pwd: String) {
        var session: List<SessionBean>? = null
        LoginModel().loadLogin(phone, "", "", "", pwd, object : DataCallBack<List<SessionBean>> {
            override fun onSuccess(data: List<SessionBean>?) {
                session = data
            }

            override fun onError(code: Int?, msg: String?) {}
        })
        until { session != null }
    }

    @Test
    fun forgotPasswordInThreeScreens() {
        server.addUser("13900000001", "oldpass1", "丙")
        val phone = open(ForgetPwdInputPhoneActivity::class.java)
        type(phone.findViewById(R.id.etPhone), "13900000009")
        tap(phone.findViewById(R.id.tvSubmit))
        // The server turns away an unregistered number with a toast, and the screen stays open.
        until { toast() == "该账号还未注册,请先注册" }
        type(phone.findViewById(R.id.etPhone), "13900000001")
        tap(phone.findViewById(R.id.tvSubmit))
        until { phone.isFinishing }
        val verify = follow()
        // The code screen requests the SMS itself, so the test waits until the server has issued
        // it before reading it.
        until { server.smsCode("13900000001") != null }
        assertEquals("13900000001", verify.findViewById<android.widget.TextView>(R.id.tv_phone).text.toString())
        type(verify.findViewById(R.id.etVerifyCode), server.smsCode("13900000001"))
        tap(verify.findViewById(R.id.submit))
        until { verify.isFinishing }
        val change = follow()
        type(change.findViewById(R.id.etPwd1), "newpass1")
        type(change.findViewById(R.id.etPwd2), "newpass2")
        tap(change.findViewById(R.id.tvChangeSure))
        // A mismatch between the two fields is caught on the phone, so the toast is checked
        // without waiting.
        assertEquals("两次输入的密码不一致", toast())
        type(change.findViewById(R.id.etPwd2), "newpass1")
        tap(change.findViewById(R.id.tvChangeSure))
        until { change.isFinishing }
        assertEquals("修改成功,请登录", toast())
        newPasswordLogsIn("13900000001", "newpass1")
    }

    @Test
    fun changePasswordWhileLoggedIn() {
        Screens.loggedIn(server, "13900000002", "oldpass2")
        val intent = Intent(Screens.app, VerifyRegisteredActivity::class.java).putExtra("pwd", "2")
        val check = open(VerifyRegisteredActivity::class.java, intent)
        type(check.findViewById(R.id.etPhone), "13900000002")
        tap(check.findViewById(R.id.tvSubmit))
        until { check.isFinishing }
        val change = follow()
        // Here the change screen needs its own code request before the code can be read from the
        // server.
        tap(change.findViewById(R.id.rlGetVerify))
        until { server.smsCode("13900000002") != null }
        type(change.findViewById(R.id.etVerify), server.smsCode("13900000002"))
        type(change.findViewById(R.id.etPwd), "newpass2")
        tap(change.findViewById(R.id.tvChangeSure))
        until { change.isFinishing }
        assertEquals("修改成功,请登录", toast())
        newPasswordLogsIn("13900000002", "newpass2")
    }
}
