/*
 * Tracks the page number and load state behind a SmartRefreshLayout and a BaseQuickAdapter. A
 * pull-to-refresh resets to page 1, and reaching the list end moves to the next page; both pass
 * through request to the owner's callback. The owner answers each request with setAdapterData and
 * then loadComplete, loadMoreEnd or loadMoreFail, which update the failure flag and the adapter's
 * footer.
 */
package com.velterio.libcommon.uibase.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velterio.libcommon.R;
import com.velterio.libcommon.uibase.widget.CommonLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表分页：下拉刷新请求第 1 页，滑到底部请求下一页；加载更多失败后重试同一页
 */
class ListPager<T, A extends BaseQuickAdapter<T, ?>> {

    interface Callback {
        void doHttpRequest(boolean isRefresh);
    }

    private static final int START_PAGE = 1;

    private final SmartRefreshLayout mRefreshLayout;
    private final A mAdapter;
    private final Callback mCallback;
    private int page = START_PAGE;
    /**
     * Stays true until the first request, so a load-more that fires before any refresh asks for
     * page 1 rather than 2.
     */
    private boolean isFirstRequest = true;
    /**
     * Set by loadMoreFail so the next load-more retries the same page; loadComplete and
     * loadMoreEnd clear it.
     */
    private boolean isLoadMoreFail = false;

    ListPager(View rootView, A adapter, RecyclerView.LayoutManager layoutManager,
              RecyclerView.ItemDecoration decoration, Callback callback) {
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        mAdapter = adapter;
        mCallback = callback;
        recyclerView.setLayoutManager(layoutManager);
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        mAdapter.setLoadMoreView(new CommonLoadMoreView());
        // Binding to this recycler view makes reaching the end of the list call doLoadMoreData.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                doLoadMoreData();
            }
        }, recyclerView);
        recyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                doRefresh();
            }
        });
    }

    private void doRefresh() {
        // The page is reset before request, so the callback sees isFirstPage true and
        // setAdapterData replaces the data rather than appending to it.
        page = START_PAGE;
        request();
        // 刷新期间不加载更多，loadComplete 后恢复
        mAdapter.setEnableLoadMore(false);
    }

    /**
     * Example: a request for page 3 fails and sets the flag, so the next load-more asks for page 3
     * again; after it succeeds, the following one asks for 4.
     */
    private void doLoadMoreData() {
        if (!isLoadMoreFail && !isFirstRequest) {
            ++page;
        }
        request();
    }

    private void request() {
        isFirstRequest = false;
        // Passes only whether this is page 1; the owner reads getPage for the number itself.
        mCallback.doHttpRequest(isFirstPage());
    }

    boolean isFirstPage() {
        return page == START_PAGE;
    }

    int getPage() {
        return page;
    }

    A getAdapter() {
        return mAdapter;
    }

    void setAdapterData(List<T> data) {
        if (isFirstPage()) {
            // Copies the list, so later changes to the caller's list don't reach the adapter.
            mAdapter.setNewData(new ArrayList<>(data));
            // Turns load-more off when the first page doesn't fill the screen, so a short list
            // doesn't go on to ask for page 2.
            mAdapter.disableLoadMoreIfNotFullPage();
        } else {
            mAdapter.addData(data);
        }
    }

    void autoRefresh() {
        mRefreshLayout.autoRefresh();
    }

    void loadComplete() {
        isLoadMoreFail = false;
        mRefreshLayout.finishRefresh();
        // A load-more footer is active only for pages after 1; a refresh finishes through
        // finishRefresh above.
        if (!isFirstPage()) {
            mAdapter.loadMoreComplete();
        }
        // Re-enables the load-more that doRefresh turned off; the check below can switch it off
        // again for a short first page.
        mAdapter.setEnableLoadMore(true);
        if (isFirstPage()) {
            mAdapter.disableLoadMoreIfNotFullPage();
        }
    }

    void loadMoreFail() {
        isLoadMoreFail = true;
        // The adapter shows its failure state, and because the flag is set, the next load-more
        // request repeats the same page.
        mAdapter.loadMoreFail();
    }

    void loadMoreEnd() {
        isLoadMoreFail = false;
        // Passing false leaves the end-of-list footer visible rather than hiding it.
        mAdapter.loadMoreEnd(false);
    }
}
