/*
 * Drives a band settings screen: it checks the connection flag in BandDataManager, asks
 * CommandManager for battery data, and shows the percentage when either a presenter callback or
 * EventBus message 3 arrives. Four ToggleButtons start from cached booleans. While a band is
 * connected, each slide writes its cache key and then sends the matching presenter command. Reset
 * and unbind both go through a confirm dialog. Unbind needs a cached session and device record,
 * sends a reset, calls the network unbind, then posts two EventBus messages and clears the cached
 * binding.
 */
package com.velterio.bracelet.model.bluetooth.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ToastUtils
import com.tormeria.mylibrary.bean.BandInfo
import com.tormeria.mylibrary.bean.Battery
import com.tormeria.mylibrary.command.CommandManager
import com.velterio.bracelet.R
import com.velterio.bracelet.model.bluetooth.inner.BandSettingContract
import com.velterio.bracelet.model.bluetooth.presenter.BandSettingPresenter
import com.velterio.bracelet.model.home.utils.BandDataManager
import com.velterio.libcommon.dialog.CommonAlertDialog
import com.velterio.libcommon.dialog.DialogClickListener
import com.velterio.libcommon.uibase.base.BaseActivity
import com.velterio.libcommon.uibase.widget.ToggleButton
import com.velterio.libservice.bean.DeviceInfoBean
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.base.BaseYuboFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 手环设置fragment
 */
class BandSettingFragment : BaseYuboFragment<BandSettingPresenter>(), BandSettingContract.View, View.OnClickListener {

    /**
     * These start true and are replaced from the cache only when a band is connected in initView,
     * so a fresh instance with no connection shows every toggle as on.
     */
    private var isTwlp = true
    private var isZdcL = true
    private var isJztx = true
    private var isLdtx = true

    /**
     * Stores the band record under the "bandInfo" key, which is the same key that unConnectBand
     * removes when unbinding.
     */
    override fun updateBandInfo(battery: BandInfo) {
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("bandInfo", battery)
    }

    /**
     * This uses requireView, which throws IllegalStateException if the callback arrives when no
     * view exists. The EventBus path below uses view?. and skips the update instead.
     */
    override fun updateBattery(battery: Int) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_battery).text = "$battery%"
    }

    /**
     * Delivered on the main thread from the register in initData until the unregister in
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(eventMessage: EventMessage<Any>) {
        // 3: battery info message
        if (eventMessage.message == 3) {
            // A null payload is ignored. Any other payload type sent under code 3 throws
            // ClassCastException at the cast.
            eventMessage.t?.let {
                it as Battery
                view?.findViewById<AppCompatTextView>(R.id.tv_battery)?.text = "${it.battery}%"
            }
        }
    }

    override fun initPresenter(): BandSettingPresenter {
        return BandSettingPresenter()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        setToolBarTitle(R.string.title_band_setting)
        // All rows and the four toggles route their clicks to onClick. The toggles match no branch
        // there, so their changes are handled only by the slide listeners set below.
        requireView().findViewById<ConstraintLayout>(R.id.cl_message).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tv_logout_band).setOnClickListener(this)

        requireView().findViewById<ToggleButton>(R.id.tbTwlp).setOnClickListener(this)
        requireView().findViewById<ToggleButton>(R.id.tbZdcl).setOnClickListener(this)
        requireView().findViewById<ToggleButton>(R.id.tbJztx).setOnClickListener(this)
        requireView().findViewById<ToggleButton>(R.id.tbLdtx).setOnClickListener(this)

        requireView().findViewById<ConstraintLayout>(R.id.clReset).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clUpdate).setOnClickListener(this)

        // Each getSPParam call defaults to true, so a key that was never saved reads as on.
        // getBatteryInfo returns nothing here; the label is set only by updateBattery or
        // eventMessage.
        if (BandDataManager.getInstance().isConnected) {
            CommandManager.getInstance().getBatteryInfo()
            isTwlp = CacheHelper.getInstance().paramsCacheManager.getSPParam("bracelet_news_twlp", Boolean::class.java, true)
                    as Boolean
            isZdcL = CacheHelper.getInstance().paramsCacheManager.getSPParam("bracelet_news_zdcl", Boolean::class.java, true)
                    as Boolean
            isJztx = CacheHelper.getInstance().paramsCacheManager.getSPParam("bracelet_news_jztx", Boolean::class.java, true)
                    as Boolean
            isLdtx = CacheHelper.getInstance().paramsCacheManager.getSPParam("bracelet_news_ldtx", Boolean::class.java, true)
                    as Boolean
        }
        requireView().findViewById<ToggleButton>(R.id.tbTwlp).setState(isTwlp)
        requireView().findViewById<ToggleButton>(R.id.tbZdcl).setState(isZdcL)
        requireView().findViewById<ToggleButton>(R.id.tbJztx).setState(isJztx)
        requireView().findViewById<ToggleButton>(R.id.tbLdtx).setState(isLdtx)

        // Each listener below follows one pattern. When connected, it saves the new state under
        // its cache key and then sends the presenter command with 1 for open and 0 for close. When
        // not connected, the listener does nothing, so neither the cache nor the band changes.
        requireView().findViewById<ToggleButton>(R.id.tbTwlp).setSlideListener(
                object : ToggleButton.SlideListener {
                    override fun open() {
                        if (BandDataManager.getInstance().isConnected) {
                            CacheHelper.getInstance().paramsCacheManager.saveSPParam("bracelet_news_twlp", true)
                            presenter.upHandLightScreen(1)
                        }
                    }

                    override fun close() {
                        if (BandDataManager.getInstance().isConnected) {
                            CacheHelper.getInstance().paramsCacheManager.saveSPParam("bracelet_news_twlp", false)
                            presenter.upHandLightScreen(0)
                        }

                    }
                }
        )

        requireView().findViewById<ToggleButton>(R.id.tbZdcl).setSlideListener(
                object : ToggleButton.SlideListener {
                    override fun open() {
                        if (BandDataManager.getInstance().isConnected) {
                            CacheHelper.getInstance().paramsCacheManager.saveSPParam("bracelet_news_zdcl", true)
                            presenter.openHourlyMeasure(1)
                        }
                    }

                    override fun close() {
                        if (BandDataManager.getInstance().isConnected) {
                            CacheHelper.getInstance().paramsCacheManager.saveSPParam("bracelet_news_zdcl", false)
                            presenter.openHourlyMeasure(0)
                        }

                    }
                }
        )

        requireView().findViewById<ToggleButton>(R.id.tbJztx).setSlideListener(
                object : ToggleButton.SlideListener {
                    override fun open() {
                        if (BandDataManager.getInstance().isConnected) {
                            CacheHelper.getInstance().paramsCacheManager.saveSPParam("bracelet_news_jztx", true)
                            // Only the first argument switches between 1 and 0; the other five are
                            // the same in open and close.
                            presenter.sedentary(1, 9, 0, 18, 0, 30)
                        }
                    }

                    override fun close() {
                        if (BandDataManager.getInstance().isConnected) {
                            CacheHelper.getInstance().paramsCacheManager.saveSPParam("bracelet_news_jztx", false)
                            presenter.sedentary(0, 9, 0, 18, 0, 30)
                        }
                    }
                }
        )

        requireView().findViewById<ToggleButton>(R.id.tbLdtx).setSlideListener(
                object : ToggleButton.SlideListener {
                    override fun open() {
                        if (BandDataManager.getInstance().isConnected) {
                            CacheHelper.getInstance().paramsCacheManager.saveSPParam("bracelet_news_ldtx", true)
                            // Here the second argument carries the on/off value, and the first
                            // argument stays 1 in both branches.
                            presenter.sendMessage(1,1,null)
                        }
                    }

                    override fun close() {
                        if (BandDataManager.getInstance().isConnected) {
                            CacheHelper.getInstance().paramsCacheManager.saveSPParam("bracelet_news_ldtx", false)
                            presenter.sendMessage(1,0,null)
                        }
                    }
                }
        )

    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so returning to this screen from a pushed fragment asks the
        // presenter for the version again.
        presenter.getVersion()
    }

    override fun initData() {
        super.initData()
        // Registration here is paired with unregister in onDestroy; the view is created again
        // when the screen comes back from the message settings, so register only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (BandDataManager.getInstance().isConnected) {
            CommandManager.getInstance().getBatteryInfo()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_band_setting
    }

    /**
     * clUpdate only shows a toast. cl_message casts the host to BaseActivity, which throws
     * ClassCastException under any other activity type.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.clReset -> showResetNotifactionPop()
            R.id.clUpdate -> {
                ToastUtils.showShort("功能正在开发中")
            }
            R.id.tv_logout_band -> {
                showCancelNotifactionPop()
            }

            R.id.cl_message -> (activity as BaseActivity<*>).pushFragmentToBackStack(BandMsgTipFragment::class.java, null)
            else -> {
            }
        }
    }

    fun showResetNotifactionPop() {
        // activity!! throws if the fragment is detached when this is called. The band reset is
        // sent only from the right button.
        val context: Context = activity!!
        val dialog = CommonAlertDialog(context)
        dialog.setType(CommonAlertDialog.DialogType.Confirm)
        dialog.title = ""
        dialog.setContentResId(R.string.notification_reset_bracelet)
        dialog.leftBtnText = "取消"
        dialog.rightBtnText = "确定"
        dialog.setListener(object : DialogClickListener.DefaultLisener() {
            override fun onRightBtnClick(v: View) {
                presenter.setResetBand()
            }
        })
        dialog.show()
    }

    fun showCancelNotifactionPop() {
        val context: Context = activity!!
        val dialog = CommonAlertDialog(context)
        dialog.setType(CommonAlertDialog.DialogType.Confirm)
        dialog.title = ""
        dialog.setContentResId(R.string.notification_cancel_bracelet)
        dialog.leftBtnText = "取消"
        dialog.rightBtnText = "确定"
        dialog.setListener(object : DialogClickListener.DefaultLisener() {
            override fun onRightBtnClick(v: View) {
                // sessionBean serves only as a login check. With no cached session, the toast is
                // shown and return leaves onRightBtnClick, because run is inline, so unbinding
                // never starts.
                val sessionBean: SessionBean = CacheHelper.getInstance().paramsCacheManager.getSPParam("session", SessionBean::class.java, null)
                        ?: //用户没有登录
                        run {
                            showToast("请您先登录,再进行解除绑定操作")
                            return
                        }
                inItUnBindBraceletMac()
            }
        })
        dialog.show()
    }

    private fun inItUnBindBraceletMac() {
        // Without a cached device record, the method returns before the progress dialog, so
        // nothing is sent and no feedback is shown.
        val bindBean: DeviceInfoBean = CacheHelper.getInstance().paramsCacheManager.getSPParam(
                "deviceInfo", DeviceInfoBean::class.java, null) ?:
        return
        showProgressDialog()
        // The reset command is sent before the network call and regardless of its outcome, so a
        // failed unbind still leaves the band reset.
        presenter.setResetBand()
        NetManager.unBindBraceletMac(object : BaseUIHttpTaskListener<Any>() {
            override fun onSuccess(data: Any?) {
                // Messages 22 and then 2 are posted, and the local binding is cleared, before the
                // destroyed check. Subscribers and the cache are therefore updated even when this
                // view is gone.
                EventBus.getDefault().post(EventMessage<Any>(22))
                //进行广播发送
                EventBus.getDefault().post(EventMessage<Any>(2))
                //取消绑定的时候断开当前连接
                unConnectBand()
                // With a destroyed view, the method returns before both hideProgressDialog and
                // finish.
                if (isViewDestroyed) {
                    return
                }
                hideProgressDialog()
                activity!!.finish()
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                // Unlike onSuccess, this hides the progress dialog before the destroyed check, so
                // only the toast is skipped.
                hideProgressDialog()
                if (isViewDestroyed) {
                    return
                }
                ToastUtils.showShort(errorMsg)
            }
        })
    }

    private fun unConnectBand() {
        // Clears the local binding state: the connection flag and the device and band records. The
        // bind flag is saved as false rather than removed.
        BandDataManager.getInstance().isConnected = false
        CacheHelper.getInstance().paramsCacheManager.removeSPParam("deviceInfo")
        CacheHelper.getInstance().paramsCacheManager.removeSPParam("bandInfo")
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("IsBraceletBind", false)
    }

    override fun onDestroy() {
        // Unregistering happens on fragment destruction, not view destruction, so eventMessage can
        // still arrive while no view exists; its view?. covers that case.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun enabledDefaultBack(): Boolean {
        return true
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }
}
