/*
 * Supplies the load-more footer layout and the ids of its loading, failed and finished child
 * views; the LoadMoreView base class uses these ids to show whichever view matches the current
 * load state.
 */
package com.velterio.libcommon.uibase.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.velterio.libcommon.R;

/**
 * 列表加载更多的底部视图
 */
public class CommonLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.common_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
