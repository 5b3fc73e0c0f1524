/*
 * Shows one clock-in post, with its author, photo, activity figures, up to two comments and a
 * comment box. The post id comes from the launching intent. The presenter fetches the detail, and
 * pushClockDetail renders it. The presenter is handed the views and icons it needs to update like
 * and follow state. Like and follow state lives in each view's tag: 1 means already liked or
 * followed, so a click removes it; 2 means not, so a click adds it. The detail is reloaded on
 * pull-to-refresh, on retry after a load error, and when an EventBus message with code 9 arrives.
 */
package com.velterio.bracelet.model.clock.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.velterio.bracelet.R
import com.velterio.bracelet.model.clock.inner.ClockDetailContract
import com.velterio.bracelet.model.clock.presenter.ClockDetailPresenter
import com.velterio.libcommon.util.DateUtil
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libcommon.widget.statuslayout.StatusLayoutType
import com.velterio.libservice.bean.ClockDetailBean
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.glide.GlideUtils
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.base.BaseYuboActivity

import kotlinx.android.synthetic.main.activity_clock_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClockDetailActivity : BaseYuboActivity<ClockDetailPresenter>(), ClockDetailContract.View, View.OnClickListener, OnRefreshListener {
    /**
     * Author id of the loaded post, copied from the detail's dynamic object; used as the target of
     * follow and unfollow.
     */
    private var shid = 0
    /**
     * Post id read from the intent extra "id", 0 when absent; exposed to the presenter as
     * clockDetailId.
     */
    private var id = 0

    /**
     * Delivered on the main thread while registered (from initView until onDestroy); any message
     * code other than 9 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(eventMessage: EventMessage<Any?>) {
        if (eventMessage.message == 9) {
            presenter.getClockDetail(clockDetailId)
        }
    }

    /**
     * Only the load-error state triggers a reload; other status types do nothing.
     */
    override fun statusLayoutRetry(view: View?, status: StatusLayoutType?) {
        if (status === StatusLayoutType.STATUS_LOAD_ERROR) {
            hideStatusLayout()
            presenter.getClockDetail(clockDetailId)
        }
    }

    override fun initPresenter(): ClockDetailPresenter? {
        return ClockDetailPresenter()
    }


    companion object {

        /**
         * 展示当前页面
         * @param context 上下文
         */
        fun start(context: Context, id: Int) {
            val intent = Intent(context, ClockDetailActivity::class.java)
            // The key must match the one initUI reads, or the page falls back to id 0.
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        setToolBarTitle(R.string.title_clock_detail)
        initUI()
        // Paired with the unregister in onDestroy so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().register(this)

    }

    override fun initData() {
        super.initData()
        // Shows the refresh indicator; refreshComplete is what finishes it.
        refreshLayout_detail.autoRefresh()
        presenter.getClockDetail(clockDetailId)
    }

    private fun initUI() {
        id = intent.getIntExtra("id", 0)
        img_send_comment.setOnClickListener(this)
        tv_like_count.setOnClickListener(this)
        icon_add_follow.setOnClickListener(this)
        tv_comment_count.setOnClickListener(this)
        tv_view_all_comment.setOnClickListener(this)
        rtv_delete.setOnClickListener(this)
        refreshLayout_detail.setOnRefreshListener(this)
    }


    /**
     * Fills the header from the detail's own fields, the post body from its dynamic object, and
     * the two comment slots from its comment list. The composer avatar is loaded from the cached
     * session even when data is null.
     */
    override fun pushClockDetail(data: ClockDetailBean?) {
        data?.run {
            // The logged-in user is read from the cached "session" preference and compared with
            // the post author below.
            val session: SessionBean = CacheHelper.getInstance().paramsCacheManager.getSPParam(
                "session",
                SessionBean::class.java,
                null
            )
            dynamic.run {
                // When the stored author id equals the session user id, the delete action appears;
                // otherwise the follow button is shown.
                if (shid == session.userid) {
                    rtv_delete.visibility = View.VISIBLE
                } else {
                    icon_add_follow.visibility = View.VISIBLE
                }
            }
            // Sets the follow tag and the like tag so the click handlers know whether to add or
            // remove.
            updateFollowIcon(isIsFollow)
            updateZanIcon(tv_like_count, if (isIsLike) R.drawable.icon_zan_click else R.drawable.icon_zan)
            GlideUtils.loadCicle(this@ClockDetailActivity, dynamicAvatarUrl?:"", img_head,R.drawable.avatar_default)
            tv_name.text = dynamicNickName
            dynamic?.run {
                this@ClockDetailActivity.shid = dynamic.shid
                GlideUtils.loadRound(this@ClockDetailActivity, dynamic.dynamicImg, img_main,15F)
                rtv_address.text = dynamic.address
                tv_energy.text = "${dynamic.cal}千卡"
                tv_step.text = "${dynamic.step}步"
                tv_Kilometres.text = "${dynamic.kilometres}公里"
                tv_day_use.text = "使用娱播手环${dynamic.daysUsed}天"
                // A negative comment count is displayed as "0".
                tv_comment_count.text = if (dynamic.commentCount < 0) "0" else dynamic.commentCount.toString()
                tv_like_count.text = dynamic.likeCount.toString()
                tv_date.text = DateUtil.getTimeString(dynamic.createTime, 32)
                //如果有评论
                if (dynamic.commentCount > 0) {
                    tv_recommond_name.text = "全部评论${dynamic.commentCount}"
                    tv_view_all_comment.text = "查看全部${dynamic.commentCount}条消息"
                    tv_no_comment.visibility = View.GONE
                    tv_view_all_comment.visibility = View.VISIBLE
                } else {
                    tv_recommond_name.text = "全部评论0"
                    tv_no_comment.visibility = View.VISIBLE
                    tv_view_all_comment.visibility = View.GONE
                }
            }

            val commentList = comment
            // Only the first two comments fill the two fixed slots; with one comment the second
            // slot is hidden, and the full list is reached through CommentListActivity.
            if (!CollectionUtils.isEmpty(commentList)) {
                if (commentList.size == 1) {
                    val commentBeanXX = commentList[0]
                    updateItemCommentInfo(commentBeanXX, include_item_comment1)
                    include_item_comment1.visibility = View.VISIBLE
                    include_item_comment2.visibility = View.GONE
                } else {
                    val commentBeanXX2 = commentList[0]
                    val commentBeanXX3 = commentList[1]
                    updateItemCommentInfo(commentBeanXX2, include_item_comment1)
                    updateItemCommentInfo(commentBeanXX3, include_item_comment2)
                    include_item_comment1.visibility = View.VISIBLE
                    include_item_comment2.visibility = View.VISIBLE
                }
            } else {
                include_item_comment1.visibility = View.GONE
                include_item_comment2.visibility = View.GONE
            }

        }
        // The session is read again here because this line runs outside the data?.run block.
        val session: SessionBean = CacheHelper.getInstance().paramsCacheManager.getSPParam(
            "session",
            SessionBean::class.java,
            null
        )
        GlideUtils.loadCicle(this, session.avatarUrl, img_head_comment,R.drawable.avatar_default)

    }

    /**
     * Binds one comment into an included item layout and wires that item's like and reply-count
     * clicks. The views are looked up by id inside includeView, because both slots share the same
     * child ids.
     */
    private fun updateItemCommentInfo(commentBeanXX: ClockDetailBean.CommentBeanXX, includeView: View) {
        commentBeanXX.run {
            GlideUtils.loadCicle(
                this@ClockDetailActivity,
                commentAvatarUrl ?: "",
                includeView.findViewById(R.id.img_head),
                R.drawable.avatar_default
            )
            includeView.findViewById<AppCompatTextView>(R.id.tv_comment_name).text = commentNickName
            comment?.run {
                includeView.findViewById<AppCompatTextView>(R.id.tv_comment_date).text = DateUtil.getTimeString(createTime, 32)
                includeView.findViewById<AppCompatTextView>(R.id.tv_item_like_count).text = likeCount.toString()
                includeView.findViewById<AppCompatTextView>(R.id.tv_item_comment_count).text = commentCount.toString()
                includeView.findViewById<AppCompatTextView>(R.id.tv_comment_content).text = commentContent
                // Tag 1 removes the like and tag 2 adds it, passing the comment's own id. A view
                // whose tag was never set does nothing.
                includeView.findViewById<AppCompatTextView>(R.id.tv_item_like_count).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (DoubleClickUtils.getInstance().isInvalidClick) {
                            return
                        }
                        val tag = includeView.findViewById<AppCompatTextView>(R.id.tv_item_like_count).tag
                        if (tag == 1) {
                            presenter.delDynamicLike(
                                includeView.findViewById(R.id.tv_item_like_count),
                                R.drawable.icon_small_zan,
                                clockDetailId,
                                commentBeanXX.comment.id
                            )
                        } else if (tag == 2) {
                            presenter.addDynamicLike(
                                includeView.findViewById(R.id.tv_item_like_count),
                                R.drawable.icon_small_zan_click,
                                clockDetailId,
                                commentBeanXX.comment.id
                            )
                        }
                    }
                })
                // Tapping a comment's reply count opens the full comment list for this post, not a
                // thread for that comment.
                includeView.findViewById<AppCompatTextView>(R.id.tv_item_comment_count).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (DoubleClickUtils.getInstance().isInvalidClick) {
                            return
                        }
                        CommentListActivity.start(this@ClockDetailActivity, clockDetailId)
                    }
                })
            }
            // Runs after the listeners are set and gives the like view its initial icon and tag,
            // which the click handler reads.
            updateZanIcon(
                includeView.findViewById(R.id.tv_item_like_count),
                if (isIsLike) R.drawable.icon_small_zan_click else R.drawable.icon_small_zan
            )
        }

    }

    /**
     * Maps each like icon to a tag: liked icons (icon_zan_click, icon_small_zan_click) give tag 1,
     * unliked ones give tag 2. Any other drawable leaves the tag unchanged, so later clicks keep
     * acting on the old state.
     */
    override fun updateZanIcon(tv: AppCompatTextView, icon: Int) {
        val drawable = resources.getDrawable(icon)
        // 调用setBounds方法
        drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        tv.setCompoundDrawables(drawable, null, null, null)
        tv.compoundDrawablePadding = SizeUtils.dp2px(2F)
        when (icon) {
            R.drawable.icon_zan_click -> {
                tv.tag = 1
            }
            R.drawable.icon_zan -> {
                tv.tag = 2
            }
            R.drawable.icon_small_zan -> {
                tv.tag = 2
            }
            R.drawable.icon_small_zan_click -> {
                tv.tag = 1
            }
        }
    }


    /**
     * Adjusts the displayed count by one without a reload. For example, "5" becomes "6" on add,
     * and "0" stays "0" on remove. Text that is not a number is treated as 0, so adding turns it
     * into "1".
     */
    override fun updateZanCount(tv: AppCompatTextView, isAdd: Boolean) {
        var count = 0
        try {
            // A parse failure is swallowed deliberately, leaving count at 0.
            count = tv.text.toString().toInt()
        } catch (e: Exception) {
        }
        if (isAdd) {
            tv.text = (count + 1).toString()
        } else {
            val value = count - 1
            tv.text = if (value < 0) "0" else value.toString()
        }
    }

    /**
     * Tag 1 with the already-followed icon makes the next click unfollow; tag 2 with the add icon
     * makes it follow.
     */
    override fun updateFollowIcon(isAdd: Boolean) {
        if (isAdd) {
            icon_add_follow.tag = 1
            icon_add_follow.setImageResource(R.drawable.icon_rankings_yiguangzhu)
        } else {
            icon_add_follow.tag = 2
            icon_add_follow.setImageResource(R.drawable.icon_rankings_jiaguangzhu)
        }
    }

    override val clockDetailId: Int
        get() = id

    override fun clearCommentContent() {
        et_comment.setText("")
    }

    override fun onClick(v: View) {
        // Rapid repeated taps are dropped before any action, so one tap sends at most one request.
        if (DoubleClickUtils.getInstance().isInvalidClick) {
            return
        }
        when (v.id) {
            R.id.img_send_comment -> {
                // The text is sent as typed, including empty text; the presenter can clear the box
                // through clearCommentContent.
                presenter.addDynamicComment(clockDetailId, et_comment.text.toString())
            }
            R.id.tv_like_count -> {
                updateZan()
            }
            R.id.icon_add_follow -> {
                updateFollow()
            }
            R.id.tv_view_all_comment, R.id.tv_comment_count -> {
                CommentListActivity.start(this, clockDetailId)
            }
            R.id.rtv_delete -> {
                presenter.delClockDetail(clockDetailId)
            }

        }
    }

    /**
     * Post-level like or unlike, passing 0 where per-comment clicks pass a comment id. The view
     * and the icon to show next are handed to the presenter.
     */
    private fun updateZan() {
        val tag = tv_like_count.tag
        if (tag == 1) {
            presenter.delDynamicLike(tv_like_count, R.drawable.icon_zan, clockDetailId, 0)
        } else if (tag == 2) {
            presenter.addDynamicLike(tv_like_count, R.drawable.icon_zan_click, clockDetailId, 0)
        }
    }

    /**
     * Follows or unfollows the post author by shid, chosen by the tag set in updateFollowIcon;
     * with no tag set, nothing is sent.
     */
    private fun updateFollow() {
        val tag = icon_add_follow.tag
        if (tag == 1) {
            presenter.delFollow(shid)
        } else if (tag == 2) {
            presenter.addFollow(shid)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Pull-to-refresh reloads the whole detail; the indicator stays until refreshComplete is
     * called.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.getClockDetail(clockDetailId)
    }

    override fun refreshComplete() {
        refreshLayout_detail.finishRefresh(true)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_clock_detail
    }
}
