package com.velterio.libcommon.uibase.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.velterio.libcommon.widget.ToolBarView;
import com.velterio.libcommon.widget.statuslayout.OnStatusCustomClickListener;
import com.velterio.libcommon.widget.statuslayout.StatusLayoutManager;

/**
 * 标准行为方式
 */
public interface IBaseView {

    /* ==== 基础 =============================================================== */

    /**
     * 获取上下文
     *
     * @return
     */
    Context getContext();

    /**
     * 是否记录埋点
     */
    boolean enabledPageAutoCount();

    /**
     * 是否使用默认返回动作
     */
    boolean enabledDefaultBack();

    /**
     * BasePresenter.getActivity casts getContext() to Activity for fragments, so a fragment must
     * return its hosting Activity there. Otherwise getActivity returns null and
     * runUiThreadOnActivity does nothing.
     */
    View getRootView();

    void initView(View rootView, Bundle savedInstanceState);

    void initData();

    /**
     * 回调指定线程
     *
     * @param runnable
     */
    void runUiThreadOnActivity(Runnable runnable);

    /**
     * 创建类名
     *
     * @return
     */
    String buildClassName();


    Resources getResources();

    /**
     * 标签和参数
     *
     * @param param
     * @return
     */
    String getClassNameWithParam(Object param);

    /**
     * 新建子线程
     *
     * @param runnable
     */
    void runThread(Runnable runnable);

    /* ======================================================================= */

    /**
     * 是否启用沉浸式
     *
     * @return
     */
    boolean enabledImmersion();

    /**
     * 初始化共有banner底色
     *
     * @return
     */
    ToolBarView.ToolBarBg initCommonToolBarBg();

    /**
     * 获取共有ToolBar资源ID
     */
    int getToolBarLayoutResId();

    /**
     * 获取自定义的ToolBar资源ID，没有就返回0
     */
    int getCustomToolBarLayoutResId();

    /**
     * @return 是否使用共有Bar
     */
    boolean enabledVisibleToolBar();

    /**
     * 设置标题背景色
     *
     * @return
     */
    ToolBarView setToolBarBackgroundColor(@ColorInt int color);

    /**
     * 设置左图标
     *
     * @param resId
     * @return
     */
    ToolBarView setToolBarLeftImage(@DrawableRes int resId);

    /**
     * 设置右图标
     *
     * @param resId
     * @return
     */
    ToolBarView setToolBarRightImage(@DrawableRes int resId);

    /**
     * 设置中间按钮
     *
     * @param resId
     * @return
     */
    ToolBarView setToolBarCenterImage(@DrawableRes int resId);

    /**
     * 设置标题
     *
     * @param title
     * @return
     */
    ToolBarView setToolBarTitle(CharSequence title);

    /**
     * 设置标题
     *
     * @param resId
     * @return
     */
    ToolBarView setToolBarTitle(@StringRes int resId);

    /**
     * 设置左按钮Text
     *
     * @param resId
     * @return
     */
    ToolBarView setToolBarLeftText(@StringRes int resId);

    /**
     * 设置右按钮Text
     *
     * @param resId
     * @return
     */
    ToolBarView setToolBarRightText(@StringRes int resId);

    /**
     * @param visible        显示与不显示
     * @param toolBarViewIds 要操作的ToolBar控件
     * @return
     */
    ToolBarView setToolBarViewVisible(boolean visible, ToolBarView.ViewType... toolBarViewIds);


    /* ==== 状态布局 ============================================ */

    /**
     * 显示加载动画
     */
    void showLoadingLayout();

    /**
     * 显示加载数据错误
     */
    void showLoadErrorLayout();

    /**
     * 显示无数据
     */
    void showEmptyLayout();

    /**
     * 获取需要隐藏的布局内容资源ID
     *
     * @return
     */
    int getCoverStatusLayoutResId();

    /**
     * 创建默认的状态管理
     */
    StatusLayoutManager.Builder buildCustomStatusLayoutView(StatusLayoutManager.Builder builder);

    /**
     * 重试加载
     *
     * @param v
     */
    void statusLayoutRetry(View v);

    /**
     * 隐藏状态布局的显示
     */
    void hideStatusLayout();

    /* ===== 返回按钮处理 =========================================================== */

    /**
     * 系统返回
     */
    void onBackPressed();

    /* ===== 进度对话框 =========================================================== */

    void showProgressDialog();

    /**
     * Counterpart of showProgressDialog.
     */
    void hideProgressDialog();

    /* ===== Toast对话框 =========================================================== */

    void showToast(CharSequence msg);

    void showToast(@StringRes int resId);

    /* ===== 自定义界面 =========================================================== */

    /**
     * @param customLayoutResID
     * @param listener
     * @param viewIds
     */
    void showCustomLayout(@LayoutRes int customLayoutResID,
                          OnStatusCustomClickListener listener,
                          @IdRes int... viewIds);


}
