/*
 * Base activity that binds a presenter to the activity lifecycle. It builds the content view,
 * either a page's own layout or the page layout wrapped in a base layout with an optional toolbar
 * stub. It also styles the status bar, builds an empty/loading/error status layout through
 * CommonViewDelegate, and manages a fragment back stack with a press-twice-to-exit prompt.
 * onCreate fixes the order of these steps: content first, then status layout, status bar and
 * toolbar, then the subclass init hooks. Subclasses customise it through overridable hooks that
 * return layout ids and flags.
 */
package com.velterio.libcommon.uibase.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.velterio.libcommon.R;
import com.velterio.libcommon.uibase.inner.IBaseActivityView;
import com.velterio.libcommon.uibase.inner.OnToolBarClickListener;
import com.velterio.libcommon.uibase.presenter.BasePresenter;
import com.velterio.libcommon.uibase.presenter.DefaultPresenter;
import com.velterio.libcommon.util.FragmentStarter;
import com.velterio.libcommon.util.OSUtils;
import com.velterio.libcommon.view.CommonViewDelegate;
import com.velterio.libcommon.widget.ToolBarView;
import com.velterio.libcommon.widget.statuslayout.DefaultStatusLayout;
import com.velterio.libcommon.widget.statuslayout.OnStatusCustomClickListener;
import com.velterio.libcommon.widget.statuslayout.OnStatusRetryClickListener;
import com.velterio.libcommon.widget.statuslayout.StatusLayoutManager;
import com.velterio.libcommon.widget.statuslayout.StatusLayoutType;

/**
 * 基础Activity
 *
 * @param <P> 逻辑层
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IBaseActivityView, OnToolBarClickListener {

    //一些自定义的View
    private CommonViewDelegate mComponentView;

    //log tag
    private final String TAG = this.getClass().getSimpleName();

    //本Activity
    private Activity mActivity;

    //逻辑proxy
    private P mPresenter;

    /**
     * Content root set by initContentView. It stays null when no layout hook supplies content, and
     * it is cleared in onDestroy.
     */
    private View mRootView;

    //最项层
    private ToolBarView mToolbarView;

    //子容器
    private FrameLayout mChildContainerLayout;

    //当前fragment
    private BaseFragment mCurrentFragment;

    //防止多次按返回键
    private boolean mCloseWarned;

    /**
     * Toast from the first back press at the task root. It is cancelled when the second press
     * sends the task to the background.
     */
    private Toast closeToast;

    /***********自定义的一些参数**************/
    //toolBar 布局 View
    private View mTopBarView;

    //页面是不是已经销毁
    private boolean isViewDestroy = false;

    /**
     * Starts true, is set true in onResume and false in onPause and onDestroy. showProgressDialog
     * reads it to skip dialogs while the page is not in the foreground.
     */
    private boolean isActivityVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any Throwable thrown by the steps below is reported through _catchThrowable and
        // swallowed. The remaining steps are skipped and the activity keeps whatever was built so
        // far.
        try {
            mPresenter = getPresenter(); //初始化P
            attachPresenter();
            super.onCreate(savedInstanceState);
            mActivity = this;

            log(" onCreate initContentView start ");
            // Must run before the status layout, status bar and toolbar steps, because they all
            // look up views inside the tree inflated here.
            initContentView();
            log(" onCreate initContentView end ");

            getPresenter().onCreate();  //初始化presenter

            /**设置可自定义的状态布局**/
            initStatusLayoutCoverView();

            //沉浸式处理
            initImmersionBar();

            // The toolbar is found by R.id.toolBarView, so it exists only if the inflated toolbar
            // layout contains that id.
            initCommonToolBar();

            initView(getRootView(), savedInstanceState);

            initData();

            postInitLazyData();

            getPresenter().initData();

        } catch (Throwable e) {
            _catchThrowable(true, e);
        }

    }

    private void attachPresenter(){
        getPresenter().onAttach(this);
    }

    /**
     * 延迟加载数据 onCreate之后加载
     */
    private void postInitLazyData() {
        // Without a root view nothing is posted, so initLazyData is never called.
        if (getRootView() != null) {
            Runnable initLazyTask = new Runnable() {
                public void run() {
                    // The activity may finish or be destroyed between posting and running, so the
                    // task is skipped in that case.
                    if (!isFinishing() && !isViewDestroyed()) {
                        initLazyData();
                    }
                }
            };

            // Posting to the root view delays initLazyData until after onCreate and the rest of
            // the current main-thread work have finished.
            getRootView().post(initLazyTask);
        }
    }

    @Override
    public StatusLayoutManager.Builder buildCustomStatusLayoutView(StatusLayoutManager.Builder builder){
        return builder;
    }

    /**
     * Creates the delegate lazily from mActivity, which is set only after super.onCreate. Every
     * call also re-checks the presenter attachment.
     */
    public CommonViewDelegate getViewDelegate() {
        if (mComponentView == null) {
            mComponentView = new CommonViewDelegate(mActivity);
        }
        checkPresenterViewSafe();
        return mComponentView;
    }

    public void checkPresenterViewSafe(){
        // When the presenter's checkViewSafe() returns false, this activity is attached to it
        // again before the delegate is used.
        if(!getPresenter().checkViewSafe()){
            attachPresenter();
        }
    }

    @Override
    protected void onStart() {
        // The presenter is notified before the framework callback. The other lifecycle overrides
        // follow the same order, except onActivityResult.
        getPresenter().onStart();
        super.onStart();
        log("[onStart]");
    }

    @Override
    protected void onResume() {
        getPresenter().onResume();
        super.onResume();
        isActivityVisible = true;
        log("[onResume]");
    }

    @Override
    protected void onPause() {
        getPresenter().onPause();
        super.onPause();
        isActivityVisible = false;
        log("[onPause]");
    }

    @Override
    protected void onRestart() {
        getPresenter().onRestart();
        super.onRestart();
        log("[onRestart]");
    }

    @Override
    protected void onStop() {
        getPresenter().onStop();
        super.onStop();
        log("[onStop]");
    }

    @Override
    protected void onDestroy() {
        try {
            // Runs while isViewDestroy is still false, because hideProgressDialog does nothing
            // once that flag is set.
            hideProgressDialog();
            getPresenter().onDestroy();
            // Set before super.onDestroy so that posted tasks and dialog calls arriving later see
            // the page as gone.
            isViewDestroy = true;
            isActivityVisible = false;
            super.onDestroy();
            log("[onDestroy]");
            // After this, getRootView returns null and postInitLazyData would post nothing.
            mRootView = null;
        }catch (Throwable e){
            _catchThrowable(false,e);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        getPresenter().onDetach();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getPresenter().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public boolean isViewDestroyed() {
        return isViewDestroy;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getPresenter().onActivityResult(requestCode, resultCode, data);
        log("[onActivityResult]:requestCode=" + requestCode + ";resultCode=" + resultCode + ";data=" + data);
    }

    /**
     * 获取Presenter
     */
    @SuppressWarnings("unchecked")
    public final P getPresenter() {
        // initPresenter is called only while no presenter is stored. If it returns null, a
        // DefaultPresenter is stored through an unchecked cast, so that fallback fits only where P
        // is a type DefaultPresenter extends.
        if (mPresenter != null) return mPresenter;

        mPresenter = initPresenter();
        if (mPresenter == null) {
            Log.e(TAG, "===> used DefaultPresenter!!!");
            mPresenter = (P) new DefaultPresenter();
        }
        return mPresenter;
    }

    /**
     * 初始化内容布局
     */
    private void initContentView() {
        // Picks the content in priority order. getContentViewResId replaces the whole layout, with
        // no toolbar and no child container. Next comes getContentRootView, then getLayoutResId
        // wrapped in activity_base. When all three give 0 or null, no content view is set and
        // mRootView stays null.
        long currentTime = System.currentTimeMillis();
        Bundle bundle = getIntent().getExtras();
        if (getIntent().getExtras() != null) {
            getBundleExtras(bundle);
        }

        int layoutResID = 0;
        //指定内容布局
        if (getContentViewResId() != 0) {
            setContentView(getContentViewResId());
            // The first child of android.R.id.content is the root of the layout just set, so it
            // becomes mRootView.
            mRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            log("[getContentViewResId] mRootView:" + mRootView);
            log("[initContentView] getContentViewResId:" + (System.currentTimeMillis() - currentTime));
            return;
        } else if ((mRootView = getContentRootView()) != null) {
            super.setContentView(mRootView);
            log("[initContentView] getContentViewResId:" + (System.currentTimeMillis() - currentTime));
            return;
        } else if ((layoutResID = getLayoutResId()) == 0) {
            return;
        }

        log("[initContentView]enabledVisibleToolBar:" + enabledVisibleToolBar() + ";isShowCustomToolbar:" + isShowCustomToolbar());
        // The base layout holds the toolbar stub and the fl_container that receives the page
        // layout.
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_base, null, false);
        ViewStub toolBarViewStub = mRootView.findViewById(R.id.vs_toolbar);
        mChildContainerLayout = mRootView.findViewById(R.id.fl_container);
        if (enabledVisibleToolBar()) {
            // A non-zero custom toolbar id takes precedence over the layout chosen from
            // initCommonToolBarBg.
            toolBarViewStub.setLayoutResource(isShowCustomToolbar() ? getCustomToolBarLayoutResId() : getToolBarLayoutResId());
            mTopBarView = toolBarViewStub.inflate();
        }
        // attachToRoot is true, so the page layout is added directly inside fl_container.
        LayoutInflater.from(this).inflate(layoutResID, mChildContainerLayout, true);
        super.setContentView(mRootView);
        log("[initContentView] inflate time:" + (System.currentTimeMillis() - currentTime));
    }

    private void initStatusLayoutCoverView() {
        // The status layout covers the view whose id is getCoverStatusLayoutResId, or fl_container
        // when that id is 0. With content from getContentViewResId or getContentRootView and no
        // cover id, the container is null and no status layout is built.
        int coverStatusLayoutResId = getCoverStatusLayoutResId();
        View coverContainer = null;
        if (coverStatusLayoutResId != 0) {
            if (getRootView() != null) {
                coverContainer = getRootView().findViewById(coverStatusLayoutResId);
            }
        } else {
            coverContainer = mChildContainerLayout;
        }

        Log.d("status layout", "status layout cover container view " + coverContainer);
        if (coverContainer != null) {
            buildStatusView(coverContainer);
        } else {
            Log.e("status layout", "status layout cover container view is null");
        }
    }

    private boolean isShowCustomToolbar() {
        return getCustomToolBarLayoutResId() != 0;
    }

    //-*************toolBar初始化*************

    @Override
    public String buildClassName() {
        return getClass().getName();
    }

    @Override
    public final String getClassNameWithParam(final Object object) {
        // For example, an argument of 42 yields the class's full name followed by "#42".
        return getClass().getName() + "#" + object;
    }

    /**
     * 初始化 ToolBar 背景
     */
    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg() {
        return ToolBarView.ToolBarBg.WHITE;
    }

    protected boolean hasCommonToolBar() {
        return mToolbarView != null;
    }

    private void initCommonToolBar() {
        // When a toolbar is found, the left image is shown or hidden according to
        // enabledDefaultBack.
        mToolbarView = (ToolBarView) findViewById(R.id.toolBarView);
        log("[initToolBar] toolbarView:" + mToolbarView);
        if (!hasCommonToolBar()) {
            return;
        }
        getCommonToolBarView().setToolBarClickListener(this);
        setToolBarViewVisible(enabledDefaultBack(), ToolBarView.ViewType.LEFT_IMAGE);
    }

    @Override
    public ToolBarView setToolBarTitle(CharSequence text) {
        // Each toolbar setter returns null when there is no toolbar, so chained calls on the
        // result need a null check.
        if (!hasCommonToolBar()) {
            return null;
        }
        return getCommonToolBarView().setCenterText(text);
    }

    protected ToolBarView getCommonToolBarView() {
        return mToolbarView;
    }

    @Override
    public ToolBarView setToolBarBackgroundColor(int color) {
        if (!hasCommonToolBar()) {
            return null;
        }
        return getCommonToolBarView().setToolBarBackgroundColor(color);
    }

    protected View getTopToolBar() {
        return mTopBarView;
    }

    @Override
    public ToolBarView setToolBarTitle(int nameRes) {
        if (!hasCommonToolBar()) {
            return null;
        }
        return getCommonToolBarView().setCenterText(nameRes);
    }

    @Override
    public ToolBarView setToolBarCenterImage(int imageRes) {
        if (!hasCommonToolBar()) {
            return null;
        }
        return getCommonToolBarView().setCenterImage(imageRes);
    }

    @Override
    public ToolBarView setToolBarLeftImage(int imageRes) {
        if (!hasCommonToolBar()) {
            return null;
        }
        return getCommonToolBarView().setLefImage(imageRes);
    }

    @Override
    public ToolBarView setToolBarLeftText(int nameRes) {
        if (!hasCommonToolBar()) {
            return null;
        }
        return getCommonToolBarView().setLeftText(nameRes);
    }

    @Override
    public ToolBarView setToolBarRightImage(int imageRes) {
        if (!hasCommonToolBar()) {
            return null;
        }
        return getCommonToolBarView().setRightImage(imageRes);
    }

    @Override
    public ToolBarView setToolBarRightText(int nameRes) {
        if (!hasCommonToolBar()) {
            return null;
        }
        return getCommonToolBarView().setRightText(nameRes);
    }

    public ToolBarView setToolBarRightText(CharSequence text) {
        if (!hasCommonToolBar()) {
            return null;
        }
        return getCommonToolBarView().setRightText(text);
    }

    public ToolBarView setToolBarLeftText(CharSequence text) {
        if (!hasCommonToolBar()) {
            return null;
        }
        return getCommonToolBarView().setLeftText(text);
    }

    public ToolBarView setToolBarBottomLineVisible(boolean isShow) {
        if (!hasCommonToolBar()) {
            return null;
        }
        return getCommonToolBarView().showBottomLine(isShow);
    }

    /**
     * 设置ToolBarView是否显示
     */
    @Override
    public ToolBarView setToolBarViewVisible(boolean isVisible, ToolBarView.ViewType... viewType) {
        if (!hasCommonToolBar()) {
            return null;
        }
        return getCommonToolBarView().setToolBarViewVisible(isVisible, viewType);
    }

    @Override
    public void onClickToolBarView(View view, ToolBarView.ViewType viewType) {
        // Only LEFT_IMAGE is handled, and only when enabledDefaultBack is true. Other view types
        // are ignored unless a subclass overrides this.
        switch (viewType) {
            case LEFT_IMAGE:
                if (enabledDefaultBack()) { //默认返回事件
                    onBackPressed();
                }
                break;
        }
    }

    /**
     * 覆盖initCommonToolBarBg 之后 toolBar 布局要跟随变化
     */
    @Override
    public final int getToolBarLayoutResId() {
        // The method is final. Subclasses change the toolbar layout by overriding
        // initCommonToolBarBg, or by returning a custom id from getCustomToolBarLayoutResId.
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

    private void initImmersionBar() {
        // All branches target R.id.ll_base_root. If the content has no view with that id, the
        // helpers skip the bar styling and only apply fixImmersionBug.
        if (!enabledImmersion()) {
            return;
        }

        // With a toolbar, a coloured bar matching the toolbar background is drawn and content is
        // pushed down. Without one, content is drawn under a translucent bar.
        if (enabledVisibleToolBar()) {
            switch (initCommonToolBarBg()) {
                case WHITE:
                    setWhiteFakeStatus(R.id.ll_base_root);
                    break;
                case YELLOW:
                    setYellowFakeStatus(R.id.ll_base_root);
                    break;
                case BLACK:
                    setBlackFakeStatus(R.id.ll_base_root);
                    break;
            }
        } else {
            setTransparentStatus(R.id.ll_base_root);
        }
    }

    public void setBlackFakeStatus(int targetView) {
        // isDark false turns off light mode so status-bar icons stay light over the black
        // background. The white and yellow variants pass true for dark icons.
        setFakeStatus(targetView, false, 0, R.color.common_black_color);
    }

    public void setYellowFakeStatus(int targetView) {
        setFakeStatus(targetView, true, 0, R.drawable.common_yellow_color);
    }

    public void setWhiteFakeStatus(int targetView) {
        setFakeStatus(targetView, true, 0, R.color.white);
        OSUtils.INSTANCE.fixWhiteStatusbarBug(this);
    }

    public void setTransparentStatus(int rootView) {
        View targetView = findViewById(rootView);
        if (targetView != null) {
            //开启透明状态栏，颜色要透出titleView 的颜色，顾设置为透明
            BarUtils.setStatusBarColor(this, Color.argb(100, 0, 0, 0), false)
                    .setBackground(null);
            // Subtracting the status-bar height from the top margin lets the content draw under
            // the bar.
            BarUtils.subtractMarginTopEqualStatusBarHeight(targetView);
            BarUtils.setStatusBarLightMode(this, true);
        }

        fixImmersionBug();
    }

    protected void setFakeStatus(int rootView, boolean isDark, int alpha, int bgRes) {
        View targetView = findViewById(rootView);
        if (targetView != null) {
            // Every caller in this class passes alpha 0, so the colour set here is fully
            // transparent and the visible colour comes from bgRes, which is set as the background
            // of the bar view BarUtils returns.
            BarUtils.setStatusBarColor(this, Color.argb(alpha, 0, 0, 0))
                    .setBackgroundResource(bgRes);
            // The added top margin equals the status-bar height, so the content starts below the
            // coloured bar.
            BarUtils.addMarginTopEqualStatusBarHeight(targetView);
            BarUtils.setStatusBarLightMode(this, isDark);
        }

        fixImmersionBug();
    }

    private void fixImmersionBug() {
        // Applies KeyboardUtils' workaround for the soft keyboard not resizing content in
        // full-screen layouts, but only when immersion is enabled.
        if (enabledImmersion()) {
            KeyboardUtils.fixAndroidBug5497(this);
        }
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    public boolean isActivityVisible() {
        return isActivityVisible;
    }

    @Override
    public void showProgressDialog() {
        // Calls made between onPause and onResume, or after onDestroy, are dropped.
        if (!isViewDestroyed() && isActivityVisible()) {
            getViewDelegate().showProgressDialog();
        }
    }

    public void setProgressDialogCancel(boolean cancel, boolean outSideCancel) {
        getViewDelegate().setProgressDialogCanceled(cancel, outSideCancel);
    }

    @Override
    public void hideProgressDialog() {
        if (!isViewDestroyed()) {
            getViewDelegate().hideProgressDialog();
        }
    }
    /******************************fragment 管理*******************************/

    /**
     * 创建StatusView
     */
    private void buildStatusView(View rootView) {
        log("[buildStatusView]contentView：" + rootView);
        // The delegate must set up its status layout on this container before its builder is read
        // on the next line.
        getViewDelegate().initStatusLayout(rootView);
        // mComponentView is non-null here because getViewDelegate on the previous line creates it.
        StatusLayoutManager.Builder builder = buildCustomStatusLayoutView(mComponentView.getStatusLayoutManagerBuilder());
        //设置默认空值和错误布局的点击事件
        if (builder.getOnStatusRetryClickListener() == null) {
            getViewDelegate().setDefaultStatusListener(new OnStatusRetryClickListener() {
                @Override
                public void onClickRetry(View retryView, StatusLayoutType layoutType) {
                    statusLayoutRetry(retryView, layoutType);
                }

                @Override
                public void onClickRetry(View retryView) {
                    statusLayoutRetry(retryView);
                }
            });
        }
        getViewDelegate().build(builder);

    }

    @Override
    public void showEmptyLayout() {
        getViewDelegate().showEmptyLayout();
    }

    @Override
    public void showLoadingLayout() {
        getViewDelegate().showLoadingLayout();
    }

    @Override
    public void showLoadErrorLayout() {
        getViewDelegate().showLoadErrorLayout();
    }

    public DefaultStatusLayout getDefaultEmptyLayout() {
        return getViewDelegate().getEmptyLayout();
    }

    public DefaultStatusLayout getDefaultLoadErrorLayout() {
        return getViewDelegate().getLoadErrorLayout();
    }

    @Override
    public void hideStatusLayout() {
        // Hiding the status layout means switching the delegate to its success state, which shows
        // the normal content.
        getViewDelegate().showSuccessLayout();
    }

    @Override
    public void showCustomLayout(int resId, OnStatusCustomClickListener statusCustomClickListener, int... ids) {
        getViewDelegate().showCustomLayout(resId, statusCustomClickListener, ids);
    }

    public void pushFragmentToActivity(int containerId, Class<? extends BaseFragment> fragmentClass, Object data) {
        try {
            // The two push methods differ only in the boolean passed to FragmentStarter. Both
            // clear any pending exit warning. On failure the error is reported and
            // mCurrentFragment keeps its old value.
            mCurrentFragment = FragmentStarter.pushFragmentToBackStack(this, containerId, fragmentClass, data, false);
            mCloseWarned = false;
        } catch (Throwable e) {
            _catchThrowable(false, e);
        }
    }

    public void pushFragmentToActivity(Class<? extends BaseFragment> fragmentClass, Object data) {
        // Uses getFragmentContainerId, which returns 0 unless overridden.
        pushFragmentToActivity(getFragmentContainerId(), fragmentClass, data);
    }

    public void pushFragmentToBackStack(int containerId, Class<? extends BaseFragment> fragmentClass, Object data) {
        try {
            mCurrentFragment = FragmentStarter.pushFragmentToBackStack(this, containerId, fragmentClass, data, true);
            mCloseWarned = false;
        } catch (Throwable e) {
            _catchThrowable(false, e);
        }
    }

    public void pushFragmentToBackStack(Class<? extends BaseFragment> fragmentClass, Object data) {
        pushFragmentToBackStack(getFragmentContainerId(), fragmentClass, data);
    }

    public void popTopFragment(Object data) {
        FragmentManager manager = getSupportFragmentManager();
        // Pops synchronously so the new top entry can be read right away. The data reaches that
        // fragment only when an entry remains on the stack afterwards.
        manager.popBackStackImmediate();
        if (tryToUpdateCurrentAfterPop() && mCurrentFragment != null) {
            mCurrentFragment.onBackWithData(data);
        }
    }

    public BaseFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public void onBackPressed() {

        /**
         * activity优先判断返回
         */
        if (processBackPressed()) {
            return;
        }

        /**
         * 如果页面为fragment管理
         */
        boolean needBack;
        if (mCurrentFragment != null) {
            needBack = !mCurrentFragment.processBackPressed();
        } else {
            needBack = true;
        }
        log(" getBackStackEntryCount  " + getSupportFragmentManager().getBackStackEntryCount() + "   " + needBack + ";mCurrentFragment:" + mCurrentFragment);
        if (!needBack) {
            return;
        }
        // With at most one back-stack entry at the task root, the first press shows a toast. A
        // second press within 1500 ms sends the task to the background instead of finishing the
        // activity.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1 && isTaskRoot()) {
            if (!mCloseWarned && !TextUtils.isEmpty("再按一次退出程序")) {
                closeToast = Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
                closeToast.show();
                mCloseWarned = true;
                // The Handler uses the current thread's looper, which is the main thread here, and
                // clears the warning after 1500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCloseWarned = false;
                    }
                }, 1500);
            } else {
                if (closeToast != null) {
                    closeToast.cancel();
                }
                moveTaskToBack(false);
            }
        } else {
            // Any other back press cancels a pending exit warning before going back.
            mCloseWarned = false;
            doReturnBack();
        }

    }

    private void doReturnBack() {
        // With at most one entry the activity finishes. Otherwise the top fragment is popped and
        // the new top receives onBackWithData(null).
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStackImmediate();
            if (tryToUpdateCurrentAfterPop() && mCurrentFragment != null) {
                mCurrentFragment.onBackWithData(null);
            }
        }
    }

    private boolean tryToUpdateCurrentAfterPop() {
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        if (count > 0) {
            // Relies on each back-stack entry being named with its fragment's tag. With three
            // entries, entry 2 is read. A top that is not a BaseFragment leaves mCurrentFragment
            // unchanged, yet true is still returned.
            Fragment top = manager.findFragmentByTag(manager.getBackStackEntryAt(count - 1).getName());
            if (top != null && top instanceof BaseFragment) {
                mCurrentFragment = (BaseFragment) top;
            }
            return true;
        }
        return false;
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public void runThread(Runnable runnable) {
        // Each call starts a new, unpooled thread.
        new Thread(runnable).start();
    }

    @Override
    public void runUiThreadOnActivity(Runnable runnable) {
        // The runnable is dropped once the activity is finishing, or before onCreate has set
        // mActivity.
        if (getContext() == null || ((Activity) getContext()).isFinishing()) {
            return;
        }
        runOnUiThread(runnable);
    }

    protected void log(String info) {
        LogUtils.i(TAG, info);
    }

    /**
     * 显示Toast信息
     *
     * @param message 消息
     */
    @Override
    public void showToast(CharSequence message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showToast(int hintRes) {
        ToastUtils.showShort(hintRes);
    }


    private void _catchThrowable(boolean isEnd, Throwable e) {
        // Reports the throwable to Bugly crash reporting without rethrowing it, so the calling
        // method simply stops at the failing step.
        CrashReport.postCatchedException(e);
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public boolean enabledImmersion() {
        return true;
    }

    @Override
    public boolean enabledPageAutoCount() {
        return false;
    }

    //***********************************主动调用可选，指定XML布局**********************************


    /**
     * 初始化Presenter
     */
    protected abstract P initPresenter();

    /**
     * 获取Fragment的容器id
     */
    protected int getFragmentContainerId() {
        // The default 0 is what the push methods without a container id pass to FragmentStarter.
        return 0;
    }


    /**
     * 是否显示ToolBar
     */
    @Override
    public boolean enabledVisibleToolBar() {
        return true;
    }

    /**
     * custom toolBarLayoutId
     */
    @Override
    public int getCustomToolBarLayoutResId() {
        return 0;
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return 0;
    }

    /**
     * 获取Bundle参数
     */
    protected void getBundleExtras(Bundle extras) {
    }

    /**
     * 获取内容布局文件ID
     */
    protected abstract int getLayoutResId();

    /**
     * 主动指定内容View（不更改原有的逻辑，来代替调用 getLayoutResId）
     */
    protected View getContentRootView() {
        return null;
    }

    /**
     * 主动指定内容布局（初始化时会替换整个 Activity布局，不会给内容区域添加 ToolBar，也不受 ToolBar的隐藏显示而改变。）
     */
    protected int getContentViewResId() {
        // A non-zero id takes precedence over getContentRootView and getLayoutResId in
        // initContentView.
        return 0;
    }

    /**
     * 初始化View
     */
    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
    }

    /**
     * activity优先处理backPressed事件 子类优先，
     */
    protected boolean processBackPressed() {
        return false;
    }

    /**
     * 第一优先级初始化数据
     */
    @Override
    public void initData() {
    }

    /**
     * 第2优先级初始化数据
     * 延迟初始化数据  基于View的post机制延迟初始化一些非首屏和不重要的的一些数据项。
     */
    public void initLazyData() {
    }

    @Override
    public void statusLayoutRetry(View retryView) {

    }

    public void statusLayoutRetry(View retryView, StatusLayoutType layoutType) {
    }
}
