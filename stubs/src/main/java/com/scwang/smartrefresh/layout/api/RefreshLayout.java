/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * the refresh layout interface with the members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setReboundDuration(int duration);

    boolean autoRefresh();

    boolean autoRefreshAnimationOnly();

    boolean isRefreshing();
}
