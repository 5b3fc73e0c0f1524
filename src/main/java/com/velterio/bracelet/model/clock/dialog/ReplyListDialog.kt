/*
 * Shows one comment as a header inside a bottom sheet, with a paged list of its replies below it.
 * pushData fills the header, clears the list and starts a refresh. Every request goes out as a
 * refresh/load-more flag through ReplyListCallback. The public methods setAdapterData,
 * loadComplete, showEmpty, showError, loadMoreFail and loadMoreEnd then apply the outcome to the
 * adapter. The shared page counter decides whether results replace or append. doRefresh resets it
 * to 1, while load-more advances it only after a successful earlier request.
 */
package com.velterio.bracelet.model.clock.dialog

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velterio.bracelet.R
import com.velterio.bracelet.model.clock.inner.ReplyListCallback
import com.velterio.bracelet.model.clock.view.activity.TransEditorActivity
import com.velterio.bracelet.model.clock.view.adapter.ReplyListAdapter
import com.velterio.libcommon.uibase.widget.CommonLoadMoreView
import com.velterio.libcommon.util.DateUtil
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libservice.bean.ClockReplyListBean
import com.velterio.libservice.bean.CommentListBean
import com.velterio.libservice.glide.GlideUtils

class ReplyListDialog(context: Context) : BottomSheetDialog(context), View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Stays true until the first request, so a load-more fired before any request keeps page at 1
     * instead of skipping it.
     */
    private var isFirstRequest = true
    /**
     * Set by loadMoreFail so the next load-more asks for the same page again; loadMoreEnd and
     * loadComplete clear it.
     */
    private var isLoadMoreFail = false
    private var commentId = 0
    private var page:Int = startPage()
    private var callback: ReplyListCallback? = null
    private lateinit var tvCommentContent:AppCompatTextView
    private lateinit var tvCommentName: AppCompatTextView
    private lateinit var tvCommentDate: AppCompatTextView
    private lateinit var imgHead: AppCompatImageView
    private lateinit var tvItemLikeCount: AppCompatTextView
    private lateinit var headerView: View
    private lateinit var adapter: ReplyListAdapter
    private var tvReplyCount: AppCompatTextView? = null
    init {
        setContentView(R.layout.bottom_sheet_all_reply)
        val tvContent = delegate.findViewById<AppCompatTextView>(R.id.tv_content)
        tvReplyCount = delegate.findViewById(R.id.tv_reply_count)
        val recyclerView = delegate.findViewById<RecyclerView>(com.velterio.libservice.R.id.recyclerView)
        tvContent?.setOnClickListener(this)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
        }
        adapter = ReplyListAdapter()
        adapter.apply {
            setLoadMoreView(CommonLoadMoreView())
            setEnableLoadMore(true)
            // The adapter calls doLoadMoreData when the list scrolls to its end while load-more is
            // enabled.
            setOnLoadMoreListener({ doLoadMoreData() }, recyclerView)
            setOnItemChildClickListener(this@ReplyListDialog)
        }

        // The header is added to the adapter, so the comment scrolls together with its replies.
        headerView = layoutInflater.inflate(R.layout.header_reply_list,null)
        imgHead = headerView.findViewById(R.id.img_head)
        tvCommentName = headerView.findViewById(R.id.tv_comment_name)
        tvCommentDate = headerView.findViewById(R.id.tv_comment_date)
        tvItemLikeCount = headerView.findViewById(R.id.tv_item_like_count)
        tvCommentContent = headerView.findViewById(R.id.tv_comment_content)

        tvItemLikeCount.setOnClickListener(this)
        tvCommentContent.setOnClickListener(this)

        adapter.addHeaderView(headerView)
        recyclerView?.adapter = adapter

        // Uses the Material bottom sheet container to give the sheet a 600dp peek height, so it
        // opens tall rather than at the default peek.
        val bottomSheet = window?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val iconTopHomeBehaviour = BottomSheetBehavior.from(it)
            iconTopHomeBehaviour.peekHeight = SizeUtils.dp2px(600f)
        }
    }

    fun pushData(bean: CommentListBean, callback: ReplyListCallback) {
        this.callback = callback
        commentId = bean.comment.id
        // Clears the previous comment's replies before the new refresh arrives.
        adapter.setNewData(null)
        // Throws NullPointerException at once if the layout has no tv_reply_count.
        tvReplyCount?:throw NullPointerException()
        tvReplyCount?.text = "${bean.comment.commentCount}条回复"
        GlideUtils.loadCicle(context, bean.commentAvatarUrl ?: "", imgHead,R.drawable.avatar_default)
        tvCommentName.text = bean.commentNickName
        bean.comment?.let {
            tvCommentDate.text = DateUtil.getTimeString(it.createTime, 32)
            tvCommentContent.text = it.commentContent
            // The liked state selects the filled icon; the count comes from the comment itself.
            val res = if(bean.isIsLike) R.drawable.icon_small_zan_click else R.drawable.icon_small_zan
            updateZanIcon(res, it.likeCount)
        }
        doRefresh()
    }

    fun updateZanIcon(icon: Int,likeCount: Int) {
        val topicBannerCommentZan = context.resources.getDrawable(icon)
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its intrinsic
        // size first.
        topicBannerCommentZan.setBounds(0, 0, topicBannerCommentZan.intrinsicWidth, topicBannerCommentZan.intrinsicHeight)
        tvItemLikeCount?.setCompoundDrawables(topicBannerCommentZan, null, null, null)
        tvItemLikeCount?.compoundDrawablePadding = SizeUtils.dp2px(2f)
        tvItemLikeCount?.text = likeCount.toString()
    }

    fun doRefresh() {
        page = startPage()
        getHttpRequest(page)
        // Disabled during a refresh so scrolling cannot start a load-more at the same time;
        // loadComplete turns it back on.
        adapter.setEnableLoadMore(false)
    }

    private fun doLoadMoreData() {
        // Example: after page 2 loads, the next call requests 3; after loadMoreFail, page stays 2
        // and is requested again.
        if (!isLoadMoreFail && !isFirstRequest) {
            ++page
        }
        getHttpRequest(page)
    }

    private fun getHttpRequest(requestPage: Int) {
        isFirstRequest = false
        doHttpRequest(requestPage)
        // The callback receives only a flag, true while page equals 1, not the page number.
        doHttpRequest(isRefresh())
    }

    /**
     *
     * @param page 请求的页面 index
     */
    fun doHttpRequest(page: Int) {}

    fun doHttpRequest(isRefresh: Boolean) {
        callback?.doHttpRequest(isRefresh)
    }

    private fun isRefresh(): Boolean {
        return isFirstPage()
    }

    private fun isFirstPage(): Boolean {
        return page == startPage();
    }

    private fun startPage(): Int {
        return 1
    }

    fun setAdapterData(list: List<ClockReplyListBean>, deufaultLength: Int) {
        // Example: with deufaultLength 10, a later page returning 7 items appends them and ends
        // load-more, while 10 items keeps it open.
        if (isFirstPage()) {
            adapter.setNewData(list)
            adapter.disableLoadMoreIfNotFullPage()
        } else {
            adapter.addData(list)
            if (list.size < deufaultLength) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
        }
    }

    fun loadMoreFail() {
        isLoadMoreFail = true
        adapter.loadMoreFail()
    }

    fun loadMoreEnd() {
        isLoadMoreFail = false
        adapter.loadMoreEnd(false)
    }

    fun loadComplete() {
        isLoadMoreFail = false
        // Completes the footer only for a load-more, then re-enables load-more after a refresh had
        // disabled it.
        if (!isRefresh()) {
            adapter.loadMoreComplete()
        }
        adapter.setEnableLoadMore(true)
    }

    fun showEmpty() {
        // An empty refresh clears the list; an empty later page shows the no-more footer instead.
        if (isRefresh()) {
            adapter.setNewData(null)
        } else {
            showNoMore()
        }
    }

    fun showError(deufaultLength: Int) {
        if (isRefresh()) {
            // With no data, setAdapterData on page 1 sets an empty list and disables load-more;
            // with data already shown, it ends paging.
            if (adapter.data.size == 0) {
                setAdapterData(emptyList(), deufaultLength)
            } else {
                showNoMore()
            }
        } else {
            loadMoreFail()
        }
    }

    private fun showNoMore() {
        // loadComplete re-enables load-more first, so loadMoreEnd can then show the end footer.
        loadComplete()
        loadMoreEnd()
    }

    override fun onClick(v: View) {
        // Rapid repeat clicks are ignored.
        if(DoubleClickUtils.getInstance().isInvalidClick()){
            return
        }
        when(v.id){
            R.id.tv_content,
            R.id.tv_comment_content -> TransEditorActivity.start(context, 1, commentId)
            R.id.tv_item_like_count -> callback?.clickZan()
        }
    }

    override fun onItemChildClick(adap: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if(DoubleClickUtils.getInstance().isInvalidClick()){
            return
        }
        // Only the iv_back child of a reply opens the editor, with mode 2, passing that reply's
        // shid and nickname; a null item is ignored.
        adapter.getItem(position)?.let {
            if (view.id == R.id.iv_back) {
                TransEditorActivity.start(context, 2,
                        commentId, it.comment.shid, it.commentNickName)
            }
        }
    }
}
