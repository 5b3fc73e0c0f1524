/*
 * Empty marker type that IBasePresenter extends.
 */
package com.velterio.libcommon.uibase.presenter;

public interface IPresenter {

}
