/*
 * Stand-in for SmartRefreshLayout 1.x: a header (or footer) view the layout shows while it refreshes.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /**
     * state: 0 pulling, 1 release to refresh, 2 refreshing, 3 finished (success tells how).
     */
    void onStateChanged(RefreshLayout layout, int state, boolean success);
}
