/*
 * Shows whether the signed-in account has a phone number and WeChat bound, and lets the user start
 * WeChat binding. Both states are read from the "session" SessionBean cached in shared
 * preferences. Tapping the WeChat row sends a SendAuth request through the WeChat SDK, and the
 * authorization code comes back as an EventBus EventMessage. That only reaches eventMessage
 * because initView registers with EventBus and onDestroy unregisters. getWeiChatAuthApi posts the
 * code to the server and, on success, marks the row bound and writes bindwechat = true back into
 * the cached session. Tapping the phone row opens a half-height web page for changing the bound
 * number.
 */
package com.velterio.bracelet.model.my.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.StringUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velterio.bracelet.R
import com.velterio.bracelet.model.web.ui.CommonWebActivity
import com.velterio.bracelet.utils.AppConfig
import com.velterio.bracelet.utils.YuboUtils
import com.velterio.libcommon.application.Core
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.bean.WecharResultBean
import com.velterio.libservice.constant.Constant
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.net.URLConstant
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter
import com.velterio.push.YuboPushHelper

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountBindActivity : BaseYuboActivity<DefaultYuboPresenter>(),
    View.OnClickListener {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AccountBindActivity::class.java))
        }
    }

    override fun initPresenter(): DefaultYuboPresenter {
        return DefaultYuboPresenter()
    }

    /**
     * Created and registered with the app id in initView; it is null before that, hence the safe
     * calls.
     */
    private var mWxApi: IWXAPI? = null
    private val cacheFile = File(AppConfig.PATH_CACHE)
    // 注销EventBus
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle("账户绑定")
        // Pairs with the unregister in onDestroy. Without it, the authorization result posted
        // after the WeChat round trip would never reach eventMessage.
        EventBus.getDefault().register(this)
        // The SDK object must be created and registered with the app id before sendReq in onClick
        // can hand the request to WeChat.
        mWxApi = WXAPIFactory.createWXAPI(this, Constant.WECHAT.WEICHAT_APP_ID)
        mWxApi?.registerApp(Constant.WECHAT.WEICHAT_APP_ID)
        findViewById<ConstraintLayout>(R.id.clPhone).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.clWeiChat).setOnClickListener(this)
        // This is set first and then overwritten below, once the cached account has been checked.
        findViewById<AppCompatTextView>(R.id.tvPhone).text = "已绑定"
        val spBean = CacheHelper.getInstance().paramsCacheManager.getSPParam(
            "session",
            SessionBean::class.java,
            null
        )
        // null2Length0 turns a missing session or account into an empty string. A null session
        // therefore shows the phone as unbound in yellow instead of failing.
        StringUtils.null2Length0(spBean?.useraccount).let {
            if (it.isNotBlank()) {
                findViewById<AppCompatTextView>(R.id.tvPhone).text = "已绑定"
                findViewById<AppCompatTextView>(R.id.tvPhone).setTextColor(Color.parseColor("#252525"))
            } else {
                findViewById<AppCompatTextView>(R.id.tvPhone).text = "未绑定"
                findViewById<AppCompatTextView>(R.id.tvPhone).setTextColor(Color.parseColor("#FEE514"))
            }
        }
        // Comparing with == true also treats a null session as unbound.
        if (spBean?.bindwechat == true){
            findViewById<AppCompatTextView>(R.id.tvWeiChat).text = "已绑定"
            findViewById<AppCompatTextView>(R.id.tvWeiChat).setTextColor(Color.parseColor("#252525"))
        }else{
            findViewById<AppCompatTextView>(R.id.tvWeiChat).text = "未绑定"
            findViewById<AppCompatTextView>(R.id.tvWeiChat).setTextColor(Color.parseColor("#FEE514"))
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.clPhone -> {
                //已绑定
                val spBean = CacheHelper.getInstance().paramsCacheManager.getSPParam(
                    "session",
                    SessionBean::class.java,
                    null
                )
                val user =
                    StringUtils.null2Length0(spBean.useraccount)
                // With no cached account the tap does nothing.
                if (user.isNullOrBlank()){
                    return
                }else{
                    // The current account is appended directly to the change-phone address, so the
                    // page receives the number being replaced.
                    CommonWebActivity.startHalf(this, "绑定账号", URLConstant.WEB_CHANGE_PHONE+spBean.useraccount)
                }
            }
            R.id.clWeiChat -> {
                val sp = CacheHelper.getInstance().paramsCacheManager
                    .getSPParam("session", SessionBean::class.java, null)
                // When the cached flag already says bound, the tap returns here, so no second
                // authorization is requested.
                if (sp != null && sp.bindwechat) return
                //未安装微信
                if (!YuboUtils.isWeChatAppInstall(this)) {
                    showToast("您还未安装微信！")
                } else {
                    // The scope asks for user-info access. The state value is an opaque marker
                    // that the SDK returns with the response.
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    req.state = "diandi_wx_login"
                    mWxApi?.sendReq(req)
                }
            }

        }
    }

    /**
     * Only the left image, the back arrow, is handled; other toolbar taps are ignored.
     */
    override fun onClickToolBarView(view: View, event: ToolBarView.ViewType) {
        when (event) {
            ToolBarView.ViewType.LEFT_IMAGE -> {
                finish()
            }
        }
    }

    /**
     * EventBus对EventMessage的处理
     *
     * @param eventMessage 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun eventMessage(eventMessage: EventMessage<Any>) {
        // Runs on the main thread, per the annotation, so the UI work in the later callbacks is
        // allowed. Only message code 12 is handled: its payload is cast to WecharResultBean, and
        // an empty code skips the server call.
        when (eventMessage.message) {
            // 微信授权回调
            12 -> {
                var bean = eventMessage.t as WecharResultBean
                if (bean.code.length > 0) {
                    getWeiChatAuthApi(bean.code)
                }
            }

        }
    }

    /**
     * Logs in with a WeChat code through NetManager.codeLogin, passing empty account fields and
     * the push registration id. It proceeds only when a session is already cached. The first
     * returned SessionBean replaces the cached session when it carries an account.
     */
    fun weiChatLogin(code: String) {
        showProgressDialog()
        val registrationID =
            YuboPushHelper.getInstance().getRegistrationID(Core.getContext()!!)
        val spBean = CacheHelper.getInstance().paramsCacheManager.getSPParam(
            "session",
            SessionBean::class.java,
            null
        )
        if (spBean != null) {
            val user = ""
            NetManager.codeLogin(
                user,
                "",
                registrationID,
                code,
                "",
                object : BaseUIHttpTaskListener<List<SessionBean>>() {
                    override fun onError(errorNo: Int, strMsg: String?) {
                        // Network callbacks can arrive after the activity is destroyed. Returning
                        // early avoids touching views that no longer exist.
                        if (isViewDestroyed()) {
                            return
                        }
                        hideProgressDialog()
                    }

                    override fun onSuccess(data: List<SessionBean>?) {
                        if (isViewDestroyed()) {
                            return
                        }
                        hideProgressDialog()
                        if (data != null) {
                            StringUtils.null2Length0(data[0].useraccount).let {
                                if (it.isNotBlank()) {
                                    CacheHelper.getInstance().paramsCacheManager.saveSPParam(
                                        "session", data[0]
                                    )
                                }
                            }
                        }
                    }

                })
        }
    }

    /**
     * Sends the authorization code from eventMessage to the server to bind WeChat to the current
     * account, with a progress dialog shown until either callback hides it.
     */
    private fun getWeiChatAuthApi(code: String) {
        showProgressDialog()
        NetManager.weChatAuthInput(code, object : BaseUIHttpTaskListener<Any>() {
            override fun onError(errorNo: Int, strMsg: String?) {
                if (isViewDestroyed()) {
                    return
                }
                hideProgressDialog()
            }

            override fun onSuccess(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                hideProgressDialog()
                findViewById<AppCompatTextView>(R.id.tvWeiChat).text = "已绑定"
                findViewById<AppCompatTextView>(R.id.tvWeiChat).setTextColor(Color.parseColor("#252525"))
                // The session is re-read rather than taken from a held copy. Its flag is set and
                // the session saved, so the next initView and the bound guard in onClick both see
                // the binding.
                val sp =  CacheHelper.getInstance().paramsCacheManager
                    .getSPParam("session", SessionBean::class.java, null)
                sp.bindwechat = true
                CacheHelper.getInstance().paramsCacheManager
                    .saveSPParam("session", sp)

            }

        })
    }

    override fun enabledVisibleToolBar(): Boolean = true

    override fun getLayoutResId(): Int = R.layout.activity_account_binding
}
