/*
 * Base for paged list screens, where the presenter drives loading and calls back into this view.
 * The view turns each result into adapter data or an empty, error or no-more state. A subclass
 * supplies the adapter and requestData, which fetches one page by offset and length and reports
 * through the listener. Both refresh and load-more go through doHttpRequest to the presenter's
 * getData, and a retry or the first lazy load starts an autoRefresh.
 */
package com.velterio.libservice.uibase.base;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velterio.libcommon.widget.statuslayout.StatusLayoutType;
import com.velterio.libservice.net.BaseUIHttpTaskListener;
import com.velterio.libservice.uibase.inner.SimpleListContract;
import com.velterio.libservice.uibase.presenter.SimpleListAPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单分页列表页面：子类只提供适配器和每页的请求（SimpleListFragment 的 Activity 版）
 */
public abstract class SimpleListActivity<T, A extends BaseQuickAdapter<T, ?>>
        extends BaseYuboListActivity<T, A, SimpleListAPresenter<T, A>> implements SimpleListContract.View<T> {

    @Override
    protected SimpleListAPresenter<T, A> initPresenter() {
        return new SimpleListAPresenter<>();
    }

    @Override
    public void statusLayoutRetry(View view, StatusLayoutType status) {
        hideStatusLayout();
        autoRefresh();
    }

    @Override
    public void initLazyData() {
        autoRefresh();
    }

    public abstract void requestData(int offset, int length, BaseUIHttpTaskListener<List<T>> callBack);

    @Override
    public void doHttpRequest(boolean isRefresh) {
        getPresenter().getData(isRefresh);
    }

    @Override
    public void pushData(List<? extends T> list) {
        // The list is copied into a new ArrayList<T> because a List<? extends T> cannot be passed
        // where the adapter expects List<T>.
        setAdapterData(new ArrayList<T>(list));
    }

    @Override
    public void showEmpty() {
        // On refresh an empty page means there is no data at all, so the rows are cleared and the
        // empty layout is shown. On load-more it only means the end was reached.
        if (isRefresh()) {
            getAdapter().setNewData(null);
            showEmptyLayout();
        } else {
            showNoMore();
        }
    }

    @Override
    public void showError() {
        if (isRefresh()) {
            // A failed refresh shows the error layout only when the list is still empty. If old
            // rows are on screen they stay, and loading is marked as ended.
            if (getAdapter().getData().size() == 0) {
                setAdapterData(new ArrayList<T>());
                showLoadErrorLayout();
            } else {
                showNoMore();
            }
        } else {
            // A failed load-more keeps the rows already loaded and reports the failure to the
            // load-more footer only.
            loadMoreFail();
        }
    }

    @Override
    public void showNoMore() {
        loadComplete();
        loadMoreEnd();
    }
}
