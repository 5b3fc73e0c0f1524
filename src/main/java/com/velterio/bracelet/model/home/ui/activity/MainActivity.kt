/*
 * Hosts five tab fragments that a tab layout switches between, and routes notification intents
 * into chat or push handling. initView builds the fragments, selects tab 0 and registers for
 * EventBus events. initLazyData then sets up storage and the IM cache, parses the launching intent
 * and asks the presenter to check notification permissions. onNewIntent parses later intents the
 * same way. changeFragment hides the current fragment and adds or shows the chosen one, and
 * EventBus messages and the presenter update the unread badges on the tabs.
 */
package com.velterio.bracelet.model.home.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.xdandroid.hellodaemon.IntentWrapper
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.inner.MainContract
import com.velterio.bracelet.model.home.inner.MainInner
import com.velterio.bracelet.model.home.presenter.MainPresenter
import com.velterio.bracelet.model.home.ui.fragment.TabCareFragment
import com.velterio.bracelet.model.home.ui.fragment.TabClockFragment
import com.velterio.bracelet.model.home.ui.fragment.TabHomeFragment
import com.velterio.bracelet.model.home.ui.fragment.TabMessageFragment
import com.velterio.bracelet.model.home.ui.fragment.TabMyFragment
import com.velterio.bracelet.push.NotificationUtil
import com.velterio.bracelet.push.PushTransferHelper
import com.velterio.bracelet.service.ComeMessage
import com.velterio.bracelet.utils.AliOssHelper
import com.velterio.im.NimCacheManager
import com.velterio.im.bean.NimOptions
import com.velterio.im.cache.NimRecentContactsCache
import com.velterio.im.chat.ui.activity.ChatActivity
import com.velterio.im.inner.SimpleCallback
import com.velterio.libcommon.application.Core
import com.velterio.libcommon.dialog.CommonAlertDialog
import com.velterio.libcommon.dialog.DialogClickListener
import com.velterio.libcommon.uibase.base.BaseFragment
import com.velterio.libservice.bean.AccidBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.push.YuboPushHelper

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseYuboActivity<MainPresenter>(), MainContract.View {

    private lateinit var tabHomeFragment: TabHomeFragment
    private lateinit var tabClockFragment: TabClockFragment
    private lateinit var tabCareFragment: TabCareFragment
    private lateinit var tabMessageFragment: TabMessageFragment
    private lateinit var tabMyFragment: TabMyFragment
    /**
     * Fragment now on screen; null until the first tab is selected, and checked in changeFragment
     * so reselecting the same tab does nothing.
     */
    private var curFragment: BaseFragment<*>? = null

    override fun initPresenter(): MainPresenter = MainPresenter()

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        // Tab fragments exist only after this call, so getFragment and changeFragment must not run
        // before initView.
        initTablayout()
        //注册EventBus
        EventBus.getDefault().register(this)
    }


    override fun initLazyData() {
        AliOssHelper.getInstance().initAliOss()
        // The IM cache must be set up before parsePushIntent, because getUserinfoByAccid reads its
        // recent-contacts and user-info providers.
        NimCacheManager.getInstance().init(NimOptions(false, false))
        parsePushIntent()
        presenter.checkNotification()
        presenter.checkNotificationUsing()
        // Runs the whitelist prompt once: the flag is saved as true right after, so later launches
        // skip it; the default false makes the first launch enter.
        if (!CacheHelper.getInstance().paramsCacheManager.getSPParam("app_auto_start", Boolean::class.java, false)!!) {//APP自启动
            LogUtils.e("设备厂商==" + DeviceUtils.getManufacturer())
            IntentWrapper.whiteListMatters(this@MainActivity, "消息接收服务的持续运行")
            CacheHelper.getInstance().paramsCacheManager.saveSPParam("app_auto_start", true)
        }
    }


    private fun initTablayout() {
        tabHomeFragment = TabHomeFragment()
        tabClockFragment = TabClockFragment()
        tabCareFragment = TabCareFragment()
        tabMessageFragment = TabMessageFragment()
        tabMyFragment = TabMyFragment()
        tablayout.changeTabCallback { changeFragment(it) }
        tablayout.tabSelected(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Replaces the support library's saved fragment state with null before super.onCreate, so
        // old tab fragments are not restored alongside the fresh ones initTablayout creates.
        savedInstanceState?.putParcelable("android:support:fragments", null)
        super.onCreate(savedInstanceState)
        // The push helper receives each lifecycle callback below, after the matching super call.
        YuboPushHelper.getInstance().onCreate(this)
    }

    override fun onStart() {
        super.onStart()
        YuboPushHelper.getInstance().onStart(this)
    }

    override fun onStop() {
        super.onStop()
        YuboPushHelper.getInstance().onStop(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        YuboPushHelper.getInstance().onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // parsePushIntent reads the activity's intent, so it must be replaced first or the old
        // launching intent would be parsed again.
        setIntent(intent)
        parsePushIntent()
    }

    private fun parsePushIntent() {
        val intent = intent
        if (intent != null) {
            // An IM notification carries a serialized IMMessage under this key; otherwise the
            // intent is checked for plain push strings.
            if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                val message = getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") as IMMessage
                // The extra is removed once read, so the same notification is not handled twice
                // when the intent is parsed again.
                getIntent().removeExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")
                val type = message.sessionType
                if (type != null) {
                    // Only one-to-one sessions open a chat; other session types are ignored.
                    when (type) {
                        SessionTypeEnum.P2P -> // 单聊
                            getUserinfoByAccid(message.sessionId)
                    }
                }
            } else {
                val title = intent.getStringExtra("push_title")
                val content = intent.getStringExtra("push_content")
                val extras = intent.getStringExtra("push_extras")
                // Push data is forwarded only when extras is non-empty; title and content may
                // still be null.
                if (!TextUtils.isEmpty(extras)) {
                    PushTransferHelper.start(this@MainActivity, title, content, extras!!)
                }

            }

        }
    }


    /**
     * Loads the contact asynchronously; the chat opens only on success with a non-null result, and
     * a missing icon becomes an empty string.
     */
    private fun getUserinfoByAccid(accid: String) {
        NimCacheManager.getInstance().recentContactsProvider!!.getRecentContactInfoAsync(
                accid,
                object : SimpleCallback<AccidBean>() {
                    override fun onResult(success: Boolean, result: AccidBean?, code: Int) {
                        if (success && result != null) {
                            ChatActivity.start(this@MainActivity, result.name, NimCacheManager.getInstance().userInfoProvider!!.getUserIcon(accid) ?: "", accid, 1)
                        }
                    }

                }
        )
    }

    /**
     * Selecting a tab fires the callback set in initTablayout, which calls changeFragment.
     */
    override fun landTabIndex(@MainInner.TabIndex tab: Int) {
        tablayout.tabSelected(tab)
    }

    /**
     * The right button opens the system notification settings; the left button only closes the
     * dialog.
     */
    override fun showSettingNotifactionPop() {
        var dialog = CommonAlertDialog(this)
        dialog.setType(CommonAlertDialog.DialogType.Confirm)
        dialog.setTitleResId(com.velterio.bracelet.R.string.notification_permission_title)
        dialog.setContentResId(com.velterio.bracelet.R.string.notification_permission_content)
        dialog.setLeftBtnText("取消")
        dialog.setRightBtnText("去打开")
        dialog.setListener(object : DialogClickListener.DefaultLisener() {
            override fun onRightBtnClick(view: View) {
                NotificationUtil.startNotifySetting(Core.getContext())
            }
        })
        dialog.show()
    }

    override fun updateRedMsg(tabIndex: Int, number: Int) {
        tablayout.updateRedMsg(tabIndex, number)
    }

    /**
     * Fragments are found by their class name as tag. Going from tab 0 to 3 hides the home
     * fragment; no fragment has the message tag yet, so it is added to container_main. Going back
     * to 0 finds the home fragment by its tag and shows it. Each page-show callback runs before
     * the commit.
     */
    private fun changeFragment(tabIndex: Int) {
        val fragment = getFragment(tabIndex)
        if (fragment != null) {
            if (curFragment == fragment) return
            val tag = fragment.javaClass.simpleName
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            // A fragment that is already hidden is not hidden again, and its page-hide callback
            // does not fire.
            if (curFragment != null && !curFragment!!.isHidden) {
                fragmentTransaction.hide(curFragment!!)
                curFragment!!.onFragmentPageHide()
            }
            // If a fragment with this tag exists, that instance is shown, even though curFragment
            // is set to the instance from getFragment.
            val localFragment = fragmentManager.findFragmentByTag(tag) as BaseFragment<*>?
            if (localFragment == null) {
                if (!fragment.isAdded) {
                    fragmentTransaction.add(R.id.container_main, fragment, tag)
                    fragment.onFragmentPageShow()
                }
            } else {
                localFragment.onFragmentPageShow()
                fragmentTransaction.show(localFragment)
            }
            // Allows the switch even after state has been saved, at the cost of losing it if the
            // activity is recreated.
            fragmentTransaction.commitAllowingStateLoss()
            curFragment = fragment
        }
    }

    /**
     * Indices 0 to 4 map to the five tabs; any other value gives null, and changeFragment then
     * does nothing.
     */
    private fun getFragment(@MainInner.TabIndex tabIndex: Int): BaseFragment<*>? {
        when (tabIndex) {
            0 -> return tabHomeFragment
            1 -> return tabClockFragment
            2 -> return tabCareFragment
            3 -> return tabMessageFragment
            4 -> return tabMyFragment
        }
        return null
    }

    override fun getLayoutResId(): Int = R.layout.activity_main

    override fun enabledVisibleToolBar(): Boolean = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(eventMessage: EventMessage<Any>) {
        // Code 15 makes the presenter recount unread messages from the recent-contacts cache; code
        // 17 carries an Int count that becomes the badge on tab 3, the message tab.
        when (eventMessage.message) {
            15 -> presenter.updateMessageUnreadCount(NimRecentContactsCache.getInstance().getUserInfos())
            17 -> {
                val authCount = eventMessage.t as Int
                updateRedMsg(3, authCount)
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private var comeMessage: ComeMessage? = null
    /**
     * Unlike showSettingNotifactionPop, the right button here goes through presenter.openSetting.
     */
    fun showSettingNotifactionUsinPop() {
        var dialog = CommonAlertDialog(this)
        dialog.setType(CommonAlertDialog.DialogType.Confirm)
        dialog.setTitleResId(com.velterio.bracelet.R.string.notification_permission_using_title)
        dialog.setContentResId(com.velterio.bracelet.R.string.notification_permission_using_content)
        dialog.setLeftBtnText("取消")
        dialog.setRightBtnText("去打开")
        dialog.setListener(object : DialogClickListener.DefaultLisener() {
            override fun onRightBtnClick(view: View) {
                presenter.openSetting()
            }
        })
        dialog.show()
    }

    override fun onBackPressed() {
        // super is not called, so back press does only what IntentWrapper does.
        IntentWrapper.onBackPressed(this);
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

}
