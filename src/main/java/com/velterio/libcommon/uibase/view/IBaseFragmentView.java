package com.velterio.libcommon.uibase.view;

import android.os.Bundle;

/**
 * Fragment-only additions to IBaseView.
 */
public interface IBaseFragmentView extends IBaseView {

    /**
     * Source for entry arguments needed in initView. The warnings below say to read arguments here
     * rather than through onEnterWithData or onBackWithData.
     */
    Bundle getBundle();

    /**
     * 懒加载数据
     */
    void initLazyData();

    /**
     * 对用户可见
     */
    void onFragmentPageShow();

    /**
     * 对用户不可见
     */
    void onFragmentPageHide();

    /**
     * 进入该页面的入参，主要在点击来该页面带有入参，而且入参在初始化view的时候不需要使用的时候进行使用
     *
     * @param object
     * @warning 使用 {@link IBaseFragmentView#initView} 在初始化view的时候不要使用该方法，而是直接通过getBundle() 获取
     */
    void onEnterWithData(Object object);

    /**
     * 进入该页面的入参，主要在当前Fragment返回的时候，入参进行使用
     *
     * @param object
     * @warning 使用 {@link IBaseFragmentView#initView} 在初始化view的时候不要使用该方法，而是直接通过getBundle() 获取
     */
    void onBackWithData(Object object);

    /**
     * 刷新view
     */
    void refreshFragment();



}
