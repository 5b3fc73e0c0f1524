/*
 * Base for data models. It holds a view-destroyed flag that the presenter sets through
 * notifyDestroy during its onDestroy, so model work can check isViewDestroyed before reporting
 * back.
 */
package com.velterio.libcommon.uibase.model;

import com.blankj.utilcode.util.LogUtils;

public abstract class BaseModel implements IBaseModel {

    /**
     * Tag comes from the runtime subclass name, so log lines name the concrete model.
     */
    private final String TAG = getClass().getSimpleName();
    protected boolean isViewDestroy = false;

    /**
     * 视图是否已销毁
     */
    public boolean isViewDestroyed() {
        return isViewDestroy;
    }

    @Override
    public final void notifyDestroy(boolean isViewDestroy) {
        this.isViewDestroy = isViewDestroy;
    }

    /**
     * 统一日志输出
     */
    protected void log(String msg) {
        LogUtils.i(TAG, msg);
    }

}
