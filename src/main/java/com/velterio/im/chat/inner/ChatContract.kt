/*
 * Declares the three roles of the chat screen. The Presenter turns user actions (album, camera,
 * location, sticker, text, paging) into work. The Model fetches pages of history and reports them
 * through a DataCallBack. The View exposes the peer account, the ChatAdapter and the paging
 * switches that the presenter sets.
 */
package com.velterio.im.chat.inner

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.velterio.im.chat.ui.adapter.ChatAdapter
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface ChatContract {

    /**
     * In getMessageList, times is the anchor time that the Model's loadMessageList queries from,
     * and isRefresh tells a refresh apart from a plain load.
     */
    interface Presenter : IBaseYuboPresenter {
        /**
         * 调用相册
         * */
        fun startAlbum()

        /**
         * 调用相机
         * */
        fun startCamera()

        /**
         * 启动定位
         * */
        fun startLocation()

        /**
         * 发送自定义贴纸
         * */
        fun sendSticker(categoryName: String, stickerName: String)

        /**
         * 发送文本内容
         * */
        fun sendText(content: String?)

        /**
         * 获取或刷新消息列表
         * */
        fun getMessageList(isRefresh: Boolean, refreshLayout: SmartRefreshLayout, times: Long)

    }

    /**
     * loadMessageList returns nothing; results reach the caller only through callBack, so they
     * arrive asynchronously.
     */
    interface Model : IBaseYuboModel {
        /**
         * 获取消息列表
         * @param accid 消息接收方
         * @param times 消息锚点时间
         * */
        fun loadMessageList(accid: String, times: Long, callBack: DataCallBack<List<IMMessage>>)
    }

    /**
     * setUpFetchEnable and setUpFetching are two separate flags: the first says whether
     * history-loading requests are accepted at all, the second whether one is in progress.
     */
    interface View : IBaseYuboView {

        /**
         * The receiving account that Model.loadMessageList is keyed on.
         */
        fun getAccid(): String

        /**
         * 获取Adapter对象
         * */
        fun getAdapter(): ChatAdapter

        /**
         * 隐藏功能模块
         * */
        fun goneModule()

        /**
         * 清空内容框
         * */
        fun clearContent()

        /**
         * 更改加载历史消息的开关
         *
         * @param upFetch 是否接受加载请求
         * */
        fun setUpFetchEnable(upFetch: Boolean)

        /**
         * 更改加载历史消息的状态
         *
         * @param upFetching 是否正在加载
         * */
        fun setUpFetching(upFetching: Boolean)

        /**
         * 滚动列表到指定位置
         * */
        fun scrollToPosition(position: Int)

    }

}
