/*
 * Presenter for MainActivity that decides when to prompt the user about two notification
 * permissions and when to mark the message tab. The two check methods share one back-off scheme
 * kept in cached parameters: a refusal count and the time of the last prompt. Both values are
 * reset whenever the permission is found granted. Unread state comes first from the recent-contact
 * list and, only if no contact is unread, from a care list loaded through a separate
 * TabMessageModel.
 */
package com.velterio.bracelet.model.home.presenter

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import com.blankj.utilcode.util.CollectionUtils
import com.velterio.bracelet.model.home.inner.MainContract
import com.velterio.bracelet.model.home.model.MainModel
import com.velterio.bracelet.model.home.model.TabMessageModel
import com.velterio.bracelet.model.home.ui.activity.MainActivity
import com.velterio.bracelet.push.NotificationUtil
import com.velterio.im.bean.RecentContactBean
import com.velterio.libcommon.application.Core
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libcommon.util.DateUtil
import com.velterio.libservice.bean.FollowListBean
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter
import java.util.Calendar

class MainPresenter : BaseYuboPresenter<MainActivity, MainModel>(), MainContract.Presenter {
    /**
     * Kept apart from the MainModel returned by initModel and used only for the care list lookup.
     */
    private val messageModel = TabMessageModel()

    override fun initModel(): MainModel {
        return MainModel()
    }

    override fun checkNotification() {
        // Counts the system notification prompts already shown, and this count selects the waiting
        // period below.
        val refuseOpenSysNotifyNumb = CacheHelper.getInstance().paramsCacheManager.getSPParam("refuseOpenSysNotifyNumb", Int::class.javaPrimitiveType,0)
        val lastVisitSysNotifyDialogTime : String = CacheHelper.getInstance().paramsCacheManager.getSPParam("lastVisitSysNotifyDialogTime", String::class.java, "")
        val currenTime = DateUtil.getTimeString(Calendar.getInstance(), 11)
        val days = DateUtil.differDays(currenTime,lastVisitSysNotifyDialogTime)
        val context = getActivity()
        // Once notifications are on, both keys are cleared so that a later switch-off restarts the
        // schedule from count 0.
        if (NotificationUtil.isNotificationEnabled(context)) {
            CacheHelper.getInstance().paramsCacheManager.saveSPParam("refuseOpenSysNotifyNumb",0)
            CacheHelper.getInstance().paramsCacheManager.saveSPParam("lastVisitSysNotifyDialogTime","")
            return
        }
        // Back-off by count: 0 prompts at once, 1 waits 2 days, 2 waits 5, 3 waits 8, and above 3
        // never prompts again. For example, count 2 with days 4 returns here, while at days 5 the
        // prompt shows and the count becomes 3.
        if (refuseOpenSysNotifyNumb == 1 ){
            if (days < 2){
                return
            }
        }else if (refuseOpenSysNotifyNumb == 2){
            if (days < 5){
                return
            }
        }else if (refuseOpenSysNotifyNumb == 3){
            if (days < 8){
                return
            }
        }else if (refuseOpenSysNotifyNumb > 3){
            return
        }
        // The count rises and the time is stored before the popup, so every prompt shown counts
        // toward the back-off whatever the user chooses.
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("refuseOpenSysNotifyNumb",refuseOpenSysNotifyNumb + 1)
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("lastVisitSysNotifyDialogTime",currenTime)
        getView().showSettingNotifactionPop()

    }
    /**
     * Same schedule as checkNotification, kept under separate keys, but for notification listener
     * access as reported by isEnabled.
     */
    fun checkNotificationUsing() {
        val refuseOpenUseNotifyNumb = CacheHelper.getInstance().paramsCacheManager.getSPParam("refuseOpenUseNotifyNumb", Int::class.javaPrimitiveType,0)
        val lastVisitUseNotifyDialogTime : String = CacheHelper.getInstance().paramsCacheManager.getSPParam("lastVisitUseNotifyDialogTime", String::class.java, "")
        val currenTime = DateUtil.getTimeString(Calendar.getInstance(), 11)
        val days = DateUtil.differDays(currenTime,lastVisitUseNotifyDialogTime)
        if (isEnabled()) {
            CacheHelper.getInstance().paramsCacheManager.saveSPParam("refuseOpenUseNotifyNumb",0)
            CacheHelper.getInstance().paramsCacheManager.saveSPParam("lastVisitUseNotifyDialogTime","")
            return
        }
        if (refuseOpenUseNotifyNumb == 1 ){
            if (days < 2){
                return
            }
        }else if (refuseOpenUseNotifyNumb == 2){
            if (days < 5){
                return
            }
        }else if (refuseOpenUseNotifyNumb == 3){
            if (days < 8){
                return
            }
        }else if (refuseOpenUseNotifyNumb > 3){
            return
        }
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("refuseOpenUseNotifyNumb",refuseOpenUseNotifyNumb + 1)
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("lastVisitUseNotifyDialogTime",currenTime)
        getView().showSettingNotifactionUsinPop()
    }
    /**
     * Reads the colon-separated list of enabled notification listener components from secure
     * settings and returns true if any entry belongs to this app's package. Malformed entries are
     * dropped by mapNotNull. Any exception, such as a null context failing the !! check, is
     * printed and gives false.
     */
    fun isEnabled(): Boolean {
        try {
            val context =  Core.context
            val pkgName = context!!.packageName
            val flat = Settings.Secure.getString(
                context!!.contentResolver,
                "enabled_notification_listeners"
            )
            if (!TextUtils.isEmpty(flat)) {
                val names = flat.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (names
                        .mapNotNull { ComponentName.unflattenFromString(it) }
                        .any { TextUtils.equals(pkgName, it.packageName) }) {
                    return true
                }
            }

        }catch (e:Exception){
            e.printStackTrace()
        }
        return false
    }
    /**
     * 打开设置界面
     */
    fun openSetting() {
        val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (view !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        view.startActivity(intent)
    }

    /**
     * One unread recent contact is enough to call updateRedMsg(3, -1) and stop, which skips the
     * network load. Otherwise the care list is fetched and only its first entry's status is
     * checked. Nothing here clears the mark, and a failed load is ignored.
     */
    override fun updateMessageUnreadCount(list: List<RecentContactBean>?) {
        if (!CollectionUtils.isEmpty(list)) {
            for (item in list!!) {
                if (item.unreadCount > 0) {
                    getView().updateRedMsg(3, -1)
                    return
                }
            }
        }
        messageModel.loadCareList(object : DataCallBack<List<FollowListBean>> {
            override fun onSuccess(careList: List<FollowListBean>?) {
                if (isViewDestroyed()) return

                if (!CollectionUtils.isEmpty(careList)) {
                    if (careList!![0].status == 1) {
                        getView().updateRedMsg(3, -1)
                    }
                }
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return
            }
        })
    }

}
