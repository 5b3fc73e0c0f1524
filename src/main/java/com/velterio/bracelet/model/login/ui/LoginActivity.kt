/*
 * Runs the sign-in screen, which holds a login form (password, SMS code or WeChat) and a
 * create-account form on two tabs, and hands each submission to LoginPresenter. onClick reads the
 * fields and dispatches on view id, while isShowLoginView and isPwdLogin decide which widgets are
 * visible and whether the second login field holds a password or a code. sendSMSLoginCode and
 * sendSMSRegistCode start a per-second countdown on one shared Handler and runnable, and
 * verifyCodeType chooses which send button each tick updates. WeChat sign-in goes through the SDK
 * object made in initData, and a code received as an EventBus message is passed to the presenter.
 * The subscription lasts from initData until onDestroy, which also stops the countdown.
 */
package com.velterio.bracelet.model.login.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velterio.bracelet.R
import com.velterio.bracelet.model.login.inner.LoginContract
import com.velterio.bracelet.model.login.presenter.LoginPresenter
import com.velterio.bracelet.model.web.ui.CommonWebActivity
import com.velterio.bracelet.utils.YuboUtils
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.bean.WecharResultBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.base.BaseYuboActivity
import kotlinx.android.synthetic.main.activity_login.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as LoginContract.View for LoginPresenter and as the single click listener for every
 * button on both tabs, so each new clickable view needs both a setOnClickListener call in initView
 * and a branch in onClick.
 */
class LoginActivity : BaseYuboActivity<LoginPresenter>(), LoginContract.View, View.OnClickListener {

    //是否使用验证码登录
    private var isPwdLogin = false

    //密码是否明文
    private var mCreateAccountPwdVorG = false
    /**
     * mPwdVorG tracks whether etCreatePwd shows plain text, while mCreateAccountPwdVorG above
     * tracks etLoginPwd; true means visible, and each flips when its eye icon is clicked.
     */
    private var mPwdVorG = false

    //微信api
    private var mWxApi: IWXAPI? = null

    //是否显示登录界面
    private var isShowLoginView = true

    //标记发送验证码类型
    private var verifyCodeType = 1

    override fun getLayoutResId(): Int = R.layout.activity_login


    override fun initPresenter(): LoginPresenter = LoginPresenter()

    override fun enabledVisibleToolBar(): Boolean {
        return false
    }

    /**
     * Registers this activity as the listener for every clickable view, then applies the starting
     * tab; isShowLoginView begins true, so the login form shows first.
     */
    override fun initView(rootView: View, bundle: Bundle?) {
        super.initView(rootView, bundle)
        setToolBarTitle(R.string.title_login)
        rlLogin.setOnClickListener(this)
        rlLogin.setOnClickListener(this)
        tvLogin.setOnClickListener(this)
        tvCreateAccount.setOnClickListener(this)
        ivLoginWeiChat.setOnClickListener(this)
        ivLoginTogglePwd.setOnClickListener(this)
        tvLoginToggleVerifyCode.setOnClickListener(this)
        rlLoginGetVerify.setOnClickListener(this)
        rlCreateAccountSure.setOnClickListener(this)
        rlCreateGetVerify.setOnClickListener(this)
        tvProtocal1.setOnClickListener(this)
        tvProtocal4.setOnClickListener(this)
        ivCreateTogglePwd.setOnClickListener(this)
        tvLoginForgetPwd.setOnClickListener(this)
        toggleLoginCreateAccoutView()
    }


    /**
     * Applies isShowLoginView by switching the visibility of the two forms and swapping the tab
     * title colors. Entering the login tab also clears both login fields and returns it to
     * password mode with a masked password, so an earlier code-mode state does not carry over.
     */
    private fun toggleLoginCreateAccoutView() {
        if (isShowLoginView) {
            view_shadow2.visibility = View.GONE
            rl2.visibility = View.GONE
            tvLogin.setTextColor(ColorUtils.getColor(R.color.text_color))
            tvCreateAccount.setTextColor(ColorUtils.getColor(R.color.color_bebebe))
            etLoginAccount.setText("")
            etLoginPwd.setText("")
            isPwdLogin = false
            tvLoginToggleVerifyCode.text = "使用验证码登录"
            etLoginPwd.hint = "请输入密码"
            ivLoginTogglePwd.setImageResource(R.drawable.icon_login_eyes_close)
            etLoginPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            rl1.visibility = View.VISIBLE
            ivLoginAccount.visibility = View.VISIBLE
            etLoginAccount.visibility = View.VISIBLE
            viewLoginLine1.visibility = View.VISIBLE
            ivLoginPwd.visibility = View.VISIBLE
            etLoginPwd.visibility = View.VISIBLE
            ivLoginTogglePwd.visibility = View.VISIBLE
            viewLoginLine2.visibility = View.VISIBLE
            tvLoginForgetPwd.visibility = View.VISIBLE
            tvLoginToggleVerifyCode.visibility = View.VISIBLE
            ivLoginWeiChat.visibility = View.VISIBLE
            rlLogin.visibility = View.VISIBLE
        } else {
            // The create-account branch only hides the login widgets and leaves their contents and
            // isPwdLogin as they are, and the create-account fields keep their text in either
            // direction.
            view_shadow2.visibility = View.VISIBLE
            rl2.visibility = View.VISIBLE
            tvLogin.setTextColor(ColorUtils.getColor(R.color.color_bebebe))
            tvCreateAccount.setTextColor(ColorUtils.getColor(R.color.text_color))
            rl1.visibility = View.GONE
            ivLoginAccount.visibility = View.GONE
            etLoginAccount.visibility = View.GONE
            viewLoginLine1.visibility = View.GONE
            ivLoginPwd.visibility = View.GONE
            etLoginPwd.visibility = View.GONE
            ivLoginTogglePwd.visibility = View.GONE
            rlLoginGetVerify.visibility = View.GONE
            viewLoginLine2.visibility = View.GONE
            tvLoginForgetPwd.visibility = View.GONE
            tvLoginToggleVerifyCode.visibility = View.GONE
            ivLoginWeiChat.visibility = View.GONE
            rlLogin.visibility = View.GONE
        }
    }

    /**
     * Creates and registers the WeChat API object that the WeChat button later uses, subscribes to
     * EventBus for eventMessage, and fills the account field from the saved user_account
     * preference, which falls back to an empty string when nothing is stored.
     */
    override fun initData() {
        //微信注册sdk
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        val appSecret = "YOUR_WECHAT_APP_ID"
        mWxApi?.registerApp(appSecret)
        EventBus.getDefault().register(this)
        val account = CacheHelper.getInstance()
            .getParamsCacheManager()
            .getSPParam("user_account", String::class.java,"")
        etLoginAccount.setText(account)
    }

    /**
     * The pending countdown tick is removed first so the runnable does not run against this
     * activity's views once it is destroyed; the EventBus subscription made in initData is dropped
     * last.
     */
    override fun onDestroy() {
        handler.removeCallbacks(runnable)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun initCommonToolBarBg(): ToolBarView.ToolBarBg {
        return ToolBarView.ToolBarBg.WHITE
    }


    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, so the presenter call starts from
     * the UI thread whichever thread posted the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(eventMessage: EventMessage<Any>) {
        // Only message code 12 is handled, and its payload must be a WecharResultBean or the cast
        // throws ClassCastException; its code goes to presenter.weiChatLogin, and every other code
        // is ignored.
        when (eventMessage.message) {
            12 -> {
                val wecharResultBean = eventMessage.t as WecharResultBean
                val code = wecharResultBean.code
                presenter.weiChatLogin(code)
            }
        }
    }

    /**
     * Drops the whole click when DoubleClickUtils reports it invalid. Otherwise both login fields
     * are read up front for every branch and the keyboard is hidden before dispatching on the view
     * id.
     */
    override fun onClick(v: View) {
        if (DoubleClickUtils.getInstance().isInvalidClick){
            return
        }
        val userAccountNumber = etLoginAccount.text.toString()
        val userPwd = etLoginPwd.text.toString()
        KeyboardUtils.hideSoftInput(v)
        when (v.id) {
            R.id.rlLogin -> {
                // isPwdLogin false means password mode and true means code mode; in code mode
                // etLoginPwd holds the SMS code, so the same field feeds codeLogin.
                if (!isPwdLogin) {
                    presenter.pwdLogin(userAccountNumber, userPwd)
                } else {
                    val verifyCode = etLoginPwd.text.toString()
                    presenter.codeLogin(userAccountNumber, verifyCode)
                }
            }
            R.id.rlLoginGetVerify -> {
                //发送短信验证码
                // Type 1 requests a login code. sendSMSLoginCode disables the button once the code
                // is sent, so a rejected number leaves it usable.
                presenter.sendSMSMessage(userAccountNumber, 1)
            }
            // verifyCodeType follows the visible tab, so the shared countdown runnable updates
            // that tab's send button.
            R.id.tvLogin -> {
                verifyCodeType = 1
                isShowLoginView = true
                toggleLoginCreateAccoutView()
            }
            R.id.tvCreateAccount -> {
                verifyCodeType = 2
                isShowLoginView = false
                toggleLoginCreateAccoutView()
            }
            R.id.rlCreateAccountSure -> {
                // Registration is only sent when the agreement checkbox is ticked; otherwise a
                // toast asks the user to accept the service and privacy agreements.
                if (checkBox.isChecked) {
                    val account = etCreateAccount.text.toString()
                    val verify = etCreateVerify.text.toString()
                    val pwd = etCreatePwd.text.toString()
                    presenter.register(account, verify, pwd)
                } else {
                    ToastUtils.showShort("你还未阅读同意服务隐私协议")
                }
            }
            R.id.rlCreateGetVerify -> {
                //发送短信验证码
                val account = etCreateAccount.text.toString()
                // Type 2 requests a registration code, matching verifyCodeType 2, which is set
                // when the create-account tab is opened.
                presenter.sendSMSMessage(account, 2)
            }
            // Flips etCreatePwd between masked and visible text and swaps the eye icon to match
            // the new flag.
            R.id.ivCreateTogglePwd -> {
                mPwdVorG = if (mPwdVorG) {
                    ivCreateTogglePwd.setImageResource(R.drawable.icon_login_eyes_close)
                    etCreatePwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    false
                } else {
                    ivCreateTogglePwd.setImageResource(R.drawable.icon_login_eyes_open)
                    etCreatePwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    true
                }
                // Changing inputType can move the cursor, so focus is requested and the cursor is
                // put back after the last character.
                etCreatePwd.requestFocus()
                etCreatePwd.setSelection(etCreatePwd.text.toString().length)
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            }
            // Same toggle for etLoginPwd, tracked by mCreateAccountPwdVorG.
            R.id.ivLoginTogglePwd -> {
                mCreateAccountPwdVorG = if (mCreateAccountPwdVorG) {
                    ivLoginTogglePwd.setImageResource(R.drawable.icon_login_eyes_close)
                    etLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    false
                } else {
                    ivLoginTogglePwd.setImageResource(R.drawable.icon_login_eyes_open)
                    etLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    true
                }
                etLoginPwd.requestFocus()
                etLoginPwd.setSelection(etLoginPwd.text.toString().length)
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            }
            R.id.tvProtocal1 -> {
                CommonWebActivity.startFull(this, "服务协议", "https://app.example/agreement/healthyuser.html")
            }
            R.id.tvProtocal4 -> {
                CommonWebActivity.startFull(this, "隐私政策", "https://app.example/agreement/healthyprivicy.html")
            }
            R.id.ivLoginWeiChat -> {
                // The auth request is only sent when the WeChat app is installed; no reply is read
                // here, and a code is handled only when it reaches eventMessage.
                if (YuboUtils.isWeChatAppInstall(this)) {
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    req.state = "diandi_wx_login"
                    mWxApi?.sendReq(req)
                } else {
                    showToast("您还未安装微信！")
                }
            }
            //切换密码登录和验证码登录
            R.id.tvLoginToggleVerifyCode -> {
                // Clearing the field on each switch keeps a typed password from being sent as a
                // code, or a code as a password.
                etLoginPwd.setText("")
                if (!isPwdLogin) {
                    // Code mode shows the send-code button, hides the eye icon and limits input to
                    // numbers.
                    isPwdLogin = true
                    tvLoginToggleVerifyCode.text = "账号密码登录"
                    rlLoginGetVerify.visibility = View.VISIBLE
                    ivLoginTogglePwd.visibility = View.GONE
                    etLoginPwd.hint = "请输入验证码"
                    etLoginPwd.inputType = InputType.TYPE_CLASS_NUMBER
                } else {
                    isPwdLogin = false
                    // Resetting the visibility flag keeps it in step with the closed-eye icon and
                    // masked input set below, so the next eye click reveals the password rather
                    // than needing two clicks.
                    mCreateAccountPwdVorG = false
                    tvLoginToggleVerifyCode.text = "使用验证码登录"
                    rlLoginGetVerify.visibility = View.GONE
                    ivLoginTogglePwd.visibility = View.VISIBLE
                    etLoginPwd.hint = "请输入密码"
                    ivLoginTogglePwd.setImageResource(R.drawable.icon_login_eyes_close)
                    etLoginPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
            }
            R.id.tvLoginForgetPwd -> {
                ForgetPwdInputPhoneActivity.starForgetPwdInputPhoneActivity(this)
            }
        }
    }

    /**
     * 登录验证码发送后回调
     */
    fun sendSMSLoginCode() {
        // Setting recLen to 60 and removing any pending tick before posting keeps a single tick
        // chain running, so a repeated send restarts the countdown instead of running two at once.
        // The first tick runs right away and shows 59s.
        recLen = 60
        handler.removeCallbacks(runnable)
        handler.post(runnable)
        rlLoginGetVerify.isEnabled = false
        etLoginPwd.isFocusable = true
        etLoginPwd.isFocusableInTouchMode = true
        etLoginPwd.requestFocus()
    }

    /**
     * 注册验证码发送后回调
     */
    fun sendSMSRegistCode() {
        // Same restart as sendSMSLoginCode, applied to the create-account send button and code
        // field.
        recLen = 60
        handler.removeCallbacks(runnable)
        handler.post(runnable)
        rlCreateGetVerify.isEnabled = false
        //直接请求焦点
        etCreateVerify.isFocusable = true
        etCreateVerify.isFocusableInTouchMode = true
        etCreateVerify.requestFocus()
    }


    /**
     * 设置显示登录视图
     */
    fun showLoginCase() {
        // Same state change as a click on tvLogin, callable from outside onClick.
        verifyCodeType = 1
        isShowLoginView = true
        toggleLoginCreateAccoutView()
    }

    /**
     * 倒计时
     */
    private var recLen = 60
    /**
     * Handler() binds to the looper of the thread that builds the activity, normally the main
     * thread, so ticks run where views can be touched.
     */
    private val handler = Handler()
    /**
     * Each run decrements recLen and picks a button by verifyCodeType at that moment, so switching
     * tabs mid-countdown moves later ticks to the other tab's button. From 60 the first run shows
     * 59s and reposts every 1000 ms; the 59th run, about 58 s after the send, shows 1s, and the
     * 60th brings recLen to 0, recolors the text, re-enables the button and shows the resend label
     * without reposting, which ends the chain.
     */
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            recLen--
            if (verifyCodeType == 1) {
                if (recLen > 0) {
                    rlLoginGetVerify.isEnabled = false
                    tvLoginGetVerify.setTextColor(ColorUtils.getColor(R.color.color_bebebe))
                    tvLoginGetVerify.text = recLen.toString() + "s"
                    handler.postDelayed(this, 1000)
                } else {
                    tvLoginGetVerify.setTextColor(ColorUtils.getColor(R.color.color_e6bf00))
                    rlLoginGetVerify.isEnabled = true
                    tvLoginGetVerify.text = "重新发送"
                }
            } else {
                // The create-account branch follows the same steps for tvCreateGetVerify and
                // rlCreateGetVerify.
                if (recLen > 0) {
                    rlCreateGetVerify.isEnabled = false
                    tvCreateGetVerify.setTextColor(ColorUtils.getColor(R.color.color_bebebe))
                    tvCreateGetVerify.text = recLen.toString() + "s"
                    handler.postDelayed(this, 1000)
                } else {
                    tvCreateGetVerify.setTextColor(ColorUtils.getColor(R.color.color_e6bf00))
                    rlCreateGetVerify.isEnabled = true
                    tvCreateGetVerify.text = "重新发送"
                }
            }
        }
    }
}
