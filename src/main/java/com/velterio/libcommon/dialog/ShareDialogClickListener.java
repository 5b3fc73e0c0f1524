/*
 * Two abstract button callbacks for a share dialog; subclasses must implement both.
 */
package com.velterio.libcommon.dialog;

import android.view.View;

/**
 * 分享弹窗按钮回调
 */
public abstract class ShareDialogClickListener {

    public abstract void onWeixinBtnClick(View view);

    public abstract void onWeiPyqBtnClick(View view);
}
