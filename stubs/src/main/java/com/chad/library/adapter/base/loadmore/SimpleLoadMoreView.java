/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x: the default load-more row ("正在加载中...",
 * "加载失败，请点我重试", "没有更多数据"), built in code.
 */
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SimpleLoadMoreView extends LoadMoreView {

    private static final int LOADING = View.generateViewId();
    private static final int FAIL = View.generateViewId();
    private static final int END = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addText(row, LOADING, "正在加载中...");
        addText(row, FAIL, "加载失败，请点我重试");
        addText(row, END, "没有更多数据");
        return row;
    }

    private void addText(FrameLayout row, int id, String text) {
        TextView tv = new TextView(row.getContext());
        tv.setId(id);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * row.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        row.addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public int getLayoutId() {
        // This stub returns 0 because createView builds the row in code, unlike the library, which
        // returns its own load-more layout resource here.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return LOADING;
    }

    @Override
    protected int getLoadFailViewId() {
        return FAIL;
    }

    @Override
    protected int getLoadEndViewId() {
        return END;
    }
}
