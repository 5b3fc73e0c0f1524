package com.velterio.libcommon.uibase.inner;

/**
 * Model to presenter result callback.
 */
public interface DataCallBack<T> {

    void onSuccess(T data);

    void onError(Integer code, String msg);
}
