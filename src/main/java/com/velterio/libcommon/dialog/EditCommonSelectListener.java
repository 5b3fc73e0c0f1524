/*
 * Reports each selection change with its index and item text, plus close and confirm clicks.
 */
package com.velterio.libcommon.dialog;

import android.view.View;

/**
 * 滚轮选择弹窗回调
 */
public interface EditCommonSelectListener {

    void onSelectChangedListener(int selectedIndex, String item);

    void onCloseBtnClick(View view);

    void onSureBtnClick(View view);
}
