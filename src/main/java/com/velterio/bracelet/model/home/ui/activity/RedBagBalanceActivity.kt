/*
 * Shows a red-bag balance list through a presenter. initData asks RedBagBalancePresenter for one
 * page: offset 0 and length 20. The presenter answers through the RedBagBalanceContract.View
 * callbacks below. getRedBagBalanceListSuccessed replaces the contents of mRedBagBalanceLists and
 * passes that list to the single adapter set up in initView. The header's back icon closes the
 * screen, and the get button opens a confirm dialog.
 */
package com.velterio.bracelet.model.home.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.adapter.RedBagBalanceAdapter
import com.velterio.bracelet.model.home.inner.RedBagBalanceContract
import com.velterio.bracelet.model.home.presenter.RedBagBalancePresenter
import com.velterio.libcommon.dialog.CommonAlertDialog
import com.velterio.libcommon.dialog.DialogClickListener
import com.velterio.libservice.bean.EmptyDataBean
import com.velterio.libservice.bean.RedBagBalanceBean
import com.velterio.libservice.uibase.base.BaseYuboActivity

class RedBagBalanceActivity() : BaseYuboActivity<RedBagBalancePresenter>(), RedBagBalanceContract.View,
    View.OnClickListener {

    var mColumLists = ArrayList<String>()
    var mRedBagBalanceLists = ArrayList<RedBagBalanceBean>()
    /**
     * Created once as a property, so initView and the success callback both work on the same
     * adapter instance.
     */
    val mRedBagBalanceAdapter = RedBagBalanceAdapter()
    override fun initPresenter(): RedBagBalancePresenter {
        return RedBagBalancePresenter()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvGetRedBag).setOnClickListener(this)
        // The base toolbar is turned off, so this layout's own title bar is pushed down by the
        // status-bar height to keep its contents below the status bar.
        findViewById<RelativeLayout>(R.id.rlTitlle).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mRedBagBalanceAdapter
        mRedBagBalanceAdapter.setOnItemClickListener { adapter, view, position ->
        }

    }

    override fun initData() {
        // Asks only for the first 20 rows from offset 0. Nothing in this class requests a later
        // page.
        presenter.getRedBagBalanceList(0, 20)
    }
    override fun getRedBagBalanceListSuccessed(data: List<RedBagBalanceBean>) {
        // Clearing before addAll makes each successful response replace the shown rows instead of
        // appending to them. The same list object is handed to setNewData every time.
        mRedBagBalanceLists.clear()
        mRedBagBalanceLists.addAll(data)
        mRedBagBalanceAdapter.setNewData(mRedBagBalanceLists)
    }

    /**
     * Only shows a toast. The balance list is not reloaded after a successful claim.
     */
    override fun addRedBagBalanceSuccessed(data: EmptyDataBean) {
        ToastUtils.showShort("领取成功")
    }

    companion object{
        fun startRedBagBalanceActivity(context: Context){
            context.startActivity(Intent(context,RedBagBalanceActivity::class.java))
        }
    }
    /**
     * Dispatches on view id. Only ivBack and tvGetRedBag are given this listener in initView.
     */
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
     * Builds a new Confirm-type dialog on every tap. It has an empty title, its text comes from a
     * string resource, and it has two buttons.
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

            }
        })
        readAndTagTipDialog.show()
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_redbag_detail
    }

    /**
     * Returning false hides the base toolbar, because the layout supplies its own title bar,
     * rlTitlle.
     */
    override fun enabledVisibleToolBar(): Boolean {
        return false
    }

}
