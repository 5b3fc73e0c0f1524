/*
 * Keeps an in-memory map from contact id to a RecentContactBean built from the IM SDK's
 * recent-contact list, then fills in name, icon, mute and shid from a user-info HTTP call.
 * buildCache queries recent contacts once, and the registered observer sends later updates down
 * the same path. getRecentContactsUserInfo joins the contact ids, reads the logged-in accid from
 * the cached session and calls NetManager.getUserInfos, and addOrUpdateUsers merges the result
 * into the map. Every empty or failed branch, and each merge with notify set, posts a sticky
 * EventBus message with id 15, and listeners can then read getUserInfos. A separate
 * pending-callback map lets getUserInfoFromRemote share one request per accid among callers.
 */
package com.velterio.im.cache

import android.text.TextUtils
import com.blankj.utilcode.util.CollectionUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.velterio.im.attach.LocationAttachments
import com.velterio.im.attach.StickerAttachment
import com.velterio.im.bean.RecentContactBean
import com.velterio.libservice.bean.AccidBean
import com.velterio.libservice.bean.GetUserInfosBean
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.CommonResponse
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.sharepreference.CacheHelper
import java.util.concurrent.ConcurrentHashMap
import org.greenrobot.eventbus.EventBus

class NimRecentContactsCache private constructor() {

    companion object {
        /**
         * JvmName renames the property getter to instanceValue so it does not clash with the
         * explicit getInstance function when called from Java.
         */
        @get:JvmName("instanceValue")
        val instance : NimRecentContactsCache by lazy {
            NimRecentContactsCache()
        }

        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * Keyed by contactId and holding P2P sessions only; entries are overwritten on each merge and
     * removed only by clear().
     */
    private val recentContactsUserInfoMap = ConcurrentHashMap<String,RecentContactBean>()
    /**
     * Maps an accid to the callbacks waiting on its in-flight request; the presence of a key means
     * a request is pending.
     */
    private val requestrecentContactsUserInfoMap = ConcurrentHashMap<String, ArrayList<RequestCallback<AccidBean>>>()

    private val recentContactsUpdateObserver =
        Observer<List<RecentContact>> { list ->
            if (!(list == null || list.isEmpty())) {
                // Null or empty update lists are ignored; any other list re-runs the full lookup
                // with notify set.
                getRecentContactsUserInfo(list, true)
            }
        }

    /**
     * 注册与注销观察者
     */
    fun registerObservers(register: Boolean) {
        // The same observer instance is passed for both true and false, so a false call removes
        // exactly what a true call added.
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(recentContactsUpdateObserver, register)
    }

    /**
     * 重建Cache (只处理RecentContacts缓存)
     */
    fun buildCache() {

        NIMClient.getService(MsgService::class.java)
            .queryRecentContacts()
            .setCallback(object : RequestCallbackWrapper<List<RecentContact>>() {

                override fun onResult(code: Int, recents: List<RecentContact>?,e: Throwable?) {
                    // A failed query or an empty list still posts the event, so listeners are told
                    // the load finished with nothing new.
                    if (code != 200 || CollectionUtils.isEmpty(recents)){
                        eventRecentContacts()
                        return
                    }
                    // The non-null assertion holds because the check above returns early for null
                    // lists.
                    getRecentContactsUserInfo(recents!!,true)
                }
            })
    }

    /**
     * 获取最近联系人相关的用户信息
     */
    private fun getRecentContactsUserInfo(recents : List<RecentContact>,notify: Boolean){
        // With no stored session, accid becomes empty and the check below aborts before any
        // request is made.
        val sessionBean = CacheHelper.getInstance().paramsCacheManager.getSPParam("session", SessionBean::class.java,null)
        val accid = sessionBean?.accid ?: ""
        // For contacts a, b and c this yields "a,b,c".
        var contactsAccids = getContactsAccids(recents)
        if (TextUtils.isEmpty(contactsAccids) || TextUtils.isEmpty(accid)) {
            eventRecentContacts()
            return
        }
        // On error only the event is posted and the map is left as it was.
        NetManager.getUserInfos(contactsAccids,accid,object : BaseUIHttpTaskListener<List<GetUserInfosBean.Data>>() {

            override fun onSuccess(data: List<GetUserInfosBean.Data>?) {
                addOrUpdateUsers(recents,data,notify)
            }

            override fun onError(error: Int, message: String?) {
                eventRecentContacts()
            }

        })
    }

    /**
     * 新增或更新联系人与数据
     */
    @Synchronized
    fun addOrUpdateUsers(
        recents : List<RecentContact>,
        users : List<GetUserInfosBean.Data>?,
        notify: Boolean
    ) {
        if (users == null || users.isEmpty()) {
            eventRecentContacts()
            return
        }
        //组装最近联系人主要数据
        for (recent in recents){
            if (SessionTypeEnum.P2P == recent.sessionType){
               // Each P2P bean is rebuilt from scratch, so its name and icon stay empty until the
               // loop below finds a matching user.
               recentContactsUserInfoMap[recent.contactId] = buildRecentBean(recent)
            }
        }
        //组装对应的用户名称与头像等数据
        for(user in users){
            // A user whose accid has no bean gets a null lookup, and the safe calls skip that
            // user.
            val bean = recentContactsUserInfoMap[user.accid]
            bean?.name = user.name ?: ""
            bean?.icon = user.icon ?: ""
            bean?.mute = user.mute
            bean?.shid = user.shid
        }
        if (notify) {
            eventRecentContacts()
        }
    }

    /**
     * 组装最近联系人主要数据
     */
    private fun buildRecentBean(recent: RecentContact) : RecentContactBean {
        val bean = RecentContactBean()
        bean.content = recent.content ?: ""
        bean.time = recent.time
        bean.tag = recent.tag
        bean.fromAccount = recent.fromAccount ?: ""
        bean.contactId = recent.contactId ?: ""
        bean.unreadCount = recent.unreadCount

        bean.chatType = 1
        bean.msgType = 2
        if (MsgTypeEnum.tip == recent.msgType) {
            bean.content = getTip(recent) ?: ""
        }
        val msgAttachment = recent.attachment
        if (msgAttachment is LocationAttachments) {
            bean.content = "[位置]"
        } else if (msgAttachment is StickerAttachment) {
            bean.content = "[贴图]"
        }
        return bean
    }

    /**
     * A blocking SDK query by the recent message id on the calling thread; returns the first
     * match's content, or an empty string when none is found.
     */
    private fun getTip(recentContact : RecentContact): String {
        val messages = ArrayList<String>()
        messages.add(recentContact.recentMessageId)
        var messageList = NIMClient.getService(MsgService::class.java).queryMessageListByUuidBlock(messages)
        return if(messageList != null && messageList.size > 0){
            messageList[0].content
        }else{
            ""
        }
    }

    /**
     * 拼接联系人accid，以逗号分隔
     */
    private fun getContactsAccids(recents: List<RecentContact>) : String {
        val buffer = StringBuffer()
        if (recents.size == 1) {
            buffer.append(recents[0].contactId)
        }else {
            for (i in 0 until recents.size - 1) {
                buffer.append(recents[i].contactId + ",")
            }
            buffer.append(recents[recents.size - 1].contactId)
        }
        return buffer.toString()
    }

    private fun eventRecentContacts(){
        // Sent as a sticky event, so a subscriber that registers later still receives the last
        // one.
        EventBus.getDefault().postSticky(EventMessage<Int>(15))
    }

    /**
     * 清空缓存
     */
    fun clear() {
        // A request still in flight afterwards finds no entry, so its waiting callbacks are not
        // invoked.
        recentContactsUserInfoMap.clear()
        requestrecentContactsUserInfoMap.clear()
    }

    /**
     * An empty accid returns without touching the callback; a null callback still starts or joins
     * a request.
     */
    fun getUserInfoFromRemote(
        accid: String,
        callback: RequestCallback<AccidBean>?
    ) {
        if (TextUtils.isEmpty(accid)) {
            return
        }

        // cancel later similar request
        if (requestrecentContactsUserInfoMap.containsKey(accid)) {
            // The later caller's callback is served by the first request's result rather than by a
            // new request.
            if (callback != null) {
                val list = requestrecentContactsUserInfoMap[accid]
                list?.add(callback)
            }
            return
        }

        val reqCallbacks = ArrayList<RequestCallback<AccidBean>>()

        if (callback != null) {
            reqCallbacks.add(callback)
        }

        // Registered before the network call, so callers arriving meanwhile join this list.
        requestrecentContactsUserInfoMap[accid] = reqCallbacks

        NetManager.getUserinfoByAccid(accid,object : BaseUIHttpTaskListener<CommonResponse<AccidBean>>(){
            override fun onSuccess(data: CommonResponse<AccidBean>?) {
                if (!CollectionUtils.isEmpty(requestrecentContactsUserInfoMap[accid])) {
                    for (cb in requestrecentContactsUserInfoMap[accid]!!) {
                        data?.let {
                            // Status 1 delivers the data, and any other status is passed on as the
                            // failure code; a null response body fires no callback, but the entry
                            // is still removed.
                            if (it.status == 1){
                                cb.onSuccess(it.data)
                            }else{
                                cb.onFailed(it.status)
                            }
                        }
                    }
                }
                requestrecentContactsUserInfoMap.remove(accid)
            }

            override fun onError(error: Int, message: String?) {
                // remove returns the waiting list, so each callback gets the error code once.
                requestrecentContactsUserInfoMap.remove(accid)?.forEach { it.onFailed(error) }
            }

        })
    }

    /**
     * Reads the cache only and never fetches.
     */
    fun getUserInfo(account: String) : RecentContactBean? {
        if (TextUtils.isEmpty(account)) {
            return null
        }
        return recentContactsUserInfoMap[account]
    }

    fun getUserInfos() : List<RecentContactBean>? {
        // Returns null rather than an empty list when nothing is cached.
        if (recentContactsUserInfoMap.size <= 0){
            return null
        }
        // A copied snapshot in hash-map order, not in recency order.
        val list = java.util.ArrayList<RecentContactBean>()
        for (value in recentContactsUserInfoMap.values) {
            list.add(value)
        }
        return list
    }

}
