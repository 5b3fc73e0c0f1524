/*
 * Lifecycle contract that a view drives on its presenter, typed by the view. onAttach hands over
 * the view, followed by the Activity or Fragment lifecycle callbacks through onDetach. It also
 * carries visibility hooks, activity-result and saved-state forwarding, event messages and two
 * threading helpers.
 */
package com.velterio.libcommon.uibase.presenter;

import android.content.Intent;

public interface IBasePresenter<V> extends IPresenter {

    void onAttach(V view);

    void onCreate();

    void initData();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onDetach();

    V getView();

    void onSaveInstanceState(Object savedInstanceState);

    void onUserVisible();

    void onUserVisibleHint();

    /**
     * 回调指定事件
     *
     * @param msg
     */
    void onEvent(String msg);

    /**
     * 由当前的Activity.runOnUiThread(runnable)执行,必须是Activity或Fragment
     *
     * @param runnable
     */
    void runUiThreadOnActivity(Runnable runnable);

    /**
     * 新建子线程
     *
     * @param runnable
     */
    void runThread(Runnable runnable);

    /**
     * 传递返回回来的数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);


}
