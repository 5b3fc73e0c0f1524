/*
 * Groups two page helpers: a lazily built progress dialog and a status layout manager. The dialog
 * is created on its first show and then reused, with the cancel flags reapplied each time it is
 * shown. The status layout needs a set order: initStatusLayout creates the builder, listeners are
 * set on it, and build turns a builder into the manager. Until build runs, every show method does
 * nothing and the layout getters return null.
 */
package com.velterio.libcommon.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.velterio.libcommon.R;
import com.velterio.libcommon.widget.statuslayout.DefaultStatusLayout;
import com.velterio.libcommon.widget.statuslayout.OnStatusCustomClickListener;
import com.velterio.libcommon.widget.statuslayout.OnStatusRetryClickListener;
import com.velterio.libcommon.widget.statuslayout.StatusLayoutManager;

/**
 * 页面公共组件：进度对话框和状态布局
 */
public class CommonViewDelegate {

    private final Context mContext;
    private Dialog mProgressDialog;
    /**
     * These flags are read only in showProgressDialog, so a change made through
     * setProgressDialogCanceled takes effect the next time the dialog is shown.
     */
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = false;
    private StatusLayoutManager.Builder mStatusBuilder;
    private StatusLayoutManager mStatusLayoutManager;

    public CommonViewDelegate(Context context) {
        mContext = context;
    }

    public void showProgressDialog() {
        // Without a context there is nothing to build the dialog from, so the call does nothing.
        if (mContext == null) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(mContext, R.style.red_dialog);
            mProgressDialog.setContentView(new ProgressBar(mContext));
        }
        mProgressDialog.setCancelable(mCancelable);
        mProgressDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        // The isShowing check keeps repeated calls from calling show again on a dialog that is
        // already visible.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void setProgressDialogCanceled(boolean cancelable, boolean canceledOnTouchOutside) {
        mCancelable = cancelable;
        mCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void initStatusLayout(View coverView) {
        mStatusBuilder = new StatusLayoutManager.Builder(coverView);
    }

    public StatusLayoutManager.Builder getStatusLayoutManagerBuilder() {
        return mStatusBuilder;
    }

    public void setDefaultStatusListener(OnStatusRetryClickListener listener) {
        // Requires initStatusLayout first, since mStatusBuilder is null until then. The manager
        // reads the listener from its builder at click time, so setting it after build still
        // works, as long as that same builder was the one built.
        mStatusBuilder.setOnStatusRetryClickListener(listener);
    }

    /**
     * Any builder may be passed, not only the one created by initStatusLayout.
     */
    public void build(StatusLayoutManager.Builder builder) {
        mStatusLayoutManager = builder.build();
    }

    public void showLoadingLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showLoadingLayout();
        }
    }

    public void showEmptyLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showEmptyLayout();
        }
    }

    public void showLoadErrorLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showLoadErrorLayout();
        }
    }

    public void showSuccessLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showSuccessLayout();
        }
    }

    public DefaultStatusLayout getEmptyLayout() {
        // Null before build; otherwise the manager creates the empty view on first request and
        // caches it.
        return mStatusLayoutManager == null ? null : mStatusLayoutManager.getEmptyLayout();
    }

    public DefaultStatusLayout getLoadErrorLayout() {
        return mStatusLayoutManager == null ? null : mStatusLayoutManager.getLoadErrorLayout();
    }

    /**
     * Each call inflates a new view, and ids in clickIds that are not found in it are skipped.
     */
    public void showCustomLayout(int layout, OnStatusCustomClickListener listener, int... clickIds) {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showCustomLayout(layout, listener, clickIds);
        }
    }
}
