/*
 * Close and confirm callbacks; confirm also hands over the entered text.
 */
package com.velterio.libcommon.dialog;

import android.view.View;

/**
 * 备注名编辑弹窗回调
 */
public interface EditRemarkSelectListener {

    void onCloseBtnClick(View view);

    void onSureBtnClick(View view, String text);
}
