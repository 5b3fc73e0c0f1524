package com.velterio.libservice.net;

// Java, so that overriders may declare the data and message nullable or not.
public interface IHttpTaskListener<DATA> {
    /**
     * data may be null even on success.
     */
    void onSuccess(DATA data);
    /**
     * error is either a local code (500, 1001–1004) or the server status.
     */
    void onError(int error, String message);
    boolean hasCanceled();
}
