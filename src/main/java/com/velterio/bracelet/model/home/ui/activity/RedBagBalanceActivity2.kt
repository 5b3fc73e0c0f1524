/*
 * Shows the red-bag balance as a paged list built on SimpleListActivity. The base class asks
 * requestData for pages, and this class forwards the offset and length to
 * NetManager.getRedBagBalanceList together with the callback it was given. pushData and showEmpty
 * are overridden so that a refresh also sets the balance header and clears the rows when the
 * result is empty. The get button opens a dialog whose right button launches a companion app. It
 * does so only when that app is installed and a session is cached. If the app is missing, a toast
 * is shown instead.
 */
package com.velterio.bracelet.model.home.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.adapter.RedBagBalanceAdapter
import com.velterio.libcommon.dialog.CommonAlertDialog
import com.velterio.libcommon.dialog.DialogClickListener
import com.velterio.libservice.bean.RedBagBalanceBean
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.base.SimpleListActivity

class RedBagBalanceActivity2 : SimpleListActivity<RedBagBalanceBean, RedBagBalanceAdapter>(),
    View.OnClickListener {


    var mColumLists = ArrayList<String>()
    var mRedBagBalanceLists = ArrayList<RedBagBalanceBean>()

    /**
     * The offset and length come from the base class unchanged. The third argument is always an
     * empty string here.
     */
    override fun requestData(offset: Int, length: Int, callBack: BaseUIHttpTaskListener<List<RedBagBalanceBean>>) {
        NetManager.getRedBagBalanceList(offset, length, "", callBack)
    }

    override fun initAdapter(): RedBagBalanceAdapter {
        return RedBagBalanceAdapter()
    }

    override fun pushData(list: List<RedBagBalanceBean>) {
        // The super call comes first so the base class takes the rows before the header is
        // touched.
        super.pushData(list)
        // Only a refreshed first page sets the header, which shows that page's first item's
        // balance. An empty first page sets it to "0".
        if (!isRefresh) return
        if (list.isNotEmpty()){
            findViewById<TextView>(R.id.tvRedBagNum).text = list[0].balance.toString()
        }else{
            findViewById<TextView>(R.id.tvRedBagNum).text = "0"
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // The super call runs first so the base list setup is complete before the header listeners
        // and padding are added.
        super.initView(rootView, savedInstanceState)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvGetRedBag).setOnClickListener(this)
        // This layout has no base toolbar, so the title bar is padded by the status-bar height.
        findViewById<RelativeLayout>(R.id.rlTitlle).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
    }

    companion object{
        fun startRedBagBalance2Activity(context: Context){
            context.startActivity(Intent(context,RedBagBalanceActivity2::class.java))
        }
    }
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.tvGetRedBag -> {
                showSettingNotifactionPop()
            }
        }
    }

    /**
     * When a refresh comes back empty, setNewData(null) clears the old rows instead of showing an
     * empty layout. When a load-more comes back empty, showNoMore marks the end of the list.
     */
    override fun showEmpty() {
        if (isRefresh) {
            adapter.setNewData(null)
        } else {
            showNoMore()
        }
    }

    /**
     * Builds a new confirm dialog on every tap. Only the right button has a custom action.
     */
    fun showSettingNotifactionPop() {
        var readAndTagTipDialog = CommonAlertDialog(this)
        readAndTagTipDialog.type = CommonAlertDialog.DialogType.Confirm
        readAndTagTipDialog.setTitle("")
        readAndTagTipDialog.setContentResId(R.string.notification_yubei)
        readAndTagTipDialog.setLeftBtnText("取消")
        readAndTagTipDialog.setRightBtnText("去打开")
        readAndTagTipDialog.setListener(object : DialogClickListener.DefaultLisener() {
            override fun onRightBtnClick(view: View) {
                // Reads the cached session stored under the "session" key. The result is null when
                // no session is stored.
                val pInfo = CacheHelper.getInstance().paramsCacheManager.getSPParam("session", SessionBean::class.java, null)
                // The app is launched only when the package is installed and a session exists. If
                // the package is installed but there is no session, the tap does nothing.
                if (AppUtils.isAppInstalled("com.velterio.yubo")) {
                    if (pInfo!=null){
                        startActivity(packageManager.getLaunchIntentForPackage("com.velterio.yubo"))
                    }
                } else {
                    // This toast is shown only when the package is not installed.
                    ToastUtils.showShort("请先到应用市场下载娱播app")
                }
            }

        })
        readAndTagTipDialog.show()
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_redbag_detail2
    }

    /**
     * Returns false to hide the base toolbar, because rlTitlle serves as the title bar.
     */
    override fun enabledVisibleToolBar(): Boolean {
        return false
    }

}
