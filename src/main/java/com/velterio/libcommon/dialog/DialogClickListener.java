/*
 * Two button callbacks that CommonAlertDialog calls after it dismisses, plus a base class whose
 * methods do nothing.
 */
package com.velterio.libcommon.dialog;

import android.view.View;

/**
 * CommonAlertDialog 左右按钮回调
 */
public interface DialogClickListener {

    /**
     * Called for the left button, which shows the cancel label by default.
     */
    void onLeftBtnClick(View view);

    void onRightBtnClick(View view);

    /**
     * 只需重写关心的按钮
     */
    abstract class DefaultLisener implements DialogClickListener {
        @Override
        public void onLeftBtnClick(View view) {
        }

        @Override
        public void onRightBtnClick(View view) {
        }
    }
}
