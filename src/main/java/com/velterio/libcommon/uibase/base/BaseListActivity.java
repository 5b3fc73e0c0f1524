/*
 * Activity base that wires its layout's refresh layout and recycler view into a ListPager and
 * forwards paging state and calls to it. Subclasses supply the adapter and the request. The pager
 * calls doHttpRequest on a refresh or a load-more. The subclass reports back with setAdapterData
 * followed by loadComplete, loadMoreEnd or loadMoreFail.
 */
package com.velterio.libcommon.uibase.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velterio.libcommon.R;
import com.velterio.libcommon.uibase.presenter.BasePresenter;

import java.util.List;

/**
 * 下拉刷新 + 加载更多的列表页面，布局需含 refreshLayout 和 recyclerView
 */
public abstract class BaseListActivity<T, A extends BaseQuickAdapter<T, ?>, P extends BasePresenter> extends BaseActivity<P> {

    private ListPager<T, A> mPager;

    @Override
    protected int getLayoutResId() {
        return R.layout.common_list;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // initAdapter, getLayoutManager and getItemDecoration are called here, so overrides can't
        // rely on fields that are set later. Every delegating method below needs initView to have
        // run first, because mPager is null until then.
        mPager = new ListPager<>(rootView, initAdapter(), getLayoutManager(), getItemDecoration(), new ListPager.Callback() {
            @Override
            public void doHttpRequest(boolean isRefresh) {
                BaseListActivity.this.doHttpRequest(isRefresh);
            }
        });
    }

    public abstract A initAdapter();

    public abstract void doHttpRequest(boolean isRefresh);

    /**
     * 第一页即刷新
     */
    public boolean isRefresh() {
        // The page resets to 1 before a refresh request, so during a request this tells the
        // subclass whether the data will replace the list.
        return mPager.isFirstPage();
    }

    public boolean isFirstPage() {
        return mPager.isFirstPage();
    }

    /**
     * The page the current request asks for; page numbering starts at 1.
     */
    public int getPage() {
        return mPager.getPage();
    }

    public A getAdapter() {
        return mPager.getAdapter();
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // Default vertical linear list; override this for grids or horizontal lists.
        return new LinearLayoutManager(this);
    }

    /**
     * 第一页替换数据，之后的页追加
     */
    public void setAdapterData(List<T> data) {
        // Call this before loadComplete, which relies on the page state to decide how to finish.
        mPager.setAdapterData(data);
    }

    public void autoRefresh() {
        mPager.autoRefresh();
    }

    public void loadComplete() {
        mPager.loadComplete();
    }

    public void loadMoreEnd() {
        mPager.loadMoreEnd();
    }

    public void loadMoreFail() {
        // The next load-more request then asks for the same page again.
        mPager.loadMoreFail();
    }
}
