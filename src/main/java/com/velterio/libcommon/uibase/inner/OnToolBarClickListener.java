/*
 * Callback that receives the clicked view together with its ToolBarView.ViewType, so one handler
 * can branch on the type.
 */
package com.velterio.libcommon.uibase.inner;

import android.view.View;

import com.velterio.libcommon.widget.ToolBarView;

/**
 * ToolBarView 点击回调
 */
public interface OnToolBarClickListener {

    void onClickToolBarView(View view, ToolBarView.ViewType viewType);
}
