/*
 * Shows the signed-in user's profile (avatar, nickname with ID, height, weight, step target and
 * balance) together with the bracelet's connection and battery state, and routes taps to other
 * screens. initData registers for EventBus and asks the presenter for user info, which comes back
 * through updatePersonInfo. The band status is first set in initView from BandDataManager and is
 * then kept current by events 3 and 2. Events 11, 19 and 20 update the avatar, mark something as
 * sent, and reload the profile. yubeiTotal is the state shared between updatePersonInfo and the
 * wallet tap.
 */
package com.velterio.bracelet.model.home.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.tormeria.mylibrary.bean.Battery
import com.tormeria.mylibrary.command.CommandManager
import com.velterio.bracelet.R
import com.velterio.bracelet.daemon.DaemonActivity
import com.velterio.bracelet.model.bluetooth.ui.activity.BandSettingActivity
import com.velterio.bracelet.model.home.inner.TabMyContract
import com.velterio.bracelet.model.home.presenter.TabMyPresenter
import com.velterio.bracelet.model.home.utils.BandDataManager
import com.velterio.bracelet.model.my.ui.activity.PersonInfoActivity
import com.velterio.bracelet.model.my.ui.activity.QrCodeSend2Activity
import com.velterio.bracelet.model.my.ui.activity.SettinsActivity
import com.velterio.bracelet.model.my.ui.activity.WalletActivity
import com.velterio.bracelet.model.web.ui.CommonWebActivity
import com.velterio.libcommon.span.SpanStr
import com.velterio.libcommon.span.SpanStrUtil
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libcommon.widget.statuslayout.StatusLayoutType
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.bean.UserInfoBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.glide.GlideUtils
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.base.BaseYuboFragment
import kotlinx.android.synthetic.main.fragment_tab_my.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TabMyFragment : BaseYuboFragment<TabMyPresenter>(), TabMyContract.View,
    View.OnClickListener {
    override fun getLayoutResId(): Int = R.layout.fragment_tab_my
    /**
     * Holds the last balance as text for the wallet screen; it stays empty until the first
     * updatePersonInfo, so an early wallet tap passes an empty string.
     */
    private var yubeiTotal = ""

    /**
     * Not sticky: events posted before initData registers are missed, which is why initView reads
     * the connection state directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(eventMessage: EventMessage<Any>) {
        when {
            eventMessage.message == 3 -> {//电量信息
                // A null payload is skipped, but a payload of another type would fail the cast.
                // The reading is shown only while still connected, so a late reply cannot
                // overwrite the disconnected state; a battery value of 80 shows as "80%".
                val battery = eventMessage.t as Battery?
                if (battery != null && BandDataManager.getInstance().isConnected) {
                    tv_connect_status.text = "已连接"
                    tv_battery.text = battery.battery.toString() + "%"
                }
            }
            eventMessage.message == 2 -> {//断开连接
                tv_connect_status.text = "已断开"
                // Clears the stale percentage on disconnect.
                tv_battery.text = ""
            }
            eventMessage.message == 11 -> {
                // A null URL leaves the current avatar in place.
                val avatarUrl = eventMessage.t as String?
                if (avatarUrl != null) {
                    GlideUtils.load(activity, avatarUrl, civ_head, R.drawable.avatar_default)
                }
            }
            eventMessage.message == 19 -> {
                tvIsSend.text = "已发送到手环"
            }
            eventMessage.message == 20 -> {
                presenter.getUserInfo()
            }
            else -> {}
        }
    }

    override fun initPresenter(): TabMyPresenter = TabMyPresenter()

    /**
     * Only a load-error status retries; the overlay is hidden before the new request is made.
     */
    override fun statusLayoutRetry(view: View?, status: StatusLayoutType?) {
        if (status === StatusLayoutType.STATUS_LOAD_ERROR) {
            hideStatusLayout()
            presenter.getUserInfo()
        }
    }

    override fun updatePersonInfo(userInfo: UserInfoBean) {
        // A missing URL becomes an empty string, so the default avatar drawable is shown.
        var avatarUrl = userInfo.avatarUrl
        if (avatarUrl == null) {
            avatarUrl = ""
        }
        GlideUtils.load(activity, avatarUrl, civ_head, R.drawable.avatar_default)
        // A null or empty nickname is replaced with a placeholder that is written back into the
        // bean, which changes the caller's object.
        if (userInfo.nickName != null) {
            if (userInfo.nickName.isEmpty()) {
                userInfo.nickName = "未命名用户名"
            }
        } else {
            userInfo.nickName = "未命名用户名"
        }
        // The three coloured pieces join exactly to the full text; nickname "Amy" with shid 42
        // gives "Amy | ID42", with a grey separator.
        tv_username.text = SpanStrUtil.getSpannableString(activity,
            StringUtils.null2Length0(userInfo.nickName) + " | " + "ID" + userInfo.shid,
            SpanStr(StringUtils.null2Length0(userInfo.nickName), R.color.color_333333),
            SpanStr(" | ", R.color.color_999999),
            SpanStr("ID" + userInfo.shid, R.color.color_333333))
        // The number is drawn at 16sp and the unit at 12sp, so a height of 170 shows a large "170"
        // followed by a small "CM"; weight and target below follow the same pattern.
        tv_height.text = SpanStrUtil.getSpannableString(activity,
            userInfo.userHeight.toString() + "CM",
            SpanStr(userInfo.userHeight.toString(),
                SizeUtils.sp2px(16F),
                R.color.color_333333),
            SpanStr("CM", SizeUtils.sp2px(12F), R.color.color_333333))
        tv_weight.text = SpanStrUtil.getSpannableString(activity,
            userInfo.userWeight.toString() + "KG",
            SpanStr(userInfo.userWeight.toString(),
                SizeUtils.sp2px(16F),
                R.color.color_333333),
            SpanStr("KG", SizeUtils.sp2px(12F), R.color.color_333333))
        tv_target.text = SpanStrUtil.getSpannableString(activity,
            userInfo.targetStep.toString() + "步",
            SpanStr(userInfo.targetStep.toString(),
                SizeUtils.sp2px(16F),
                R.color.color_333333),
            SpanStr("步", SizeUtils.sp2px(12F), R.color.color_333333))
        // Saved separately so the wallet tap can pass the balance on without refetching it.
        yubeiTotal = userInfo.redBagBalance.toString()
        tvRedBagNum.text = userInfo.redBagBalance.toString() + "鱼贝"
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        frame_head.setOnClickListener(this)
        rl_band.setOnClickListener(this)
        ivSettings.setOnClickListener(this)
        rlHealthReport.setOnClickListener(this)
        rlQrCode.setOnClickListener(this)
        rlWallet.setOnClickListener(this)
        rlService.setOnClickListener(this)
        rlMusic.setOnClickListener(this)
        // When connected, a battery request is sent; the percentage appears only when an event
        // with code 3 carrying a Battery arrives.
        if (BandDataManager.getInstance().isConnected) {
            CommandManager.getInstance().getBatteryInfo()
            tv_connect_status.text = "已连接"
        } else {
            tv_connect_status.text = "已断开"
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initData() {
        super.initData()
        // Registration lives here, not in initView, and is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        presenter.getUserInfo()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onClick(v: View) {
        // Taps judged too quick by DoubleClickUtils are dropped before any navigation happens.
        if (DoubleClickUtils.getInstance().isInvalidClick) {
            return
        }
        when (v.id) {
            R.id.frame_head -> PersonInfoActivity.start(activity!!)
            R.id.ivSettings -> SettinsActivity.startSettinsActivity(activity!!)
            R.id.rl_band -> goBand()
            R.id.rlQrCode -> QrCodeSend2Activity.startQrCodeSend2Activity(activity!!)
            R.id.rlWallet -> WalletActivity.startWalletActivity(activity!!, yubeiTotal)
            R.id.rlHealthReport -> {
                // The health report needs a session saved in shared preferences; with a null
                // default, a missing or unreadable entry leads to the login toast.
                val sessionBean = CacheHelper.getInstance()
                    .paramsCacheManager
                    .getSPParam(
                        "session",
                        SessionBean::class.java,
                        null)
                if (sessionBean != null) {
                    // Opens a relative page path whose assign parameter is left empty.
                    CommonWebActivity.startHalf(activity!!,
                        "健康周报",
                        "/watch/week.html?assign=")
                } else {
                    ToastUtils.showShort("请您先登录")
                }
            }
            R.id.rlService -> {
                val intent = Intent(activity!!, DaemonActivity::class.java)
                activity!!.startActivity(intent)
            }
            else -> {}
        }
    }

    private fun goBand() {
        // Connected: refresh the battery reading and open band settings. Otherwise event 6 is
        // posted for other subscribers, since this fragment does not handle it.
        if (BandDataManager.getInstance().isConnected) {
            CommandManager.getInstance().getBatteryInfo()
            BandSettingActivity.start(activity!!)
        } else {
            EventBus.getDefault()
                .post(EventMessage<Any>(6))
        }
    }
}
