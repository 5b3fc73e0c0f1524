package com.velterio.libcommon.uibase.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velterio.libcommon.R;
import com.velterio.libcommon.uibase.presenter.BasePresenter;

import java.util.List;

/**
 * 下拉刷新 + 加载更多的列表 Fragment，布局需含 refreshLayout 和 recyclerView
 */
public abstract class BaseListFragment<T, A extends BaseQuickAdapter<T, ?>, P extends BasePresenter> extends BaseFragment<P> {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private A mAdapter;
    private boolean isRefresh = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.common_list;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mAdapter = initAdapter();
        BaseListActivity.ListHelper.bind(mRefreshLayout, mRecyclerView, mAdapter, getLayoutManager(), getItemDecoration(),
                new BaseListActivity.ListHelper.Pager() {
                    @Override
                    public void request(boolean refresh) {
                        isRefresh = refresh;
                        doHttpRequest(refresh);
                    }
                });
    }

    public abstract A initAdapter();

    public abstract void doHttpRequest(boolean isRefresh);

    public boolean isRefresh() {
        return isRefresh;
    }

    public A getAdapter() {
        return mAdapter;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    public void setAdapterData(List<T> data) {
        BaseListActivity.ListHelper.setData(mAdapter, data, isRefresh);
    }

    public void autoRefresh() {
        mRefreshLayout.autoRefresh();
    }

    public void loadComplete() {
        mRefreshLayout.finishRefresh();
        mAdapter.loadMoreComplete();
    }

    public void loadMoreEnd() {
        mAdapter.loadMoreEnd();
    }

    public void loadMoreFail() {
        mAdapter.loadMoreFail();
    }
}
