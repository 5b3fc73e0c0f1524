/*
 * Shows the paged comment list for one check-in, and lets the user post comments or replies,
 * toggle likes and open a dialog with all replies to a comment. SimpleListActivity pages the list
 * through requestData, while sends, likes and reply paging go through ClockDetailModel callbacks
 * that return early once the view is destroyed. The reply target lives in commentId, replySHID and
 * position: reply() sets it, send() reads it, and the keyboard-hidden listener clears it. EventBus
 * is registered in initData and unregistered in onDestroy; message 10 delivers a reply to post,
 * and message 9 is posted after changes to items 0 or 1.
 */
package com.velterio.bracelet.model.clock.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView

import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velterio.bracelet.R
import com.velterio.bracelet.model.clock.dialog.ReplyListDialog
import com.velterio.bracelet.model.clock.inner.ReplyListCallback
import com.velterio.bracelet.model.clock.model.ClockDetailModel
import com.velterio.bracelet.model.clock.view.adapter.CommentListAdapter
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libservice.bean.ClockReplyListBean
import com.velterio.libservice.bean.CommentListBean
import com.velterio.libservice.bean.ReplyInfoBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.base.SimpleListActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**

 * 打卡详情--评论 列表
 *
 */
class CommentListActivity : SimpleListActivity<CommentListBean, CommentListAdapter>(),
    View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    companion object {
        /**
         * The check-in id travels as the "id" extra, which initView reads back with a default of
         * 0.
         */
        fun start(context: Context, id: Int) {
            val starter = Intent(context, CommentListActivity::class.java)
            starter.putExtra("id", id)
            context.startActivity(starter)
        }
    }

    /**
     * The check-in id is sent with list loads, new comments and like changes, but not with
     * reply-list loads.
     */
    private var id = 0 //打卡Id
    /**
     * 0 means the next send is a top-level comment; reply() sets it to the parent comment's id.
     */
    private var commentId = 0 //评论Id
    /**
     * Stays 0 when replying to a comment itself and holds the reply author's shid when answering
     * one of the shown replies.
     */
    private var replySHID = 0 //被回复人的Id

    /**
     * replyCurrentOffset is reset to this value whenever the reply dialog refreshes.
     */
    private var replyDefaultOffset =
        0 //回复默认偏移量
    /**
     * Created on first use in showAllReply and then reused for every comment; onDestroy dismisses
     * it.
     */
    private var sheetDialog: ReplyListDialog? = null //评论详情的对话框

    /**
     * 点赞或评论更新时的位置
     */
    private var position = -1
    /**
     * The page size for each reply request, also handed to the dialog with every page or error.
     */
    private val replydefaultLength = 10 //默认每页加载10个回复
    /**
     * Grows by the number of replies received, so two full pages take it from 0 to 10 to 20.
     */
    private var replyCurrentOffset = replyDefaultOffset //当前的偏移量

    /**
     * The cover layout id comes from the service library's R, not from this module's R.
     */
    override fun getCoverStatusLayoutResId(): Int {
        return com.velterio.libservice.R.id.refreshLayout
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_comment_list
    }

    /**
     * Called by the base list for each page; the given callback feeds results back into the
     * adapter.
     */
    override fun requestData(
        offset: Int,
        length: Int,
        callBack: BaseUIHttpTaskListener<List<CommentListBean>>
    ) {
        NetManager.loadCommentList(id, offset, length, callBack)
    }

    override fun initAdapter(): CommentListAdapter {
        return CommentListAdapter()
    }

    /**
     * clockDetailModel is created here, so all clicks and events depend on initView having run
     * first.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        setToolBarTitle(R.string.title_comment_list)
        id = intent.getIntExtra("id", 0)
        clockDetailModel = ClockDetailModel()
        findViewById<AppCompatImageView>(R.id.img_send).setOnClickListener(this)
        adapter.setOnItemChildClickListener(this)

        //监听键盘是否显示或隐藏
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height <= 0) {
                // A keyboard height of zero or less means the keyboard closed; the hint and reply
                // target reset, so the next send is a plain comment.
                findViewById<AppCompatEditText>(R.id.et_content).hint =
                    getString(R.string.comment_hint)
                replySHID = 0
                commentId = 0
                position = -1
            }
        }
    }

    /**
     * Registration here is paired with the unregister in onDestroy.
     */
    override fun initData() {
        super.initData()
        //注册事件监听
        EventBus.getDefault().register(this)
    }

    /**
     * Unregistering before super stops any further event deliveries after destruction.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        sheetDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var clockDetailModel: ClockDetailModel

    override fun onClick(v: View) {
        // Rapid repeat taps are dropped before any action runs.
        if (DoubleClickUtils.getInstance().isInvalidClick()) {
            return
        }
        when (v.id) {
            R.id.img_send -> {
                send()
            }
        }
    }


    /**
     * 发送打卡评论
     */
    private fun send() {
        val etContent = findViewById<AppCompatEditText>(R.id.et_content)

        // 检查数据是否合法
        val content = etContent.text.toString()
        // Empty input is ignored silently; input over 140 characters is rejected with a toast, so
        // 140 passes and 141 does not.
        if (TextUtils.isEmpty(content)) {
            return
        }
        if (content.length > 140) {
            ToastUtils.showShort("最多只能输入140个字符")
            return
        }
        //开始发送
        addDynamicComment(replySHID, content, commentId)
    }

    /**
     * 添加打卡评论(回复功能放在当前方法使用)
     * @param replySHID 被回复人的Id
     * @param commentContent 评论内容
     * @param commentId 评论Id
     *
     */
    private fun addDynamicComment(replySHID: Int, commentContent: String, commentId: Int) {
        // popularId always equals commentId; 0 marks a top-level comment.
        val popularId = if (commentId == 0) {
            0
        } else {
            commentId
        }
        showProgressDialog()
        // The progress dialog shown just above is hidden in both callbacks, except when the view
        // is already destroyed.
        clockDetailModel.addDynamicComment(replySHID, id, commentContent, popularId,
            object : DataCallBack<Any> {
                override fun onSuccess(data: Any?) {
                    if (isViewDestroyed) {
                        return
                    }

                    hideProgressDialog()
                    // On success, the input and hint are cleared, the main list reloads, and an
                    // open reply dialog reloads too.
                    findViewById<AppCompatEditText>(R.id.et_content).setText("")
                    findViewById<AppCompatEditText>(R.id.et_content).hint =
                        getString(R.string.comment_hint)
                    //隐藏虚拟键盘
                    KeyboardUtils.hideSoftInput(this@CommentListActivity)

                    //刷新评论信息
                    autoRefresh()

                    //如果对话框存在，则刷新数据
                    sheetDialog?.let {
                        // A dialog that exists but is hidden is not refreshed; it reloads when
                        // shown again.
                        if (it.isShowing) {
                           it.doRefresh()
                        }
                    }

                    showToast("评论成功")

                    // position is -1 for plain comments, so only replies started from the first
                    // two items post message 9.
                    if (position == 0 || position == 1) {
                        //发送EventBus,告知更新评论信息
                        EventBus.getDefault().post(EventMessage<Any>(9))
                    }
                }

                override fun onError(errorCode: Int?, errorMessage: String?) {
                    if (isViewDestroyed) {
                        return
                    }

                    hideProgressDialog()
                    showToast(errorMessage)
                }
            })
    }

    /**
     * EventBus 接收事件
     * 回复评论的
     * @param eventMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(eventMessage: EventMessage<Any>) {
        // Message 10 must carry a ReplyInfoBean, or the cast throws; the reply uses whatever
        // position the activity currently holds.
        when (eventMessage.message) {
            10 -> {
                //回复他人
                eventMessage.t?.let { replyObj ->
                    //回复-发表
                    val jsonObj = replyObj as ReplyInfoBean
                    addDynamicComment(jsonObj.replySHID, jsonObj.commentContent, jsonObj.commentId)
                }
            }

        }
    }

    /**
     * 回复别人
     *
     * @param commentName 评论人名字
     * @param commentId   评论Id
     * @param replySHID   被回复人的Id
     * @param position   当前点击的item位置
     */
    private fun reply(commentName: String, commentId: Int, replySHID: Int, position: Int) {
        // Stores the reply target in fields instead of sending, so send() picks it up when the
        // user taps send.
        findViewById<AppCompatEditText>(R.id.et_content).hint = String.format(
            getString(R.string.reply_hint),
            commentName
        )
        this.commentId = commentId
        this.replySHID = replySHID
        this.position = position
        KeyboardUtils.showSoftInput(findViewById<AppCompatEditText>(R.id.et_content))
    }

    /**
     * Looks up the item in this activity's adapter, not in adap; a null item does nothing.
     */
    override fun onItemChildClick(adap: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (DoubleClickUtils.getInstance().isInvalidClick()) {
            return
        }
        val item = this.adapter.getItem(position)
        item?.let {
            when (view.id) {
                R.id.iv_comment, R.id.iv_back -> {
                    // Replying to the comment itself passes replySHID 0 and keeps the item's
                    // comment id as the parent.
                    reply(item.commentNickName, item.comment.id, 0, position)
                }

                R.id.tv_item_like_count -> {
                    //更新点赞信息接口
                    updateZan(item, position)
                }

                R.id.tv_view_all_reply -> {
                    //查看全部回复，显示一个dialog
                    showAllReply(item, position)
                }

                // Needs replyList to hold at least one entry, or indexing throws; the parent id
                // stays the item's comment id.
                R.id.tv_reply1 -> {
                    //回复一
                    reply(
                        (item.replyList[0] as CommentListBean.ReplyListBean).commentNickName,
                        item.comment.id,
                        (item.replyList[0] as CommentListBean.ReplyListBean).comment.shid,
                        position
                    )
                }

                // Needs at least two entries in replyList, for the same reason.
                R.id.tv_reply2 -> {
                    //回复二
                    reply(
                        (item.replyList[1] as CommentListBean.ReplyListBean).commentNickName,
                        item.comment.id,
                        (item.replyList[1] as CommentListBean.ReplyListBean).comment.shid,
                        position
                    )
                }
            }
        }
    }

    /**
     * 更新点赞
     */
    private fun updateZan(bean: CommentListBean, position: Int) {
        // Chooses between removing and adding a like from isIsLike; local state only changes after
        // the server succeeds.
        if (bean.isIsLike) {
            //删除点赞数据
            showProgressDialog()
            clockDetailModel.delDynamicLike(id, bean.comment.id,
                object : DataCallBack<Any> {
                    override fun onSuccess(data: Any?) {
                        if (isViewDestroyed) {
                            return
                        }

                        hideProgressDialog()
                        bean.isIsLike = false
                        // The prefix decrement then the assignment leave likeCount one lower, e.g.
                        // 5 becomes 4.
                        bean.comment.likeCount = --bean.comment.likeCount
                        adapter.notifyItemChanged(position)

                        //如果对话框存在并显示中，则刷新UI
                        sheetDialog?.let {
                            if (it.isShowing) {
                                // Shows the plain like icon with the new count in the open dialog.
                                it.updateZanIcon(
                                    R.drawable.icon_small_zan,
                                    bean.comment.likeCount
                                )
                            }
                        }

                        if (position == 0 || position == 1) {
                            //发送EventBus,告知更新评论信息
                            EventBus.getDefault().post(EventMessage<Any>(9))
                        }
                    }

                    override fun onError(errorCode: Int?, errorMessage: String?) {
                        if (isViewDestroyed) {
                            return
                        }

                        hideProgressDialog()
                        showToast(errorMessage)
                    }
                })
        } else {
            //添加点赞数据
            showProgressDialog()
            clockDetailModel.addDynamicLike(id, bean.comment.id,
                object : DataCallBack<Any> {
                    override fun onSuccess(data: Any?) {
                        if (isViewDestroyed) {
                            return
                        }

                        hideProgressDialog()
                        bean.isIsLike = true
                        // Raises likeCount by one, e.g. 4 becomes 5, and marks the item as liked.
                        bean.comment.likeCount = ++bean.comment.likeCount
                        adapter.notifyItemChanged(position)

                        //如果对话框存在并显示中，则刷新UI
                        sheetDialog?.let {
                            if (it.isShowing) {
                                // Shows the highlighted like icon with the new count.
                                it.updateZanIcon(
                                    R.drawable.icon_small_zan_click,
                                    bean.comment.likeCount
                                )
                            }
                        }

                        if (position == 0 || position == 1) {
                            //发送EventBus,告知更新评论信息
                            EventBus.getDefault().post(EventMessage<Any>(9))
                        }
                    }

                    override fun onError(errorCode: Int?, errorMessage: String?) {
                        if (isViewDestroyed) {
                            return
                        }

                        hideProgressDialog()
                        showToast(errorMessage)
                    }
                })
        }
    }

    /**
     * 显示全部回复
     *
     */
    private fun showAllReply(bean: CommentListBean, position: Int) {
        // Comments with no replies open nothing; pushData rebinds the callbacks, so likes and
        // paging target the comment shown last.
        if (bean.comment.commentCount <= 0) {
            return
        }
        if (sheetDialog == null) {
            sheetDialog = ReplyListDialog(this)
        }
        sheetDialog?.pushData(bean, object : ReplyListCallback {
            override fun clickZan() {
                updateZan(bean, position)
            }

            override fun doHttpRequest(isRefresh: Boolean) {
                getReplyListData(isRefresh, bean.comment.id)
            }
        })
        sheetDialog?.show()

    }

    /**
     * 获取回复列表数据
     * @param isRefresh 是否是刷新数据
     */
    private fun getReplyListData(isRefresh: Boolean, commentId: Int) {
        // A refresh restarts at replyDefaultOffset; a load-more continues from the offset reached
        // so far.
        if (isRefresh) {
            replyCurrentOffset = replyDefaultOffset
        }
        clockDetailModel.loadReplyList(commentId,
            replyCurrentOffset,
            replydefaultLength,
            object : DataCallBack<List<ClockReplyListBean>> {
                override fun onSuccess(data: List<ClockReplyListBean>?) {
                    if (isViewDestroyed) {
                        return
                    }

                    // A null or empty page shows the empty state and leaves the offset as it was.
                    if (!CollectionUtils.isEmpty(data)) {
                        sheetDialog?.setAdapterData(data!!, replydefaultLength)
                        // A page of 10 moves the offset from 0 to 10, so the next load-more asks
                        // for replies starting at 10.
                        replyCurrentOffset += data!!.size
                    } else {
                        sheetDialog?.showEmpty()
                    }
                }

                override fun onError(errorCode: Int?, errorMessage: String?) {
                    if (isViewDestroyed) {
                        return
                    }
                    // On failure, the dialog ends its loading state and shows the error, and the
                    // offset is left unchanged for a retry.
                    sheetDialog?.loadComplete()
                    sheetDialog?.showError(replydefaultLength)

                    showToast(errorMessage)
                }
            })
    }


}
