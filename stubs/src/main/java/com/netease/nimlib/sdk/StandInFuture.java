/* Stand-in for the NetEase NIM SDK (not served by any registry): only the members the app calls, working on this device. */
package com.netease.nimlib.sdk;

/** A finished call: hands its code (200 = success) and result to the callback on the main thread. */
public class StandInFuture<T> implements AbortableFuture<T> {
    private final int code;
    private final T result;

    public StandInFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        NIMClient.runOnMain(() -> {
            if (code == 200) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }

    @Override
    public boolean abort() {
        return false;
    }
}
