/*
 * Lists care friends, paged through NetManager.getFollowDailyList, under a toolbar whose right
 * image opens friend search. Tapping a row opens that friend's health report. The edit child opens
 * remark editing, and the chat child first fetches the friend's accid and then opens ChatActivity.
 * EventBus registration spans initView to onDestroy, and messages 18 and 26 both trigger a
 * refresh. Async callbacks check isViewDestroyed before touching the UI.
 */
package com.velterio.bracelet.model.home.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.velterio.bracelet.R
import com.velterio.bracelet.model.care.activity.FriendsSearchActivity
import com.velterio.bracelet.model.care.activity.HealthReportActivity
import com.velterio.bracelet.model.care.activity.RemarkNameActivity
import com.velterio.bracelet.model.care.adapter.CareFriendsHealthAdapter
import com.velterio.im.NimCacheManager
import com.velterio.im.chat.ui.activity.ChatActivity
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.bean.AccidBean
import com.velterio.libservice.bean.CareFriendsBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.CommonResponse
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.base.SimpleListFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TabCareFragment : SimpleListFragment<CareFriendsBean,CareFriendsHealthAdapter>() {

    @Subscribe(threadMode = ThreadMode.MAIN)//运行在主线程
    fun eventMessage(eventMessage: EventMessage<Any?>) {
        val message = eventMessage.message
        // Messages 18 and 26 both just call autoRefresh. Unlike the clock lists, this fragment
        // leaves the status layout as it is.
        if (message == 18) {
           autoRefresh()
        } else if(message == 26) {
            autoRefresh()
        }
    }

    override fun initAdapter(): CareFriendsHealthAdapter {
        return  CareFriendsHealthAdapter()
    }

    override fun requestData(offset: Int, length: Int, callBack: BaseUIHttpTaskListener<List<CareFriendsBean>>) {
        // The third argument is always an empty string, so pages differ only by offset and length.
        NetManager.getFollowDailyList(offset, length,"", callBack)
    }


    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // The base setup runs first. The title, right image and listeners below are applied after
        // it.
        super.initView(rootView, savedInstanceState)
        setToolBarTitle(R.string.title_index_care)
        //标题右边图标
        setToolBarRightImage(R.drawable.icon_add)

        EventBus.getDefault().register(this)
        adapter.setOnItemClickListener { adapter, _, pos ->

            if(activity != null){
                // The row's id and shid are passed as strings, in that order. If the fragment has
                // no activity, the tap is ignored.
                HealthReportActivity.startHealthReportActivity(activity!!,(adapter.data[pos] as CareFriendsBean).id.toString(),(adapter.data[pos] as CareFriendsBean).shid.toString())
            }
        }

        // Child clicks are matched by view id. Any child id other than ivEdit or rlChat does
        // nothing.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as CareFriendsBean?
            if(item != null){
                when (view.id) {
                    R.id.ivEdit -> {
                        //编辑备注
                        RemarkNameActivity.startRemarkNameActivity(activity!!,StringUtils.null2Length0(item.nameRemarks),item.shid.toString(),item.id.toString())
                        // The soft keyboard is hidden from the tapped view after the remark screen
                        // is started.
                        KeyboardUtils.hideSoftInput(view)
                    }
                    R.id.rlChat -> {
                        // 发起聊天
                        val receiverName = if(!TextUtils.isEmpty(item.nameRemarks)) item.nameRemarks else item.nickName
                        // The chat title uses the remark name and falls back to the nickname when
                        // the remark is null or empty. shid is the user whose accid is looked up.
                        startChat(item.shid,receiverName)
                    }
                }
            }
        }

    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }


    private fun startChat(receiveUserid: Int,name:String) {
        NetManager.getAccid(
            receiveUserid,
            object : BaseUIHttpTaskListener<CommonResponse<AccidBean>>() {
                override fun onSuccess(accidBean: CommonResponse<AccidBean>?) {
                    // If the view was destroyed while the request was running, the callback stops
                    // here and no screen is opened.
                    if (isViewDestroyed) return

                    // Chat opens only when the status is 1 and the data is present. Any other
                    // success response is dropped with no message to the user.
                    if (accidBean != null && accidBean.status == 1) {
                        val accidInfoBean = accidBean.data
                        if (accidInfoBean != null) {
                            // The avatar is looked up in the IM cache by accid, and an empty
                            // string is used when none is found. The last argument, 1, is passed
                            // as it is.
                            ChatActivity.start(
                                context!!,
                               name,
                                NimCacheManager.getInstance().userInfoProvider!!.getUserIcon(accidInfoBean.accid.toString()) ?: "",
                                accidInfoBean.accid.toString(),
                                1
                            )
                        }
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    if (isViewDestroyed) return
                    // Request errors are shown as a toast with the returned message, but only
                    // while the view still exists.
                    showToast(msg)
                }
            })
    }

    override fun onClickToolBarView(view: View, event: ToolBarView.ViewType) {
        when (event) {
            ToolBarView.ViewType.RIGHT_IMAGE -> {
                // Only the right image reacts. Every other toolbar view type falls into the empty
                // else branch.
                if(activity != null){
                    FriendsSearchActivity.startFriendsSearchActivity(activity!!)
                }
            }
            else -> {}
        }
    }

    override fun onDestroy() {
         // Unregistering here matches the registration in initView and stops events 18 and 26 from
         // reaching a destroyed fragment.
         EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
