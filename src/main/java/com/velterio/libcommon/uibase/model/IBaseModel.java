/*
 * Contract a presenter uses to tell its model whether the view is destroyed.
 */
package com.velterio.libcommon.uibase.model;

public interface IBaseModel {

    void notifyDestroy(boolean isViewDestroy);

}
