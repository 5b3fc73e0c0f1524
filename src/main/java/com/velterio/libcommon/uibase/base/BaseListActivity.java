package com.velterio.libcommon.uibase.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velterio.libcommon.R;
import com.velterio.libcommon.uibase.presenter.BasePresenter;
import com.velterio.libcommon.uibase.widget.CommonLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新 + 加载更多的列表页面，布局需含 refreshLayout 和 recyclerView
 */
public abstract class BaseListActivity<T, A extends BaseQuickAdapter<T, ?>, P extends BasePresenter> extends BaseActivity<P> {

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
        ListHelper.bind(mRefreshLayout, mRecyclerView, mAdapter, getLayoutManager(), getItemDecoration(), new ListHelper.Pager() {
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
        return new LinearLayoutManager(this);
    }

    /**
     * 刷新时替换数据，加载更多时追加
     */
    public void setAdapterData(List<T> data) {
        ListHelper.setData(mAdapter, data, isRefresh);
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

    /**
     * Wiring shared by the list activity and the list fragment.
     */
    static class ListHelper {

        interface Pager {
            void request(boolean refresh);
        }

        static void bind(SmartRefreshLayout refreshLayout, RecyclerView recyclerView, BaseQuickAdapter<?, ?> adapter,
                         RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration decoration, final Pager pager) {
            recyclerView.setLayoutManager(layoutManager);
            if (decoration != null) {
                recyclerView.addItemDecoration(decoration);
            }
            adapter.setLoadMoreView(new CommonLoadMoreView());
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    pager.request(false);
                }
            }, recyclerView);
            recyclerView.setAdapter(adapter);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout layout) {
                    pager.request(true);
                }
            });
        }

        static <T> void setData(BaseQuickAdapter<T, ?> adapter, List<T> data, boolean refresh) {
            if (refresh) {
                adapter.setNewData(new ArrayList<>(data));
            } else {
                adapter.addData(data);
            }
        }
    }
}
