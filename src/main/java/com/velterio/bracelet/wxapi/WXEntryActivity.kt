/*
 * Receives results sent back by the WeChat SDK. The intent that starts or reaches this activity is
 * handed to the SDK, which then calls onReq or onResp. onResp turns a successful login
 * authorization or a successful share into an EventBus event. Both callbacks close the screen.
 */
package com.velterio.bracelet.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velterio.libservice.bean.WecharResultBean
import com.velterio.libservice.constant.Constant
import com.velterio.libservice.eventbus.EventMessage
import org.greenrobot.eventbus.EventBus

/**
 * 微信回调页：授权结果以 EventMessage(12, WecharResultBean) 发出，分享成功发 EventMessage(13)
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, Constant.WECHAT.WEICHAT_APP_ID, false)
        // When the SDK does not recognize the intent, the activity closes at once.
        if (api?.handleIntent(intent, this) != true) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that getIntent returns the newest one.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        // Incoming requests are not handled; the screen just closes.
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // Failed or cancelled results post no event, so subscribers only hear about success.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (resp.type == ConstantsAPI.COMMAND_SENDAUTH) {
                val bean = WecharResultBean()
                // The cast holds because the type check above matched an authorization response.
                bean.code = (resp as SendAuth.Resp).code
                EventBus.getDefault().post(EventMessage(EventMessage.Code.WEICHAT_LOGIN, bean))
            } else if (resp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                EventBus.getDefault().post(EventMessage<Any>(EventMessage.Code.WEICHAT_SHARE))
            }
        }
        finish()
    }
}
