/*
 * Swaps a content view in its parent for a loading, empty, error or custom view, one at a time, by
 * putting each into the content's slot. mCurrentLayout tracks which view holds that slot, and
 * replaceLayout moves the slot from it to the next view. The loading, empty and error views are
 * built on first use and cached, while custom views are inflated on every call. The retry listener
 * is read from the builder when a status view is clicked, not copied at build time.
 */
package com.velterio.libcommon.widget.statuslayout;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.velterio.libcommon.R;

/**
 * 状态布局管理：在被覆盖的内容View的位置上切换 内容 / 加载中 / 空数据 / 加载错误 / 自定义布局
 */
public class StatusLayoutManager {

    private final Builder mBuilder;
    private final View mContentLayout;
    private View mLoadingLayout;
    private DefaultStatusLayout mEmptyLayout;
    private DefaultStatusLayout mErrorLayout;
    /**
     * Starts as the content view, so the content must already be in a parent before the first
     * switch.
     */
    private View mCurrentLayout;

    private StatusLayoutManager(Builder builder) {
        mBuilder = builder;
        mContentLayout = builder.contentLayout;
        mCurrentLayout = mContentLayout;
    }

    public void showSuccessLayout() {
        replaceLayout(mContentLayout);
    }

    public void showLoadingLayout() {
        if (mLoadingLayout == null) {
            // Built lazily as a frame holding one centered progress bar, then reused on later
            // calls.
            FrameLayout loading = new FrameLayout(mContentLayout.getContext());
            loading.addView(new ProgressBar(mContentLayout.getContext()),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mLoadingLayout = loading;
        }
        replaceLayout(mLoadingLayout);
    }

    public DefaultStatusLayout getEmptyLayout() {
        if (mEmptyLayout == null) {
            // Calling the getter alone creates and caches the view without showing it.
            mEmptyLayout = createStatusLayout(R.drawable.common_status_empty, "暂无数据", StatusLayoutType.STATUS_EMPTY);
        }
        return mEmptyLayout;
    }

    public DefaultStatusLayout getLoadErrorLayout() {
        if (mErrorLayout == null) {
            mErrorLayout = createStatusLayout(R.drawable.common_status_error, "加载失败，点击重试", StatusLayoutType.STATUS_LOAD_ERROR);
        }
        return mErrorLayout;
    }

    public void showEmptyLayout() {
        replaceLayout(getEmptyLayout());
    }

    public void showLoadErrorLayout() {
        replaceLayout(getLoadErrorLayout());
    }

    public View showCustomLayout(int layoutId, final OnStatusCustomClickListener listener, int... clickIds) {
        // Inflated without a parent, so the XML root's layout params are ignored; replaceLayout
        // gives it the content's params instead.
        View custom = LayoutInflater.from(mContentLayout.getContext()).inflate(layoutId, null, false);
        // Listeners are attached only when both a listener and ids are given, and ids missing from
        // the layout are skipped.
        if (listener != null && clickIds != null) {
            for (int id : clickIds) {
                View v = custom.findViewById(id);
                if (v != null) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onCustomClick(view);
                        }
                    });
                }
            }
        }
        replaceLayout(custom);
        return custom;
    }

    private DefaultStatusLayout createStatusLayout(int image, String tip, final StatusLayoutType type) {
        DefaultStatusLayout layout = new DefaultStatusLayout(mContentLayout.getContext());
        layout.setImage(image);
        layout.setTipText(tip);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetched at click time, so a listener set on the builder after build is still
                // used.
                OnStatusRetryClickListener listener = mBuilder.getOnStatusRetryClickListener();
                if (listener != null) {
                    // Both overloads are called in turn, the second with the status type, so a
                    // listener can handle either or both.
                    listener.onClickRetry(v);
                    listener.onClickRetry(v, type);
                }
            }
        });
        return layout;
    }

    /**
     * The shown layout takes the content's place (index and layout params) in its parent.
     */
    private void replaceLayout(View layout) {
        // Showing the view that is already current does nothing.
        if (layout == mCurrentLayout) {
            return;
        }
        ViewGroup parent = (ViewGroup) mCurrentLayout.getParent();
        // If the current view is detached there is no slot to fill, so nothing changes.
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(mCurrentLayout);
        // The content's params are used for every view, so each status view follows exactly the
        // content's size and position rules.
        ViewGroup.LayoutParams params = mContentLayout.getLayoutParams();
        parent.removeViewAt(index);
        // A view still attached elsewhere must be detached first, since addView throws for a view
        // that already has a parent.
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        // Inserting at the removed index keeps the sibling order; in a LinearLayout, for example,
        // the status view appears where the content was.
        parent.addView(layout, index, params);
        mCurrentLayout = layout;
    }

    /**
     * Holds the content view and the retry listener; the manager keeps a reference to it after
     * build.
     */
    public static class Builder {

        private final View contentLayout;
        private OnStatusRetryClickListener onStatusRetryClickListener;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setOnStatusRetryClickListener(OnStatusRetryClickListener listener) {
            this.onStatusRetryClickListener = listener;
            return this;
        }

        public OnStatusRetryClickListener getOnStatusRetryClickListener() {
            return onStatusRetryClickListener;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
