/*
 * Builds the message tab's list by merging one care-request entry with the recent chat contacts,
 * then posts an unread-state event on EventBus. getCareList loads the follow list from the model.
 * On success or failure it passes that list, with the recent contacts, to rebulidMsgData, and the
 * result goes to the fragment through pushData. On failure the care part is treated as empty. The
 * care entry always comes first, followed by one MessageBean per recent contact in the given
 * order.
 */
package com.velterio.bracelet.model.home.presenter

import com.blankj.utilcode.util.CollectionUtils
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.inner.TabMessageContract
import com.velterio.bracelet.model.home.model.TabMessageModel
import com.velterio.bracelet.model.home.ui.fragment.TabMessageFragment
import com.velterio.bracelet.model.message.bean.MessageBean
import com.velterio.im.bean.RecentContactBean
import com.velterio.im.util.TimeUtil
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libcommon.util.DateUtil
import com.velterio.libservice.bean.FollowListBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter
import org.greenrobot.eventbus.EventBus

class TabMessagePresenter : BaseYuboPresenter<TabMessageFragment, TabMessageModel>(), TabMessageContract.Presenter {
    override fun initModel(): TabMessageModel {
        return TabMessageModel()
    }

    override fun getCareList(recentList: List<RecentContactBean>?) {
        model.loadCareList(object : DataCallBack<List<FollowListBean>> {
            override fun onSuccess(careList: List<FollowListBean>?) {
                if (isViewDestroyed()) return
                view.refreshComplete()
                view.pushData(rebulidMsgData(recentList, careList))
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return
                view.refreshComplete()
                view.showToast(errorMessage)
                view.pushData(rebulidMsgData(recentList, null))
            }
        })
    }

    /**
     * The flag becomes true when the care entry has a pending item or any contact has unread
     * messages, and it picks which EventMessage gets posted.
     */
    private fun rebulidMsgData(recentList: List<RecentContactBean>?, careList: List<FollowListBean>?): MutableList<MessageBean> {
        val list: MutableList<MessageBean> = ArrayList()
        var msgTipShow = false//消息提示
        if (CollectionUtils.isEmpty(careList)) {
            val itemBean = itemCare("", 0, view.getString(R.string.im_care_empty))
            list.add(itemBean)
        } else {
            // Only the first element of careList is examined. Status 1 gives a dated entry with
            // unread count 1 naming that user. Any other status falls back to the empty
            // placeholder entry.
            val bean = careList!![0]
            if (bean.status == 1) {
                // An empty nick name is replaced with a fixed placeholder on the bean itself
                // before formatting.
                if (bean.nickName.isEmpty()) bean.nickName = "未命名用户"
                val s = DateUtil.getTimeString(bean.createTime.toLong(), DateUtil.YMD_DOT)
                list.add(itemCare(s, 1, String.format(view.getString(R.string.im_care_content), bean.nickName)))
                msgTipShow =true
            }else{
               val  itemBean = itemCare("", 0, view.getString(R.string.im_care_empty))
                list.add(itemBean)
            }
        }
        if (!CollectionUtils.isEmpty(recentList)) {
            for (recentBean: RecentContactBean in recentList!!) {
                if (recentBean.unreadCount > 0) {
                    msgTipShow = true
                }
                // Null name, icon, content or contactId become empty strings, so MessageBean never
                // gets null for those fields.
                list.add(MessageBean(1, recentBean.msgType, (recentBean.name ?: ""), (recentBean.icon?:""),
                    TimeUtil.getTimeShowString(recentBean.time, true),
                    recentBean.unreadCount,
                    recentBean.content ?: "",
                    recentBean.contactId ?: ""))
            }
        }
        if (msgTipShow) {
            EventBus.getDefault().post(EventMessage(17, -1))
        } else {
            EventBus.getDefault().post(EventMessage(17, 0))
        }
        return list
    }

    /**
     * Care entries use type -1, leave the icon and the last field empty, and always take the
     * care-apply title from resources.
     */
    private fun itemCare(date: String, unreadCount: Int, content: String): MessageBean {
        return MessageBean(-1, 1, activity.getString(R.string.im_care_apply), "", date, unreadCount,
            content, "")
    }
}
