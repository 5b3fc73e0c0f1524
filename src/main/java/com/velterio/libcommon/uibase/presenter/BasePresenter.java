/*
 * Base presenter that binds an Activity or Fragment view and a lazily built model across the view
 * lifecycle. onAttach must run first: it stores the view in a SoftReference and creates the model.
 * onCreate then caches the application context from that view. Most lifecycle hooks only log under
 * the subclass's name. onDestroy marks the model destroyed and clears the view reference, after
 * which getView returns null and checkViewSafe returns false.
 */
package com.velterio.libcommon.uibase.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.velterio.libcommon.uibase.model.DefaultModel;
import com.velterio.libcommon.uibase.model.IBaseModel;
import com.velterio.libcommon.uibase.view.IBaseView;
import com.velterio.libcommon.util.ExceptionUtils;

import java.lang.ref.SoftReference;

public abstract class BasePresenter<V extends IBaseView, M extends IBaseModel>
		implements IBasePresenter<V> {

	/**
	 * Tag comes from the runtime subclass name, so logs identify the concrete presenter.
	 */
	private final String TAG = getClass().getSimpleName();

	/**
	 * 回调的Activity或Fragment
	 */
	private SoftReference<V> mViewRef;
	/**
	 * 视图的实质类型为Activity或Fragment
	 */
	private boolean isActivity;
	/**
	 * 数据模型 默认
	 */
	private M mModel;
	/**
	 * 视图是否销毁
	 */
	private boolean isViewDestroy = false;

	/**
	 * Application Context
	 */
	private Context mAppContext;

	// ==== 检测常用方法 ===============================================================================

	/**
	 * 检测视图安全性，是否可以进行UI更新的回调
	 *
	 * @return
	 */
	public boolean checkViewSafe() {
		// A soft reference can be cleared before onDestroy, so both the flag and a live view are
		// required before touching UI.
		return !isViewDestroyed() && getView() != null;
	}

	public Activity getActivity() {
		try {
			// For a Fragment, the hosting Activity comes from the view's context. If the reference
			// is cleared, an Activity view yields null directly, and a Fragment view throws, which
			// the catch below turns into a null result.
			return (Activity) (isActivity() ? getView() : getView().getContext());
		} catch (Throwable e) {
			catchThrowable(e);
		}
		return null;
	}

	@Override
	public void runUiThreadOnActivity(Runnable runnable) {
		// Drops the runnable without running it when no Activity is reachable or it is finishing,
		// so callbacks after teardown do not run.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		getActivity().runOnUiThread(runnable);
	}

	@Override
	public void runThread(Runnable runnable) {
		// Each call starts a new thread. The runnable runs off the UI thread and must post UI
		// updates itself, for example through runUiThreadOnActivity.
		new Thread(runnable).start();
	}

	// ======lifecycle方法 ===============================================================================

	@Override
	public void onAttach(V view) {
        boolean isActivityView = (view instanceof Activity);
        ExceptionUtils.checkArgument(
                !isActivityView && !(view instanceof Fragment),
                view + " is must BaseActivity or BaseFragment");
		mViewRef = new SoftReference<>(view);
		// getModel builds the model here through initModel, or uses DefaultModel when that returns
		// null.
		mModel = getModel();
		isActivity = isActivityView;
		log("[onAttach] view:" + view + ";model:" + mModel);
	}

	/**
	 * 视图类型
	 *
	 */
	public final boolean isActivity() {
		return isActivity;
	}

	@Override
	public void onCreate() {
		log("[onCreate]");
		// Needs onAttach first, otherwise getView is null and this throws. The application context
		// outlives the view, so getAppContext stays usable after destroyView.
		mAppContext = getView().getContext().getApplicationContext();
	}

	@Override
	public void initData() {
		log("[initData]");

	}

	@Override
	public void onStart() {
		log("[onStart]");
	}

	@Override
	public void onRestart() {
		log("[onRestart]");
	}

	@Override
	public void onResume() {
		log("[onResume]");
	}

	@Override
	public void onPause() {
		log("[onPause]:");
	}

	@Override
	public void onStop() {
		log("[onStop]:");
	}

	@Override
	public void onDestroy() {
		log("[onDestroy]" + getView());
		// Flags the model before dropping the view, so model code sees isViewDestroyed as true. If
		// the model was never built, getModel creates one here.
		getModel().notifyDestroy(true);
		destroyView();
	}

	@Override
	public void onDetach() {
		log("[onDetach]");
	}

	/**
	 * 视图是否销毁
	 *
	 * @return
	 */
	public boolean isViewDestroyed() {
		return isViewDestroy;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("[onActivityResult]" + "requestCode:" + requestCode + ";resultCode:" + resultCode + ";data:" + data);
	}

	@Override
	public void onSaveInstanceState(Object savedInstanceState) {
		log("[onSaveInstanceState]" + "Bundle:" + savedInstanceState);
	}

	@Override
	public void onUserVisible() {
		log("[onUserVisible]");
	}

	@Override
	public void onUserVisibleHint() {
		log("[onUserVisibleHint]");
	}

	// == 方法和属性 ===========================================================================

	private void destroyView() {
		// Once set, this flag is never reset in this class, so the presenter does not return to a
		// usable state after onDestroy, even if onAttach is called again.
		isViewDestroy = true;
		if (mViewRef != null) {
			mViewRef.clear();
			mViewRef = null;
		}
	}

	/**
	 * 获取数据模型，子类未提供时使用DefaultModel
	 *
	 */
	public final M getModel() {
		// initModel runs only on the first call. A null result is replaced by DefaultModel and
		// cached, so later calls return the same instance.
		if (mModel != null) {
			return mModel;
		}
		mModel = initModel();
		if (mModel == null) {
			Log.e(TAG, "===> " + "used DefaultModel!!!");
			mModel = (M) new DefaultModel();
		}

		return mModel;
	}

	/**
	 * 子类重写 创建对应的model
	 *
	 * @return
	 */
	protected abstract M initModel();

	/**
	 * 获取回调视图
	 */
	@Override
	public final V getView() {
		// Null before onAttach, after destroyView, or once the garbage collector clears the soft
		// reference.
		return mViewRef != null ? mViewRef.get() : null;
	}

	/**
	 * 获取ApplicationContext
	 *
	 * @return
	 */
	public Context getAppContext() {
		return mAppContext;
	}

	@Override
	public void onEvent(String msg) {
		log("[onEvent]:" + msg);
	}

	/**
	 * 统一日志输出
	 *
	 * @param msg
	 */
	protected void log(String msg) {
		LogUtils.i(TAG, msg);
	}

	/**
	 * 有利于子类检测异常
	 *
	 * @param throwable
	 */
	protected void catchThrowable(Throwable throwable) {
	}
}
