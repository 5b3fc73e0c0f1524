/*
 * Drives the detail screen for one clock entry: each action shows a progress dialog, asks
 * ClockDetailModel for a request, and in the callback first checks isViewDestroyed so a closed
 * screen is never touched, then hides the dialog and updates the view. Loading pushes the bean and
 * ends the refresh state; a posted comment triggers a fresh load; like and follow changes update
 * icons and counts in place; follow changes and deletion also post EventMessage codes on the
 * default EventBus. The view and model fields used throughout come from BaseYuboPresenter.
 */
package com.velterio.bracelet.model.clock.presenter

import android.text.TextUtils

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.velterio.bracelet.model.clock.inner.ClockDetailContract
import com.velterio.bracelet.model.clock.model.ClockDetailModel
import com.velterio.bracelet.model.clock.view.activity.ClockDetailActivity
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.ClockDetailBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

import org.greenrobot.eventbus.EventBus

class ClockDetailPresenter : BaseYuboPresenter<ClockDetailActivity, ClockDetailModel>(), ClockDetailContract.Presenter {

    override fun initModel(): ClockDetailModel {
        return ClockDetailModel()
    }

    /**
     * refreshComplete runs on both success and error, so the view's refresh state always ends once
     * the request returns.
     */
    override fun getClockDetail(id: Int) {
        view.showProgressDialog()
        model.loadClockDetail(id, object : DataCallBack<ClockDetailBean> {
            override fun onSuccess(data: ClockDetailBean?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                // data may be null here and is passed through unchanged, unlike
                // TodayClockPresenter.getData, which skips a null bean.
                view.pushClockDetail(data)
                view.refreshComplete()
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.showToast(errorMessage)
                view.showLoadErrorLayout()
                view.refreshComplete()
                // Only an error code of exactly -1 closes the screen, after the toast and error
                // layout are shown; a null code or any other value leaves the screen open on the
                // error layout.
                errorCode?.let {
                    if (errorCode == -1) {
                        view.finish()
                    }
                }
            }

        })
    }

    /**
     * Checks run before any dialog or request: empty text returns silently, and text longer than
     * 140 UTF-16 chars only shows a toast, so a 141-character comment never reaches the model.
     */
    override fun addDynamicComment(id: Int, CommentContent: String) {
        if (TextUtils.isEmpty(CommentContent)) return
        if (CommentContent.length > 140) {
            ToastUtils.showShort("最多只能输入140个字符")
            return
        }
        view.showProgressDialog()
        model.addDynamicComment(0, id, CommentContent, 0, object : DataCallBack<Any> {
            override fun onSuccess(data: Any?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.clearCommentContent()
                KeyboardUtils.hideSoftInput(getActivity())
                // Reloads with the view's clockDetailId rather than the id argument, so the
                // screen's own entry is refreshed; this reload opens its own progress dialog right
                // after the previous one was hidden.
                getClockDetail(view.clockDetailId)
                view.showToast("评论成功")
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }

        })
    }

    /**
     * tv and icon are only used in the success callback, so the same text view gets the new icon
     * and updateZanCount is told true for an addition; on error the view keeps its old icon and
     * count.
     */
    override fun addDynamicLike(tv: AppCompatTextView, icon: Int, dynamicId: Int, likeType: Int) {
        view.showProgressDialog()
        model.addDynamicLike(dynamicId, likeType, object : DataCallBack<Any> {
            override fun onSuccess(data: Any?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.updateZanIcon(tv, icon)
                view.updateZanCount(tv, true)
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }

        })
    }

    /**
     * Mirror of addDynamicLike: the caller passes the icon to show after removal, and
     * updateZanCount gets false.
     */
    override fun delDynamicLike(tv: AppCompatTextView, icon: Int, dynamicId: Int, likeType: Int) {
        view.showProgressDialog()
        model.delDynamicLike(dynamicId, likeType, object : DataCallBack<Any> {
            override fun onSuccess(data: Any?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.updateZanIcon(tv, icon)
                view.updateZanCount(tv, false)
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }

        })
    }

    /**
     * Success turns the follow icon on and posts event code 8; delFollow posts the same code, so a
     * subscriber cannot tell an add from a removal by the code alone.
     */
    override fun addFollow(id: Int) {
        view.showProgressDialog()
        model.addFollow(id, object : DataCallBack<Any> {
            override fun onSuccess(data: Any?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.updateFollowIcon(true)
                EventBus.getDefault().post(EventMessage<Any>(8))
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }

        })
    }

    override fun delFollow(id: Int) {
        view.showProgressDialog()
        model.delFollow(id, object : DataCallBack<Any> {
            override fun onSuccess(data: Any?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.updateFollowIcon(false)
                EventBus.getDefault().post(EventMessage<Any>(8))
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }

        })
    }

    /**
     * Event code 7 is posted before finish, so subscribers are notified while this screen closes;
     * TodayClockPresenter posts the same code after a successful clock report.
     */
    override fun delClockDetail(id: Int) {
        view.showProgressDialog()
        model.delClockDetail(id, object : DataCallBack<Any> {
            override fun onSuccess(data: Any?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                EventBus.getDefault().post(EventMessage<Any>(7))
                view.finish()
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }

        })
    }

}
