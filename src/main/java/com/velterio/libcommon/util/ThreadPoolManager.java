/*
 * Shares one fixed pool of 10 worker threads through a lazily created singleton. Tasks passed to
 * runThread run on it and queue while all 10 threads are busy.
 */
package com.velterio.libcommon.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

    private ExecutorService mCommonThreadPool ;

    private static ThreadPoolManager instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ThreadPoolManager getInstance(){
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public synchronized void runThread(Runnable task){
        mCommonThreadPool.execute(task);
    }

    public ThreadPoolManager(){
        mCommonThreadPool = Executors.newFixedThreadPool(10);
    }

    public ExecutorService getmCommonThreadPool() {
        return mCommonThreadPool;
    }
}
