/*
 * Contract for the main tab host. The Presenter checks notification permission and takes the
 * recent contacts for unread counts, and the View can show a settings popup, switch tabs or set a
 * tab's badge. The Model declares nothing.
 */
package com.velterio.bracelet.model.home.inner

import com.velterio.im.bean.RecentContactBean
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface MainContract {
    interface View : IBaseYuboView {

        fun landTabIndex(@MainInner.TabIndex tab: Int)
        fun showSettingNotifactionPop()//显示设置通知栏popupwindow
        /**
         * number is the badge count for tabIndex, and lint restricts tabIndex to a
         * MainInner.TabIndex constant.
         */
        fun updateRedMsg(@MainInner.TabIndex tabIndex: Int, number: Int)
    }

    interface Presenter : IBaseYuboPresenter {
        fun checkNotification()//检查通知栏权限
        fun updateMessageUnreadCount(list: List<RecentContactBean>?)
    }

    interface Model : IBaseYuboModel {

    }
}
