/*
 * Base fragment that drives a presenter of type P through the Android fragment lifecycle, builds a
 * standard page view, and turns several visibility signals into show/hide callbacks. onAttach gets
 * the presenter (from initPresenter or a DefaultPresenter fallback) and binds it to this fragment.
 * onCreateView inflates a shared frame with an optional toolbar stub, puts the subclass layout
 * into its content container and builds a status layout over it. onViewCreated then sets the
 * status bar, toolbar, view and data in that order. Resume, pause, user-visible-hint and hidden
 * changes all go through setUserVisible, which fires callbacks only on transitions and starts a
 * one-time lazy data load. Most lifecycle work sits in try/catch blocks that report the throwable
 * to the crash reporter instead of rethrowing.
 */
package com.velterio.libcommon.uibase.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.velterio.libcommon.R;
import com.velterio.libcommon.uibase.inner.OnToolBarClickListener;
import com.velterio.libcommon.uibase.presenter.BasePresenter;
import com.velterio.libcommon.uibase.presenter.DefaultPresenter;
import com.velterio.libcommon.uibase.view.IBaseFragmentView;
import com.velterio.libcommon.util.FragmentStarter;
import com.velterio.libcommon.view.CommonViewDelegate;
import com.velterio.libcommon.widget.ToolBarView;
import com.velterio.libcommon.widget.statuslayout.DefaultStatusLayout;
import com.velterio.libcommon.widget.statuslayout.OnStatusCustomClickListener;
import com.velterio.libcommon.widget.statuslayout.OnStatusRetryClickListener;
import com.velterio.libcommon.widget.statuslayout.StatusLayoutManager;
import com.velterio.libcommon.widget.statuslayout.StatusLayoutType;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 所有fragment的基类;
 * <p>
 * 1.规定Fragment相关生命周期接口方法；
 * 2.支持获取参数；
 * 3.提供日志、跳转等功能；
 * <p>
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IBaseFragmentView, OnToolBarClickListener {

    /**
     * Simple name of the runtime subclass; used only for the log line written when the
     * DefaultPresenter fallback is taken.
     */
    private String TAG = this.getClass().getSimpleName();

    /***----------------- common base view ------------------- */
    private View mRootView;
    /**
     * The fl_container frame of activity_base. The page layout is inflated into it, and the status
     * layout covers it unless getCoverStatusLayoutResId names another view. It stays null when
     * initCustomRootView supplies the root.
     */
    private FrameLayout mChildContainerLayout;//内容控件零时存放容器
    /**
     * Filled lazily by getPresenter and never set back to null, so once attached, lifecycle
     * forwarding always has a presenter.
     */
    private P mPresenter;

    /*********************************page count*********************************/
    private boolean isViewDestroy = false;  //view是否已经销毁

    /**
     * Fragment当前状态是否可见
     */
    private boolean isVisible = false;
    /**
     * 是否调用过initLazyData数据方法
     */
    private boolean isInitLazyData = false;
    /**
     * 预留是否可见标识值
     */
    private boolean isFragmentVisible = true;
    /**
     * Makes presenter onCreate/initData run once per view lifetime. onDestroyView clears it, so
     * they run again when the view is recreated.
     */
    private boolean isInit;

    /*********************************TOOLBAR*********************************/
    private ToolBarView mCommonToolbarView;
    /**
     * Set only when the toolbar stub is inflated; otherwise null.
     */
    private View mTopBarView;

    /**
     * Both onAttach overloads can run for one attach. The opposite SDK checks here and in the
     * Activity overload let exactly one of them call onAttachToContext.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    /**
     * The context is cast to Activity. A non-Activity context throws inside the try and is
     * reported, leaving mViewRef null, so getBaseActivity and getContext return null.
     */
    protected void onAttachToContext(Context context) {
        try {
            mViewRef = new WeakReference<Activity>((Activity) context);
            //1.获取View管理相关类
            mPresenter = getPresenter();
            log("[onAttach] presenter after:" + mPresenter);
            // Passes this fragment to presenter.onAttach as its view. checkPresenterViewSafe
            // repeats this when the presenter reports the view is no longer bound.
            attachPresenter();
        } catch (Throwable tx) {
            _catchThrowable(true, tx);
        }
    }

    private void attachPresenter() {
        getPresenter().onAttach(this);
    }

    /**
     * Weak reference to the host activity; getBaseActivity returns null once it has been
     * collected.
     */
    private Reference<Activity> mViewRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // After recreation the bundle comes from the "bundle" key written by
            // onSaveInstanceState, not from the arguments. If none was saved, mBundle stays null.
            if (savedInstanceState != null) {
                mBundle = savedInstanceState.getBundle("bundle");
            } else {
                // On first creation mBundle is the arguments bundle itself, or a new empty one, so
                // it is never null on this path.
                mBundle = getArguments() == null ? new Bundle() : getArguments();
            }
        } catch (Throwable tx) {
            _catchThrowable(true, tx);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the same instance getBundle returns, so values a subclass put into it survive
        // recreation.
        if (mBundle != null) {
            outState.putBundle("bundle", mBundle);
        }
        super.onSaveInstanceState(outState);
    }

    private Bundle mBundle;

    @Override
    public Bundle getBundle() {
        return mBundle;
    }


    /**
     * Final, so every page gets the same build order. The component delegate and bundle extras
     * come first. A custom root then returns at once and skips the toolbar stub, the content
     * container and the status layout.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            log("[onCreateView]:" + mRootView);
            // Creates a fresh CommonViewDelegate on every view creation, so the status layout
            // built below attaches to the delegate for this view.
            initBaseCommonComponentView();
            mRootView = initCustomRootView();
            if (mRootView != null) {
                return mRootView;
            }
            // Timing starts after the custom-root check, so only the default inflation is
            // measured.
            long startTime = System.currentTimeMillis();

            // Always true here, since a non-null custom root has already returned.
            if (mRootView == null) {

                log("[onCreateView]enabledVisibleToolBar:" + enabledVisibleToolBar() + ";isShowCustomToolbar:" + isShowCustomToolbar());


                // attachToRoot is false because the framework adds the returned view to the
                // container itself.
                mRootView = inflater.inflate(R.layout.activity_base, container, false);
                ViewStub vsToolBar = mRootView.findViewById(R.id.vs_toolbar);
                mChildContainerLayout = mRootView.findViewById(R.id.fl_container);
                // With the default enabledVisibleToolBar of false the stub stays uninflated.
                // initCommonToolBar then finds a toolbar only if the page layout has a view with
                // that id.
                if (enabledVisibleToolBar()) {

                    // A non-zero custom toolbar layout wins; otherwise the layout follows
                    // initCommonToolBarBg, for example YELLOW gives include_common_yellow_toolbar.
                    vsToolBar.setLayoutResource(isShowCustomToolbar() ? getCustomToolBarLayoutResId() : getToolBarLayoutResId());
                    mTopBarView = vsToolBar.inflate();
                }
                //添加到零时容器内，自己不使用inflate内置的底层LayoutParams是因为考虑到用代码添加也是一样
                inflater.inflate(getLayoutResId(), mChildContainerLayout, true);
                // Must run after the page layout is inflated, because the cover id may point into
                // it.
                initStatusLayoutCoverView();
            }

            long endTime = System.currentTimeMillis();

            long inflateTime = endTime - startTime;
            log("BaseFragment 布局 inflate time:" + inflateTime);
        } catch (Throwable tx) {
            _catchThrowable(true, tx);
        }
        // If inflation throws, whatever was built so far is returned, which may be null or a
        // partial view.
        return mRootView;
    }

    /**
     * 在状态布局覆盖的View上构建状态布局，未指定时覆盖内容容器
     */
    private void initStatusLayoutCoverView() {
        //自定义布局使用
        int coverStatusLayoutResId = getCoverStatusLayoutResId();
        View contentView = null;
        // Example: a cover id of R.id.x is searched in the whole root, toolbar included. A result
        // of 0 falls back to the content container.
        if (coverStatusLayoutResId != 0) {
            contentView = getRootView().findViewById(coverStatusLayoutResId);
        } else {

            contentView = mChildContainerLayout;
        }

        Log.d("status layout", "status layout cover container view " + contentView);
        // When the view is not found, no status layout is built for this view.
        if (contentView != null) {
            buildStatusView(contentView);
        } else {
            Log.e("status layout", "status layout cover container view is null");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // isActivityDestroyed returns false when there is no activity, so a detached fragment
            // still continues into setup.
            if (isActivityDestroyed()) {
                log("onViewCreated fragment刚创建，Activity就destroy了！");
                return;
            }

            //1.初始化沉浸式状态栏
            initImmersionBar();
            //2.初始化toolBar
            initCommonToolBar();
            //3.初始化View
            initView(getRootView(), savedInstanceState);
            //4.初始化数据（初始化数据请统一在这个方法里面处理）
            initData();
        } catch (Throwable tx) {
            _catchThrowable(true, tx);
        }
    }


    private boolean isActivityDestroyed() {
        FragmentActivity activity = getActivity();
        boolean isDestroyed = false;
        if (activity != null) {
            // Activity.isDestroyed exists from API 17; older devices fall back to isFinishing.
            isDestroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? activity.isDestroyed() : activity.isFinishing();
        }
        return isDestroyed;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            log("[onActivityCreated]:" + getPresenter());
            // onActivityCreated comes after onViewCreated, so presenter onCreate and initData run
            // after the fragment's own initView and initData.
            if (!isInit) {
                isInit = true;
                getPresenter().onCreate();
                getPresenter().initData();
            }
        } catch (Throwable tx) {
            _catchThrowable(true, tx);
        }
    }

    @Override
    public void onStart() {
        // The presenter is notified before super in onStart, onResume, onPause, onStop and
        // onDetach.
        getPresenter().onStart();
        super.onStart();
        log("[onStart]");
    }

    @Override
    public void onResume() {
        getPresenter().onResume();
        super.onResume();
        try {
            log("fragment onResume:" + super.isResumed() + ";isVisible:" + super.isVisible() +
                    ";isHidden:" + super.isHidden() +
                    ";getUserVisibleHint:" + super.getUserVisibleHint() + ";isAdded:" + super.isAdded());
            // With isUsedFragmentShow false, the hint decides; it defaults to true, so a plain
            // fragment becomes visible on each resume. With it true, the isFragmentShow flag
            // decides instead.
            setUserVisible(isUsedFragmentShow() ? isFragmentShow() : getUserVisibleHint());
        } catch (Throwable tx) {
            _catchThrowable(true, tx);
        }

    }

    /**
     * ViewPager 中切换页面时回调可见状态
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // setUserVisible ignores calls made before attach, when mPresenter is still null, so early
        // ViewPager hints have no effect.
        super.setUserVisibleHint(isVisibleToUser);
        try {

            log("fragment visible setUserVisibleHint:" + super.isResumed() + ";" + super.isVisible() + ";" + super.isHidden() +
                    ";" + super.getUserVisibleHint() + ";" + super.isAdded());
            setUserVisible(isUsedFragmentShow() ? isFragmentShow() : isVisibleToUser);
        } catch (Throwable tx) {
            _catchThrowable(true, tx);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            // Reapplies the status bar style each time a show/hide transaction changes this
            // fragment.
            initImmersionBar();
            log("fragment visible onHiddenChanged:" + super.isResumed() + ";" + super.isVisible() + ";" +
                    super.isHidden() + ";" + super.getUserVisibleHint() + ";" + super.isAdded());
            setUserVisible(isUsedFragmentShow() ? isFragmentShow() : !hidden);
        } catch (Throwable tx) {
            _catchThrowable(true, tx);
        }
    }

    @Override
    public void onPause() {
        getPresenter().onPause();
        super.onPause();
        try {
            log("fragment visible onPause:" + super.isResumed() + ";" + super.isVisible() + ";" + super.isHidden() + ";" +
                    super.getUserVisibleHint() + ";" + super.isAdded());
            // Pause always reports invisible. Example: resume fires onUserVisible, pause fires
            // onUserVisibleHint, and the next resume fires onUserVisible again without repeating
            // the lazy load.
            setUserVisible(false);
        } catch (Throwable tx) {
            _catchThrowable(true, tx);
        }
    }

    @Override
    public void onStop() {
        getPresenter().onStop();
        super.onStop();
        log("[onStop]");
    }

    @Override
    public void onDetach() {
        getPresenter().onDetach();
        super.onDetach();
        log("[onDetach]");
    }

    /**
     * 当View和Activity都销毁之后
     */
    @Override
    public void onDestroy() {
        // isViewDestroy is set before super.onDestroy. It stops progress-dialog calls and any
        // lazy-load runnable still queued.
        try {
            getPresenter().onDestroy();
            isViewDestroy = true;
            isFragmentVisible = false;
            super.onDestroy();
            log("[onDestroy]");
        } catch (Throwable tx) {
            _catchThrowable(false, tx);
        }

    }

    /**
     * 该Fragment所在View是否已销毁
     */
    public boolean isViewDestroyed() {
        return isViewDestroy;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter receives the result before it is logged.
        getPresenter().onActivityResult(requestCode, resultCode, data);
        log("[onActivityResult]:" + "requestCode=" + requestCode + ";resultCode=" + resultCode + ";data=" + data);
    }


    /**
     * @return presenter 层对象
     */
    public final P getPresenter() {
        // Lazy creation: initPresenter is tried first, and a null result is replaced by a
        // DefaultPresenter cast to P, so this returns non-null.
        if (mPresenter != null) {
            return mPresenter;
        }

        mPresenter = initPresenter();
        if (mPresenter == null) {
            Log.e(TAG, "===> used DefaultPresenter!!!");
            mPresenter = (P) new DefaultPresenter();
        }
        return mPresenter;
    }

    private CommonViewDelegate mComponentView;

    /**
     * Creates a delegate if none exists yet. Every call also checks that the presenter is still
     * bound to this view.
     */
    public CommonViewDelegate getViewDelegate() {
        if (mComponentView == null) {
            mComponentView = new CommonViewDelegate(getContext());
        }
        checkPresenterViewSafe();
        return mComponentView;
    }


    /**
     * Rebinds through attachPresenter when the presenter's checkViewSafe returns false.
     */
    public void checkPresenterViewSafe() {
        if (!getPresenter().checkViewSafe()) {
            //presenter 未绑定当前View时重新绑定
            attachPresenter();
        }
    }


    /**
     * Changed only by onFragmentPageShow/Hide and read for visibility only when isUsedFragmentShow
     * returns true.
     */
    private boolean isFragmentShow; // 该页面是否有显示在前台，用于ViewPager+Fragment懒加载

    /**
     * 是否使用{@link #onFragmentPageShow()}或 {@link #onFragmentPageHide()}的机制
     *
     * @return
     */
    protected boolean isUsedFragmentShow() {
        // Subclasses return true to make resume, hint and hidden changes follow the page show/hide
        // flag. onPause still forces the page invisible either way.
        return false;
    }

    /**
     * 该页面当前是否显示在前台
     */
    public boolean isFragmentShow() {
        return isFragmentShow;
    }


    /**
     * 页面显示在前台时调用，可能调用多次
     * 主要用于View pager中切换Fragment
     */
    @Override
    public void onFragmentPageShow() {
        // Only sets the flag. The new state takes effect at the next resume, hint or hidden change
        // that calls setUserVisible.
        isFragmentShow = true;
        log(">>> onFragmentPageShow : " + this.getClass().getSimpleName());
    }

    /**
     * 页面隐藏时调用
     */
    @Override
    public void onFragmentPageHide() {
        isFragmentShow = false;
        log(" >>> onFragmentPageHide : " + this.getClass().getSimpleName());

    }

    /***------------------------------- ToolBar ---------------------------------***/

    public void initCommonToolBar() {
        // Looks up the toolbar by id whether it came from the stub or the page layout. Without
        // one, the listener and back button are left unset.
        mCommonToolbarView = mRootView.findViewById(R.id.toolBarView);
        log("[initToolBar] toolbarView:" + mCommonToolbarView);
        if (!hasCommonToolBar()) return;
        mCommonToolbarView.setToolBarClickListener(this);
        // The left image is shown only when default back is enabled; its clicks then reach
        // onClickToolBarView.
        if (enabledDefaultBack()) {//启用一个返回按钮
            setToolBarViewVisible(true, ToolBarView.ViewType.LEFT_IMAGE);
        } else {
            setToolBarViewVisible(false, ToolBarView.ViewType.LEFT_IMAGE);
        }
    }

    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg() {
        return ToolBarView.ToolBarBg.WHITE;
    }

    private boolean isShowCustomToolbar() {
        return getCustomToolBarLayoutResId() != 0;
    }

    /**
     * Every toolbar setter below checks this and returns null when there is no toolbar, so chained
     * calls on the result need a null check.
     */
    protected boolean hasCommonToolBar() {
        return mCommonToolbarView != null;
    }


    /**
     * 设置ToolBar标题
     */
    @Override
    public ToolBarView setToolBarTitle(CharSequence toolBarTitle) {
        if (hasCommonToolBar()) {
            // Returns the ToolBarView so calls can be chained.
            return getCommonToolBarView().setCenterText(toolBarTitle);
        }
        return null;
    }

    protected ToolBarView getCommonToolBarView() {
        return mCommonToolbarView;
    }

    protected View getTopToolBar() {
        return mTopBarView;
    }

    /**
     * 设置ToolBar标题
     */
    @Override
    public ToolBarView setToolBarTitle(int toolBarTitle) {
        if (hasCommonToolBar()) {
            return getCommonToolBarView().setCenterText(toolBarTitle);
        }
        return null;
    }

    /**
     * 设置背景颜色
     */
    @Override
    public ToolBarView setToolBarBackgroundColor(int toolBarBgColor) {
        if (hasCommonToolBar()) {
            return getCommonToolBarView().setToolBarBackgroundColor(toolBarBgColor);
        }
        return null;
    }

    /**
     * 设置中间图像
     */
    @Override
    public ToolBarView setToolBarCenterImage(int imageResourceId) {
        if (hasCommonToolBar()) {
            return getCommonToolBarView().setCenterImage(imageResourceId);
        }
        return null;
    }

    /**
     * 设置左边图像
     */
    @Override
    public ToolBarView setToolBarLeftImage(int imageResourceId) {
        if (hasCommonToolBar()) {
            return getCommonToolBarView().setLefImage(imageResourceId);
        }
        return null;
    }

    /**
     * 设置左边文字
     */
    @Override
    public ToolBarView setToolBarLeftText(int textId) {
        if (hasCommonToolBar()) {
            return getCommonToolBarView().setLeftText(textId);
        }
        return null;
    }

    /**
     * 设置右边图像
     */
    @Override
    public ToolBarView setToolBarRightImage(int imageResourceId) {
        if (hasCommonToolBar()) {
            return getCommonToolBarView().setRightImage(imageResourceId);
        }
        return null;
    }

    /**
     * 设置右边文字
     */
    @Override
    public ToolBarView setToolBarRightText(int textId) {
        if (hasCommonToolBar()) {
            return getCommonToolBarView().setRightText(textId);
        }
        return null;
    }

    public ToolBarView setToolBarRightText(CharSequence text) {
        if (hasCommonToolBar()) {
            return getCommonToolBarView().setRightText(text);
        }
        return null;
    }
    public ToolBarView setToolBarLeftText(CharSequence text) {
        if (hasCommonToolBar()) {
            return getCommonToolBarView().setLeftText(text);
        }
        return null;
    }
    public ToolBarView setToolBarBottomLineVisible(boolean isShow) {
        if (hasCommonToolBar()) {
            return getCommonToolBarView().showBottomLine(isShow);
        }
        return null;
    }

    /**
     * 设置中间、右边、左边图像为可见、消失、不可见
     */
    @Override
    public ToolBarView setToolBarViewVisible(boolean isVisible, ToolBarView.ViewType... viewTypes) {
        // The varargs let one call change several parts, for example LEFT_IMAGE and RIGHT_TEXT
        // together.
        if (hasCommonToolBar()) {
            return getCommonToolBarView().setToolBarViewVisible(isVisible, viewTypes);
        }
        return null;
    }

    @Override
    public void onClickToolBarView(View v, ToolBarView.ViewType viewType) {
        // Only LEFT_IMAGE is handled, and only while enabledDefaultBack still returns true at
        // click time.
        switch (viewType) {
            case LEFT_IMAGE:
                /**
                 * 启动返回处理
                 */
                if (enabledDefaultBack()) {
                    onBackPressed();
                }
                break;
            default:
                break;
        }

    }


    /**
     * Set by onEnterWithData. It is not stored in the saved bundle, so it is null after
     * recreation.
     */
    private Object mDataIn;

    public Object getDataIn() {
        return mDataIn;
    }

    @Override
    public void onEnterWithData(@Nullable Object data) {
        // Only stores the value; getDataIn reads it later.
        mDataIn = data;
    }

    @Override
    public final View getRootView() {
        return mRootView;
    }

    /**
     * 判断时候能够使用状态栏颜色
     *
     * @return
     */
    private boolean canUsedImmersionBar() {
        // The host must be a BaseActivity with immersion enabled, and this fragment's
        // enabledImmersion must also be true.
        return getBaseActivity() != null && getBaseActivity() instanceof BaseActivity && ((BaseActivity) getBaseActivity()).enabledImmersion() && enabledImmersion();
    }

    @Override
    public final int getToolBarLayoutResId() {
        // Any unlisted background falls back to the white toolbar layout.
        switch (initCommonToolBarBg()) {
            case WHITE:
                return R.layout.include_common_white_toolbar;
            case YELLOW:
                return R.layout.include_common_yellow_toolbar;
            case BLACK:
                return R.layout.include_common_black_toolbar;
            default:
                return R.layout.include_common_white_toolbar;
        }
    }

    /**
     * 根据toolbar情况设置沉浸式状态栏效果
     */
    private void initImmersionBar() {

        if (getBaseActivity() == null) return;

        if (!canUsedImmersionBar()) return;
        BaseActivity activity = (BaseActivity) getBaseActivity();
        // With a visible toolbar, the fake status bar on ll_base_root matches the toolbar colour;
        // without one, the status bar is made transparent.
        if (enabledVisibleToolBar()) {
            switch (initCommonToolBarBg()) {
                case WHITE:
                    activity.setWhiteFakeStatus(R.id.ll_base_root);
                    break;
                case YELLOW:
                    activity.setYellowFakeStatus(R.id.ll_base_root);
                    break;
                case BLACK:
                    activity.setBlackFakeStatus(R.id.ll_base_root);
                    break;
                default:
                    break;
            }
        } else {
            activity.setTransparentStatus(R.id.ll_base_root);
        }
    }

    /**
     * 【使用】
     * 设置进度条是否可取消（包括点击外部取消）
     *
     * @param cancelable          dialog可不可以点击取消
     * @param canceledOnTouchOUtside 可不可以点击屏幕（包括点击外部）取消
     */
    public void setProgressDialogCancel(boolean cancelable, boolean canceledOnTouchOUtside) {
        getViewDelegate().setProgressDialogCanceled(cancelable, canceledOnTouchOUtside);
    }

    /**
     * 【使用】
     * 显示进度条
     */
    @Override
    public void showProgressDialog() {
        // Skipped once onDestroy has run, so late presenter callbacks do not touch the dialog.
        if (!isViewDestroyed()) {
            getViewDelegate().showProgressDialog();
        }
    }

    /**
     * 【使用】
     * 关闭进度条
     */
    @Override
    public void hideProgressDialog() {
        if (!isViewDestroyed()) {
            getViewDelegate().hideProgressDialog();
        }
    }


    private int getStatusBarColor() {
        return 0; //状态栏背景颜色
    }

    /**
     * Order matters: the delegate is given the cover view first, then the subclass may customise
     * the builder, then a default retry listener is added, then the layout is built.
     */
    protected void buildStatusView(View contentVIew) {
        log("[buildStatusView]contentView：" + contentVIew);
        getViewDelegate().initStatusLayout(contentVIew);
        //子类是否提供自定义
        StatusLayoutManager.Builder statusBuilder = buildCustomStatusLayoutView(getViewDelegate().getStatusLayoutManagerBuilder());

        // The default listener is added only when the subclass builder set none, so a custom
        // listener is never replaced.
        if (statusBuilder.getOnStatusRetryClickListener() == null) {
            // Both retry overloads are routed to the fragment's statusLayoutRetry hooks, which are
            // empty unless overridden.
            getViewDelegate().setDefaultStatusListener(new OnStatusRetryClickListener() {
                @Override
                public void onClickRetry(View view, StatusLayoutType type) {
                    BaseFragment.this.statusLayoutRetry(view, type);
                }

                @Override
                public void onClickRetry(View view) {
                    BaseFragment.this.statusLayoutRetry(view);
                }
            });
        }


        getViewDelegate().build(statusBuilder);
    }

    /**
     * 构造自定义空布局
     *
     * @param builder
     * @return
     */
    @Override
    public StatusLayoutManager.Builder buildCustomStatusLayoutView(StatusLayoutManager.Builder builder) {
        return builder;
    }

    @Override
    public void statusLayoutRetry(View view) {
    }

    public void statusLayoutRetry(View view, StatusLayoutType type) {
    }

    /*****页面状态显示*****/
    /**
     * 【使用】
     * 展示空视图
     */
    @Override
    public void showEmptyLayout() {
        getViewDelegate().showEmptyLayout();
    }

    /**
     * 【使用】
     * 展示加载中视图
     */
    @Override
    public void showLoadingLayout() {
        getViewDelegate().showLoadingLayout();
    }


    /**
     * 【使用】
     * 展示加载错误视图
     */
    @Override
    public void showLoadErrorLayout() {
        getViewDelegate().showLoadErrorLayout();
    }

    /**
     * 【使用】
     * 隐藏界面
     */
    @Override
    public void hideStatusLayout() {
        // Hiding the status layout means switching the delegate to its success state, which shows
        // the covered content.
        getViewDelegate().showSuccessLayout();
    }

    @Override
    public void showCustomLayout(int type, OnStatusCustomClickListener onStatusCustomClickListener, int... res) {
        getViewDelegate().showCustomLayout(type, onStatusCustomClickListener, res);
    }

    public DefaultStatusLayout getDefaultEmptyLayout() {
        return getViewDelegate().getEmptyLayout();
    }

    public DefaultStatusLayout getDefaultLoadErrorLayout() {
        return getViewDelegate().getLoadErrorLayout();
    }

    private void initBaseCommonComponentView() {
        // Null after a restore that saved no bundle; getBundleExtras is skipped then.
        Bundle bundle = getBundle();
        if (bundle != null) {
            getBundleExtras(bundle);
        }
        // Replaces any delegate created earlier by getViewDelegate, for example one used before
        // the view existed.
        mComponentView = new CommonViewDelegate(getContext());
        log("[initComponentView]mTipView:" + mComponentView);
        initCommonComponentView();
    }


    /**
     * 在onCreateView中getBundle()有值的时候调用，
     * 用于自己需要自定义参数的时候在mBundle中获取
     *
     * @param bundle
     */
    protected void getBundleExtras(Bundle bundle) {
    }

    /***------------------------------- abstract ---------------------------------***/

    protected abstract P initPresenter();

    /**
     * 获取主布局
     */
    protected abstract int getLayoutResId(); //1核心页面布局

    /**
     * Returning a view here skips the base frame, toolbar stub and status layout.
     */
    protected View initCustomRootView() {
        return null;
    }

    @Override
    public int getCustomToolBarLayoutResId(){
        return 0;
    }


    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
    }


    @Override
    public void onBackWithData(@Nullable Object data) {
    }

    @Override
    public void refreshFragment() {
    }

    @Override
    public void initLazyData() {
    }

    /**
     * 公用View控件构建
     */
    protected void initCommonComponentView() {
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return 0;
    }

    @Override
    public boolean enabledDefaultBack() {
        return false;
    }

    @Override
    public boolean enabledImmersion() {
        return true;
    }


    @Override
    public boolean enabledPageAutoCount() {
        return true;
    }
    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    /***------------------------------- 生命周期 ---------------------------------***/
    protected void onVisible() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isVisible = false;
    }

    /**
     * 设置Fragment要显示的状态，true: 显示 false: 隐藏
     *
     * @param isVisibleToUser
     */
    private synchronized void setUserVisible(boolean isVisibleToUser) {
        // Calls made before attach are ignored.
        if (mPresenter == null) {
            return;
        }
        log("[setUserVisible]isUserVisible:[" + isVisibleToUser + "];isVisible:" + isVisible + ";" + isInit);
        // Edge-triggered: callbacks fire only when the state changes. Two true calls in a row, for
        // example resume followed by a true hint, fire onUserVisible once.
        if (isVisibleToUser) {
            if (!isVisible) {
                isVisible = true;
                isFragmentVisible = true;
                onUserVisible();
            }
        } else {
            if (isVisible) {
                isVisible = false;
                isFragmentVisible = false;
                onUserVisibleHint();
            }
        }
    }


    /**
     * 可见的时候回调，并触发懒加载（懒加载只执行一次）
     */
    private void onUserVisible() {
        // The presenter is told first, then the onVisible hook, then the lazy load is requested.
        getPresenter().onUserVisible();
        log("[onUserVisible]");
        onVisible();
        doInitLazyData();
    }

    /**
     * 执行初始化数据的方法，保证此方法只被执行一次
     */
    private void doInitLazyData() {
        // The flag is never reset, not even in onDestroyView, so initLazyData runs at most once
        // per fragment instance.
        if (!isInitLazyData) {
            isInitLazyData = true;
            postInitLazyData();
        }

    }

    private void postInitLazyData() {
        // Posting needs a root view; with none, nothing is queued, although the flag above is
        // already set.
        if (getRootView() != null) {
            Runnable recycleViewRunnable = new Runnable() {
                @Override
                public void run() {
                    boolean isFinishing = BaseFragment.this.getActivity() == null || BaseFragment.this.getActivity().isFinishing();
                    if (!BaseFragment.this.isViewDestroyed() && !isFinishing) {
                        BaseFragment.this.initLazyData();
                    }
                }
            };
            // Runs on a later pass of the view's message queue. The runnable checks destruction
            // and activity finishing again at that point.
            getRootView().post(recycleViewRunnable);
        }
    }

    protected void onInVisible() {

    }

    /**
     * 不可见的时候操作
     */
    private void onUserVisibleHint() {
        // The presenter is told first, then the onInVisible hook.
        getPresenter().onUserVisibleHint();
        log("[onUserVisibleHint]");
        onInVisible();
    }

    /**
     * 获取避免重复启动的页面
     *
     * @return String
     */
    @Override
    public String buildClassName() {
        // Full class name; getClassNameWithParam appends "#" and the param, for example
        // com.a.PageFragment#3.
        return this.getClass().getName();
    }

    @Override
    public String getClassNameWithParam(Object param) {
        return this.getClass().getName() + "#" + param;
    }

    public void startFragment(Fragment fragment) {
        try {
            // Failures while starting are reported, not thrown to the caller.
            startFragment(fragment, null);
        } catch (Throwable tx) {
            _catchThrowable(false, tx);
        }
    }

    public void startFragment(Fragment fragment, String data) {
        // Navigation is handed to FragmentStarter with this fragment as the source.
        FragmentStarter.startFragment(this, fragment, data);
    }

    /**
     * Default false.
     */
    public boolean processBackPressed() {
        return false;
    }


    @Override
    public void onBackPressed() {
        try {
            // Forwards back only when the host is a BaseActivity; other hosts get nothing.
            if (getBaseActivity() != null && getBaseActivity() instanceof BaseActivity) {
                getBaseActivity().onBackPressed();
            }
        } catch (Throwable tx) {
            _catchThrowable(false, tx);
        }
    }

    /**
     * Returns the weakly held activity instead of the framework context, so it is null before
     * attach and after collection. The view delegate is built with this value.
     */
    @Override
    public Context getContext() {
        return getBaseActivity();
    }

    public Activity getBaseActivity() {
        if (mViewRef != null) {
            return mViewRef.get();
        } else {
            return null;
        }
    }


    @Override
    public void runThread(Runnable runnable) {
        // Starts a new thread on every call.
        new Thread(runnable).start();
    }

    @Override
    public void runUiThreadOnActivity(Runnable runnable) {
        // The runnable is dropped when the activity is gone or finishing.
        if (getBaseActivity() != null && !getBaseActivity().isFinishing()) {
            getBaseActivity().runOnUiThread(runnable);
        }
    }

    /**
     * Logs at error level with the caller's tag. The one-argument overload logs at info level
     * under "BaseFragment". Both prefix the subclass name.
     */
    protected void log(String tag, String msg) {
        LogUtils.e(tag, getClass().getSimpleName() + " " + msg);
    }

    protected void log(String msg) {
        LogUtils.i("BaseFragment", getClass().getSimpleName() + " " + msg);
    }

    /**
     * 【使用】
     * 弹出Toast提示
     */
    @Override
    public void showToast(CharSequence msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * 【使用】
     * 弹出Toast提示
     */
    @Override
    public void showToast(int toastId) {
        ToastUtils.showShort(toastId);
    }

    /**
     * 统计异常
     *
     * @param fatal
     * @param tx
     */
    private void _catchThrowable(boolean fatal, Throwable tx) {
        // Posts the throwable to the Bugly crash reporter. Nothing is rethrown, so the lifecycle
        // goes on after a caught failure.
        CrashReport.postCatchedException(tx);
    }


}
