/*
 * Shows a web page in a DWebView under a toolbar, with the address taken from the launch intent.
 * The address is either a full URL or a path joined to the cached session website, with an
 * encrypted access token appended. When the title is the fixed weekly-report title, loading waits
 * until a share token has been fetched. In that case a share button opens a dialog that shares
 * healthUrl, and an EventBus message can close that dialog. The back key walks the page history
 * first, and the JS bridge is injected after every page load.
 */
package com.velterio.bracelet.model.web.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.apkfuns.jsbridge.JsBridge
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.velterio.bracelet.R
import com.velterio.bracelet.model.web.inner.CommonWebContract
import com.velterio.bracelet.model.web.js.JsApi
import com.velterio.bracelet.model.web.presenter.CommonWebPresenter
import com.velterio.bracelet.wxapi.WXShare
import com.velterio.libcommon.dialog.BottomShareDialog
import com.velterio.libcommon.dialog.ShareDialogClickListener
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.bean.WeeklyShareTokenBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.utils.AESUtil

import kotlinx.android.synthetic.main.activity_common_web.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import wendu.dsbridge.DWebView

class CommonWebActivity : BaseYuboActivity<CommonWebPresenter>(),
    CommonWebContract.View {

  /**
   * Extras: arg1 is the toolbar title, arg2 a path appended to the session website, and arg3 a
   * complete URL; configUrl prefers arg3 whenever it is non-empty.
   */
  companion object {
    fun startHalf(context: Context, title: String, halfUrl: String) {
      val intent = Intent(context, CommonWebActivity::class.java)
      intent.putExtra("arg1", title)
      intent.putExtra("arg2", halfUrl)
      context.startActivity(intent)
    }

    fun startFull(context: Context, title: String, fullUrl: String) {
      val intent = Intent(context, CommonWebActivity::class.java)
      intent.putExtra("arg1", title)
      intent.putExtra("arg3", fullUrl)
      context.startActivity(intent)
    }
  }


  override fun getLayoutResId(): Int {
    return R.layout.activity_common_web
  }


  private var mJsBridge: JsBridge? = null
  private lateinit var wxShare: WXShare

  /**
   * Address loaded by initWebSetting, so configUrl must fill it first.
   */
  private var url: String = ""

  private var host: String = ""

  /**
   * Address shared by both share buttons. In the weekly case it starts as halfUrl plus the fetched
   * token, and configUrl replaces it with the website-based address before the access token is
   * added.
   */
  private var healthUrl: String = ""

  override fun initPresenter(): CommonWebPresenter {
    return CommonWebPresenter()
  }

  override fun initView(rootView: View, savedInstanceState: Bundle?) {
    super.initView(rootView, savedInstanceState)
    mJsBridge = JsBridge.loadModule()
    intentData()
  }

  private fun intentData() {
    // Missing extras become empty strings, so configUrl falls back to the session website when no
    // full URL is given.
    val halfUrl = intent.getStringExtra("arg2") ?: ""
    val fullUrl = intent.getStringExtra("arg3") ?: ""
    val title = intent.getStringExtra("arg1")
    if (title == "健康周报") {
      wxShare = WXShare(this);
      EventBus.getDefault().register(this)
      setToolBarRightImage(R.drawable.icon_zb_fx);
      // The page is neither configured nor loaded until this request returns, so on error only a
      // toast appears and the WebView stays empty.
      NetManager.getWeeklyShareToken(object : BaseUIHttpTaskListener<WeeklyShareTokenBean>() {
        override fun onSuccess(data: WeeklyShareTokenBean?) {
          // Responses that arrive after the screen is gone return early without touching any
          // views.
          if (isViewDestroyed) return
          data?.let {
            val token = data.token
            healthUrl = halfUrl + token
            configUrl(healthUrl, fullUrl)
            initWebSetting()
          }
        }

        override fun onError(error: Int, message: String?) {
          if (isViewDestroyed) return
          ToastUtils.showShort(message)
        }
      })
    } else {
      configUrl(halfUrl, fullUrl)
      initWebSetting()
    }
    // This runs right after the request is issued, so the title appears before any page loads in
    // both branches.
    if (!TextUtils.isEmpty(title)) {
      setToolBarTitle(title)
    }
  }

  private fun configUrl(halfUrl: String, fullUrl: String?) {
    if (!TextUtils.isEmpty(fullUrl)) {
      url = fullUrl!!
      LogUtils.e("----url = $url")
    } else {
      // With no cached session or an empty website, url stays as it was and an empty address is
      // loaded.
      var website = CacheHelper.getInstance().getParamsCacheManager().getSPParam("session",
          SessionBean::class.java, null)?.website
      if (!TextUtils.isEmpty(website)) {
        url = if (!website!!.contains("https://")) {
          host = ("https://").plus(website)
          ("https://").plus(website).plus(halfUrl)
        } else {
          host = website
          website.plus(halfUrl)
        }
        // The separator depends on whether the URL already has a query, so "/a?b=1" gets
        // "&accesstoken=..." while "/a" gets "?accesstoken=...".
        val concat = if (url.contains("?")) {
          "&";
        } else {
          "?"
        };

        val sessionBean = CacheHelper.getInstance().getParamsCacheManager().getSPParam("session",
            SessionBean::class.java, null);
        sessionBean?.apply {
          // healthUrl is captured before the token is appended, so the shared address carries no
          // access token.
          healthUrl = url
          url += (concat + "accesstoken=" + AESUtil.getAES(("AndroidYuboBracelet_").plus(userid)
              .plus("_${token}")));
        }
      }
    }
  }

  private fun initWebSetting() {
    DWebView.setWebContentsDebuggingEnabled(false)
    val webSettings = webview.settings;
    webSettings.javaScriptEnabled = true;//支持js交互
    webview.settings.allowFileAccess = true;
    webview.settings.domStorageEnabled = true;
    webview.settings.mediaPlaybackRequiresUserGesture = false;
    webview.webChromeClient = chromeClient;
    webview.webViewClient = webClient;
    // The JsApi object is registered before loadUrl, so it is available to the first page.
    webview.addJavascriptObject(JsApi(this), null)
    webview.loadUrl(url);
  }


  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    when (keyCode) {
      // Back is always consumed here, so the system never handles it directly.
      KeyEvent.KEYCODE_BACK -> {
        onBack();
        return true;
      }
      else -> {
        return super.onKeyDown(keyCode, event);
      }
    }
  }

  //返回事件
  private fun onBack() {
    if (webview.canGoBack()) {
      webview.goBack();
    } else {
      finish();
    }
  }


  //通过WebViewClient监听
  private val webClient = object : WebViewClient() {
    // Every navigation is loaded inside this WebView and never handed to another app.
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
      view!!.loadUrl(url)
      LogUtils.e("----1111111 url = $url")
      return true;
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?,
        error: WebResourceError?) {
      progressbar.visibility = View.GONE;
      super.onReceivedError(view, request, error)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
      super.onPageFinished(view, url);
      // The bridge script is injected again after each finished page, since a new page loses it;
      // mJsBridge is set in initView before any load.
      mJsBridge!!.injectJs(view!!);
    }
  };

  //通过WebChromeClient监听
  private val chromeClient = object : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
      // At 100 the bar is hidden; any lower value shows it again and updates its progress.
      if (newProgress == 100) {
        progressbar.visibility = View.GONE;
      } else {
        if (progressbar.visibility == View.GONE) {
          progressbar.visibility = View.VISIBLE;
        }
        progressbar.progress = newProgress;
      }
      super.onProgressChanged(view, newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
      super.onReceivedTitle(view, title)
      // Titles containing "https" are skipped, so the toolbar keeps its previous title.
      if (!title!!.contains("https")) {
        setToolBarTitle(title);
      }

    }
  };

  override fun onClickToolBarView(view: View, event: ToolBarView.ViewType) {
    when (event) {
      ToolBarView.ViewType.LEFT_IMAGE -> {
        finish();
      }
      ToolBarView.ViewType.RIGHT_IMAGE -> {
        // A new dialog is built on every click, and this field is the one the EventBus handler
        // dismisses.
        bottomShareDialog = BottomShareDialog(this);
        bottomShareDialog.setListener(object: ShareDialogClickListener() {
          // The two buttons differ only in the last shareUrl argument, 0 or 1.
          override fun onWeixinBtnClick(view: View) {
            wxShare?.let {
              wxShare!!.shareUrl("健康周报","健康周报！",healthUrl, 0)
            }
          }

          override fun onWeiPyqBtnClick(view: View) {
            wxShare?.let {
              wxShare!!.shareUrl("健康周报","健康周报！",healthUrl, 1)
            }
          }
        })
        bottomShareDialog.showPopupWindow()
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun eventMessage(eventMessage: EventMessage<Any>) {
    when (eventMessage.message) {
      13 -> {
        // The check is needed because the dialog exists only after the share button has been
        // tapped.
        if (::bottomShareDialog.isInitialized) {
          bottomShareDialog.dismiss()
        }
      }
    }
  }

  private lateinit var bottomShareDialog: BottomShareDialog

  /**
   * Unregisters from EventBus and releases the JS bridge created in initView.
   */
  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
    if(mJsBridge != null) {
      mJsBridge!!.release()
    }
  }

}
